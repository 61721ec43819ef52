/*
 * Replaces class_1309.method_16077 for an entity when three things hold: it carries one of four
 * nightshift tags in method_5752, it is killed by a class_3222, and an event is active. The event
 * state is read from the overworld via ServerReferenceHolder. The method rolls the entity's loot
 * table itself and drops each stack once, plus a second copy with a chance set by the event
 * intensity. It then cancels the original method so the normal drops are not produced as well.
 */
package com.DrataNix.mixin;

import com.DrataNix.nightshift.NightshiftState;
import com.DrataNix.nightshift.ServerReferenceHolder;

import java.util.Optional;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_173;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "method_16077", at = @At("HEAD"), cancellable = true)
    private void nightshift$multiplyDrops(class_3218 world, class_1282 damageSource, boolean causedByPlayer, CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;

        if (!self.method_5752().contains("nightshift_speed") &&
                !self.method_5752().contains("nightshift_tough") &&
                !self.method_5752().contains("nightshift_strong") &&
                !self.method_5752().contains("nightshift_unseen")) return;
        if (!(damageSource.method_5529() instanceof class_3222)) return;

        // Event state is always read from the overworld, whichever world the entity died in.
        class_3218 overworld = ServerReferenceHolder.server.method_3847(class_1937.field_25179);
        if (overworld == null) return;
        NightshiftState state = NightshiftState.getOrCreate(overworld);
        if (!state.isEventActive) return;

        // Chance for each dropped stack to be dropped a second time
        float multiplier = switch (state.currentIntensity) {
            // The switch has no default, so every intensity needs its own case. SPARSE gives 0 and
            // returns below before any loot is rolled, leaving the original drop method to run
            // normally.
            case SPARSE -> 0f;
            case UNEASY -> 0.25f;
            case BRUTAL -> 0.5f;
            case CATACLYSMIC -> 0.75f;
        };

        if (multiplier == 0f) return;

        Optional<class_5321<class_52>> lootTableKey = self.method_5991();
        if (lootTableKey.isEmpty()) return;

        class_52 lootTable = world.method_8503().method_58576().method_58295(lootTableKey.get());
        class_8567.class_8568 builder = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, self)
                .method_51874(class_181.field_24424, self.method_19538())
                .method_51874(class_181.field_1231, damageSource)
                .method_51877(class_181.field_1230, damageSource.method_5529())
                .method_51877(class_181.field_1227, damageSource.method_5526());
        // Player-only parameters are added only when causedByPlayer is true and method_6065 is a
        // class_3222; otherwise the table is rolled without them.
        if (causedByPlayer && self.method_6065() instanceof class_3222 player) {
            builder = builder.method_51874(class_181.field_1233, player).method_51871(player.method_7292());
        }

        class_8567 lootWorldContext = builder.method_51875(class_173.field_1173);
        lootTable.method_51880(lootWorldContext, self.method_51851(), stack -> {
            self.method_5775(world, stack);
            // At BRUTAL the multiplier is 0.5, so each stack has a one-in-two chance of a second
            // drop; the second drop uses the separate stack returned by method_7972.
            if (world.field_9229.method_43057() < multiplier)
                self.method_5775(world, stack.method_7972());
        });

        // Cancelling skips the original method for this death, so the loot rolled above replaces
        // the normal roll instead of adding to it.
        ci.cancel();
    }
}
