/*
 * Two HEAD injections on class_1948 steer spawning for field_6302 during an event. The entry
 * lookup records in SpawnContext whether the world is the overworld. It then returns either an
 * empty pool (killer bunny event, suppressed spawns or no mob type) or a single entry for
 * state.currentMobType. The position check accepts any candidate of that mob type and first moves
 * it to the top of its column.
 */
package com.DrataNix.mixin;

import com.DrataNix.nightshift.NightshiftState;
import com.DrataNix.nightshift.SpawnContext;

import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5138;
import net.minecraft.class_5483;
import net.minecraft.class_6012;
import net.minecraft.class_6880;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1948.class)
public class SpawnHelperMixin {

        @Unique
        private static final Logger LOGGER = LoggerFactory.getLogger("Nightshift-SpawnDebug");

    @Inject(at = @At("HEAD"), method = "method_29950", cancellable = true)
    private static void nightshift$getSpawnEntries(
            class_3218 world,
            class_5138 structureAccessor,
            class_2794 chunkGenerator,
            class_1311 group,
            class_2338 pos,
            class_6880<class_1959> biome,
            CallbackInfoReturnable<class_6012<class_5483.class_1964>> cir
    ) {
        boolean isOverworld = world.method_27983() == class_1937.field_25179;
        // Recorded before any early return so SpawnGroupMixin sees a current value for every
        // lookup, including other groups and other dimensions.
        SpawnContext.isOverworld.set(isOverworld);

        if (group != class_1311.field_6302 || !isOverworld) return;

        NightshiftState state = NightshiftState.getOrCreate(world);
        if (!state.isEventActive) return;

        if (state.isKillerBunnyEvent()) {
            // Returning an empty pool stops this lookup from offering any monster entry during the
            // bunny event.
            cir.setReturnValue(class_6012.method_34990());
            return;
        }

        if (state.isSpawnSuppressed || state.currentMobType == null) {
           cir.setReturnValue(class_6012.method_34990());
           return;
        }

        // Built with the mob type and the values 10, 1 and 4; as the only entry in the pool, it is
        // the one every pick returns.
        class_5483.class_1964 eventEntry = new class_5483.class_1964(state.currentMobType, 10, 1, 4);
        cir.setReturnValue(class_6012.method_34989(eventEntry));
    }

    @Inject(at = @At("HEAD"), method = "method_24934", cancellable = true)
    private static void nightshift$canSpawn(
            class_3218 world,
            class_1311 spawnGroup,
            class_5138 structureAccessor,
            class_2794 chunkGenerator,
            class_5483.class_1964 spawnEntry,
            class_2338.class_2339 pos,
            double squaredDistance,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Unlike the lookup above, this check does not test for the overworld; getOrCreate is
        // called with whatever world is passed.
        if (spawnGroup != class_1311.field_6302) return;
        NightshiftState state = NightshiftState.getOrCreate(world);
        if (state.isEventActive && spawnEntry.field_9389 == state.currentMobType) {
            // Move the spawn attempt up to the top of the column
            class_2338 surfacePos = world.method_8598(class_2902.class_2903.field_13203, pos);
            // pos is the caller's mutable position, so overwriting it moves the spawn attempt
            // before true is returned.
            pos.method_10101(surfacePos);
            cir.setReturnValue(true);
        }
    }
}
