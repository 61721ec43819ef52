package com.DrataNix.client.mixin;

import com.DrataNix.client.nightshiftClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    /**
     * While the server has turned Nightshift fog on, the renderer draws its thick fog, which pulls
     * the fog in close. Otherwise the flag passes through unchanged.
     */
    @ModifyVariable(method = "method_3211", at = @At("HEAD"), argsOnly = true)
    private static boolean nightshift$applyNightshiftFog(boolean thickFog) {
        return thickFog || nightshiftClient.isFogActive;
    }
}
