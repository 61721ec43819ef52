/*
 * Overrides the result of class_1311.method_6134 for field_6302 while an event is active. The new
 * value is baseSpawnCap from NightshiftConfig times the current intensity's capMultiplier. It also
 * depends on SpawnContext.isOverworld, which SpawnHelperMixin sets on each spawn-entry lookup, so
 * the cap is left alone when the last recorded lookup was not in the overworld.
 */
package com.DrataNix.mixin;

import com.DrataNix.nightshift.NightshiftConfig;
import com.DrataNix.nightshift.NightshiftState;
import com.DrataNix.nightshift.ServerReferenceHolder;
import com.DrataNix.nightshift.SpawnContext;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1311.class)
public class SpawnGroupMixin {

    @Inject(at = @At("HEAD"), method = "method_6134", cancellable = true)
    private void nightshift$getCapacity(CallbackInfoReturnable<Integer> cir) {
        class_1311 self = (class_1311)(Object)this;

        if (self != class_1311.field_6302) return;

        MinecraftServer activeServer = ServerReferenceHolder.server;
        if (activeServer == null) return;

        class_3218 overworld = activeServer.method_3847(class_1937.field_25179);
        if (overworld == null) return;
        // This flag comes from the most recent SpawnHelperMixin lookup, not from the overworld
        // fetched just above.
        if (!SpawnContext.isOverworld.get()) return;

        NightshiftState state = NightshiftState.getOrCreate(overworld);
        if (!state.isEventActive) {
           return;
        }

        NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
        // The cast truncates toward zero. For example, 70 times 1.5 gives 105, while 70 times 1.25
        // gives 87.5, which becomes 87.
        int boosted = (int) (config.baseSpawnCap * state.currentIntensity.capMultiplier);

        cir.setReturnValue(boosted);
    }
}
