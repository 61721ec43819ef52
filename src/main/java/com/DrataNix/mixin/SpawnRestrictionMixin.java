/*
 * Forces class_1317.method_20638 to return true for the current event mob type during an active,
 * non-suppressed event, skipping the normal check; any other type or state falls through to the
 * original method.
 */
package com.DrataNix.mixin;

import com.DrataNix.nightshift.NightshiftState;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public class SpawnRestrictionMixin {
    @Inject(
            method = "method_20638",
            at = @At("HEAD"),
            cancellable = true
    )
    private static <T extends class_1308> void nightshift$canSpawnOnSurface(
            class_1299<T> type,
            class_5425 world,
            class_3730 spawnReason,
            class_2338 pos,
            class_5819 random,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // NightshiftState needs a class_3218, so if method_8410 returns anything else the original
        // check runs unchanged.
        if (!(world.method_8410() instanceof class_3218 serverWorld)) return;

        // No overworld test is made here, so the state of whichever server world is passed decides
        // the outcome.
        NightshiftState state = NightshiftState.getOrCreate(serverWorld);

        if (state.isEventActive && type == state.currentMobType && !state.isSpawnSuppressed) {
            cir.setReturnValue(true);
        }
    }
}
