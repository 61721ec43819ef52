/*
 * Converts a skeleton from a bow user into a melee attacker when an anomaly event applies it: the
 * main hand is emptied and synced to clients, the bow goal is swapped for a melee goal, and attack
 * damage and speed get modifiers sized by the config multiplier for the event's intensity.
 * AttributeInjector calls it only after tagging the mob as applied, and the fixed modifier IDs
 * keep repeat calls from stacking.
 */
package com.DrataNix.nightshift;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_2960;

/**
 * Turns a class_1613 into a melee mob with half the default attack damage, raising both damage and
 * speed by the event's intensity multiplier as for other event mobs.
 */
public class DisarmedSkeletonBehavior implements AnomalyBehavior {
    /**
     * Single shared instance; the constructor is private, so anomaly definitions reference this
     * one.
     */
    public static final DisarmedSkeletonBehavior INSTANCE = new DisarmedSkeletonBehavior();

    /**
     * These IDs differ from AttributeInjector's, so the aggressive speed boost and this speed
     * modifier can sit on the same mob.
     */
    private static final class_2960 DAMAGE_MODIFIER_ID =
            class_2960.method_60655("nightshift", "disarmed_skeleton_damage");

    private static final class_2960 SPEED_MODIFIER_ID =
            class_2960.method_60655("nightshift", "disarmed_skeleton_speed");

    private DisarmedSkeletonBehavior() {}

    @Override
    public void applyToMob(net.minecraft.class_1308 mob, net.minecraft.class_3218 world, NightshiftState state) {
        if (!(mob instanceof net.minecraft.class_1613 skeleton)) return;

        // Clear the bow and guarantee it never drops on death.
        skeleton.method_5673(net.minecraft.class_1304.field_6173, net.minecraft.class_1799.field_8037);
        skeleton.method_5946(net.minecraft.class_1304.field_6173, 0.0f);

        // Push the empty-hand state to tracking clients.
        net.minecraft.class_2744 clearHandPacket = new net.minecraft.class_2744(
                skeleton.method_5628(),
                java.util.List.of(com.mojang.datafixers.util.Pair.of(
                        net.minecraft.class_1304.field_6173,
                        net.minecraft.class_1799.field_8037
                ))
        );
        world.method_14178().method_18754(skeleton, clearHandPacket);

        // The bow goal goes first, so the melee goal added at priority 2 is the only attack goal
        // of the two left.
        removeRangedGoal(skeleton);
        skeleton.field_6201.method_6277(2,
                new net.minecraft.class_1366(skeleton, 1.2, false)
        );

        NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
        // Same intensity-to-multiplier mapping as AttributeInjector.applyModifier; the config is
        // read on each call.
        double intensityMultiplier = switch (state.currentIntensity) {
            case SPARSE -> config.sparseAttributeMultiplier;
            case UNEASY -> config.uneasyAttributeMultiplier;
            case BRUTAL -> config.brutalAttributeMultiplier;
            case CATACLYSMIC -> config.cataclysmicAttributeMultiplier;
        };

        applyHalvedAttackDamage(skeleton, intensityMultiplier);
        applyMovementSpeed(skeleton, intensityMultiplier);
    }

    /**
     * Removes every selector entry wrapping a class_1380, not just the first match.
     */
    private void removeRangedGoal(net.minecraft.class_1613 skeleton) {
        // Ranged bow goals are matched by class.
        skeleton.field_6201.method_35115().removeIf(goal -> goal.method_19058() instanceof net.minecraft.class_1380);
    }

    private void applyHalvedAttackDamage(net.minecraft.class_1613 skeleton, double intensityMultiplier) {
        // Uses the attribute's registered default, not the skeleton's current base, so earlier
        // changes to the base are ignored.
        double defaultAttackDamage =
                net.minecraft.class_5134.field_23721.comp_349().method_6169();
        double baseDamage = defaultAttackDamage * 0.5;

        net.minecraft.class_1324 instance =
                skeleton.method_5996(net.minecraft.class_5134.field_23721);
        if (instance == null) return;

        // Overwriting the base on each call makes repeat calls land on the same value; only the
        // modifier below is guarded.
        instance.method_6192(baseDamage);

        if (instance.method_6199(DAMAGE_MODIFIER_ID) == null) {
            // Example: a base of 1.0 and a multiplier of 0.5 with the base-multiplied operation
            // give 1.5 attack damage.
            instance.method_26837(new net.minecraft.class_1322(
                    DAMAGE_MODIFIER_ID, intensityMultiplier,
                    net.minecraft.class_1322.class_1323.field_6330
            ));
        }
    }

    private void applyMovementSpeed(net.minecraft.class_1613 skeleton, double intensityMultiplier) {
        net.minecraft.class_1324 instance =
                skeleton.method_5996(net.minecraft.class_5134.field_23719);
        if (instance == null) return;
        // Base movement speed is left unchanged; only the modifier is added.
        if (instance.method_6199(SPEED_MODIFIER_ID) == null) {
            instance.method_26837(new net.minecraft.class_1322(
                    SPEED_MODIFIER_ID, intensityMultiplier,
                    net.minecraft.class_1322.class_1323.field_6330
            ));
        }
    }
}
