/*
 * Runs at the start of class_1144.method_4873 on the client and filters each sound passed in, but
 * only while nightshiftClient.isSilentNightActive is set. Sounds in two class_3419 categories are
 * cancelled outright. Sounds in a third category whose identifier path contains "step" keep
 * playing, with their field_5442 value doubled through AbstractSoundInstanceAccessor.
 */
package com.DrataNix.client.mixin;

import com.DrataNix.client.nightshiftClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public class SoundManagerMixin {

    /**
     * Multiplies the stored value once per call. For example, 0.5 becomes 1.0.
     */
    private static final float FOOTSTEP_VOLUME_MULTIPLIER = 2.0f;

    @Inject(method = "method_4873(Lnet/minecraft/class_1113;)V", at = @At("HEAD"), cancellable = true)
    private void nightshift$applySilentNightAudio(class_1113 sound, CallbackInfo ci) {
        if (!nightshiftClient.isSilentNightActive) {
            return;
        }

        class_3419 category = sound.method_4774();

        if (category == class_3419.field_15253 || category == class_3419.field_15256) {
            // Cancelling at HEAD means the body of method_4873 never runs for these sounds.
            ci.cancel();
            return;
        }

        if (category == class_3419.field_15248 && sound.method_4775() != null
                && sound.method_4775().method_12832().contains("step")) {
            // Only class_1102 instances can be cast to the accessor, so other sound types whose
            // path contains "step" play unchanged.
            if (sound instanceof class_1102 abstractSound) {
                AbstractSoundInstanceAccessor accessor = (AbstractSoundInstanceAccessor) abstractSound;
                accessor.nightshift$setVolume(accessor.nightshift$getVolume() * FOOTSTEP_VOLUME_MULTIPLIER);
            }
        }
    }
}
