package com.DrataNix.nightshift;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_2960;

/**
 * Every path runs through applyEventEffectsIfEligible, so its tag guard keeps effects from being
 * applied twice.
 */
public class AttributeInjector {

    /**
     * Shared id for the intensity modifier. Checking for it before adding keeps at most one such
     * modifier per attribute per mob.
     */
    private static final class_2960 MODIFIER_ID =
            class_2960.method_60655("nightshift", "event_modifier");

    /**
     * Uses its own id so the aggressive boost stacks with a SPEED modifier instead of being
     * blocked by it.
     */
    private static final class_2960 AGGRESSIVE_SPEED_ID =
            class_2960.method_60655("nightshift", "aggressive_speed");

    // Command tag used to mark mobs that already received event effects.
    // Prevents double-application if the mob is unloaded/reloaded and re-enters ENTITY_LOAD.
    private static final String APPLIED_TAG = "nightshift_event_applied";

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Only server worlds and class_1308 entities qualify; all other loads are ignored.
            if (world instanceof net.minecraft.class_3218 serverWorld && entity instanceof class_1308 mob) {
                applyEventEffectsIfEligible(mob, serverWorld);
            }
        });
    }

    // Applies the active event's effects to all currently loaded eligible mobs.
    public static void applyToActiveEventMobs(net.minecraft.class_3218 world) {
        NightshiftState state = NightshiftState.getOrCreate(world);
        if (!state.isEventActive) return;
        // Repeat calls leave mobs that already carry the applied tag unchanged. Mobs are collected
        // first, since baby zombies are discarded while effects are applied.
        java.util.List<class_1308> mobs = new java.util.ArrayList<>();
        for (net.minecraft.class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1308 mob) {
                mobs.add(mob);
            }
        }
        for (class_1308 mob : mobs) {
            applyEventEffectsIfEligible(mob, world);
        }
    }

    private static void applyEventEffectsIfEligible(class_1308 mob, net.minecraft.class_3218 serverWorld) {
            // Skip while no event is active or spawns are suppressed.
            NightshiftState state = NightshiftState.getOrCreate(serverWorld);
            if (!state.isEventActive || state.isSpawnSuppressed) return;
            // Only the event's chosen entity type is affected.
            if (mob.method_5864() != state.currentMobType) return;
            // Killer bunny event: only affect the tagged rabbits the spawner created,
            // not natural rabbits the player happens to have nearby.
            if (state.isKillerBunnyEvent() && !mob.method_5752().contains(NightshiftEventTags.KILLER_BUNNY)) return;
            // Guard against double-applying the same event if the mob is unloaded/reloaded
            if (mob.method_5752().contains(APPLIED_TAG)) return;
            // The tag is set before any effect, so a mob that is discarded below is never
            // processed again either.
            mob.method_5780(APPLIED_TAG);
            mob.method_5780(NightshiftEventTags.EVENT_MOB);

            // Aggressive behavior is orthogonal to the tree — any tree's mob can be aggressive.
            if (state.isCurrentEventAggressive) {
                applyAggressiveBehavior(mob, serverWorld);
            }

            // Anomaly events return here and get no intensity modifier or behavior goal. The
            // aggressive behavior above still applies to them.
            if (state.currentTree == NightshiftState.Tree.ANOMALY) {
                applyAnomalyModifier(mob, state, serverWorld);
                return;
            }

            // Baby zombies are discarded instead of being modified.
            if (mob instanceof net.minecraft.class_1642 zombie && zombie.method_6109()) {
                // Baby zombies are removed after being tagged. They get no modifier and no
                // particle packet.
                zombie.method_5650(net.minecraft.class_1297.class_5529.field_26999);
                return;
            }

            applyModifier(mob, state.currentModifier, state.currentIntensity, serverWorld);

            // This switch must list every Modifier. A new constant needs a tag here and a case in
            // applyModifier.
            String baseTag = switch (state.currentModifier) {
                case SPEED -> "nightshift_speed";
                case TOUGH -> "nightshift_tough";
                case STRONG -> "nightshift_strong";
                case UNSEEN -> "nightshift_unseen";
            };
            // The aggressive tag replaces the modifier tag only in the packet; the mob still
            // carries both tags.
            String tag = state.isCurrentEventAggressive ? "nightshift_aggressive" : baseTag;
            sendParticlePacket(mob, tag, serverWorld);
    }

    // Gives the mob a large follow range, a permanent speed boost, and immediate player targeting.
    private static void applyAggressiveBehavior(class_1308 mob, net.minecraft.class_3218 world) {
        mob.method_5780("nightshift_aggressive");

        net.minecraft.class_1324 followRange = mob.method_5996(net.minecraft.class_5134.field_23717);
        if (followRange != null) {
            // Sets the base value rather than stacking on it, so applying it again still gives 64.
            followRange.method_6192(64.0);
        }

        net.minecraft.class_1324 speedInstance = mob.method_5996(net.minecraft.class_5134.field_23719);
        if (speedInstance != null && speedInstance.method_6199(AGGRESSIVE_SPEED_ID) == null) {
            // A fixed 0.25 regardless of intensity. The id check keeps a second copy from being
            // added.
            speedInstance.method_26837(new net.minecraft.class_1322(AGGRESSIVE_SPEED_ID, 0.25,
                    net.minecraft.class_1322.class_1323.field_6330));
        }

        // Force immediate targeting so it doesn't need to sense players on its own.
        if (mob.method_5968() == null) {
            // Searches the same 64-block range that the follow range was set to above.
            net.minecraft.class_1657 nearestPlayer = world.method_18460(mob, 64.0);
            if (nearestPlayer != null) {
                mob.method_5980(nearestPlayer);
            }
        }

        // Endermen get their aggro state set directly.
        if (mob instanceof net.minecraft.class_1560 enderman) {
            enderman.method_22331();
        }
    }

    // Anomaly events skip the config-scaled stat modifiers
    // and hand off to anomaly-specific behavior instead.
    private static void applyAnomalyModifier(class_1308 mob, NightshiftState state,
                                             net.minecraft.class_3218 world) {
        // A missing definition or behavior still gives the mob the anomaly tag and packet.
        if (state.currentAnomalyDefinition != null) {
            AnomalyBehavior behavior = state.currentAnomalyDefinition.getBehavior();
            if (behavior != null) {
                behavior.applyToMob(mob, world, state);
            }
        }

        mob.method_5780("nightshift_anomaly");

        // Aggressive anomalies use the aggressive particle tag.
        String tag = state.isCurrentEventAggressive ? "nightshift_aggressive" : "nightshift_anomaly";
        sendParticlePacket(mob, tag, world);
    }

    private static void applyModifier(class_1308 mob, NightshiftState.Modifier modifier,
                                      NightshiftState.Intensity intensity,
                                      net.minecraft.class_3218 world) {
        // Attribute multipliers are configurable. Everything else stays hardcoded.
        NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
        // One config value per intensity, shared by every attribute below. If brutal is set to
        // 0.5, SPEED, TOUGH and STRONG all get 0.5.
        double multiplierValue = switch (intensity) {
            case SPARSE -> config.sparseAttributeMultiplier;
            case UNEASY -> config.uneasyAttributeMultiplier;
            case BRUTAL -> config.brutalAttributeMultiplier;
            case CATACLYSMIC -> config.cataclysmicAttributeMultiplier;
        };

        switch (modifier) {
            case SPEED -> {
                net.minecraft.class_1324 instance = mob.method_5996(net.minecraft.class_5134.field_23719);
                if (instance != null && instance.method_6199(MODIFIER_ID) == null) {
                    instance.method_26837(new net.minecraft.class_1322(MODIFIER_ID, multiplierValue,
                            net.minecraft.class_1322.class_1323.field_6330));
                }
                mob.method_5780("nightshift_speed");
            }
            case TOUGH -> {
                net.minecraft.class_1324 instance = mob.method_5996(net.minecraft.class_5134.field_23716);
                if (instance != null && instance.method_6199(MODIFIER_ID) == null) {
                    instance.method_26837(new net.minecraft.class_1322(MODIFIER_ID, multiplierValue,
                            net.minecraft.class_1322.class_1323.field_6330));
                    // Health is raised to the new maximum only when the modifier is first added.
                    mob.method_6033(mob.method_6063());
                }
                mob.method_5780("nightshift_tough");
            }
            case STRONG -> {
                // class_1613 mobs get a bow instead of the damage modifier, but they still receive
                // the strong tag.
                if (mob instanceof net.minecraft.class_1613) {
                    applyEnchantedBow(mob, intensity, world);
                } else {
                    net.minecraft.class_1324 instance = mob.method_5996(net.minecraft.class_5134.field_23721);
                    if (instance != null && instance.method_6199(MODIFIER_ID) == null) {
                        instance.method_26837(new net.minecraft.class_1322(MODIFIER_ID, multiplierValue,
                                net.minecraft.class_1322.class_1323.field_6330));
                    }
                }
                mob.method_5780("nightshift_strong");
            }
            case UNSEEN -> {
                // A duration of -1 makes the effect indefinite. Both flags are false.
                mob.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5905,
                        -1, 0, false, false));
                // class_1628 mobs get only the first effect.
                if (!(mob instanceof net.minecraft.class_1628)) {
                    mob.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5912,
                            -1, 0, false, false));
                }
                mob.method_5780("nightshift_unseen");
            }
        }

        // Behavior is applied independently of modifier — layers on top cleanly.
        applyBehavior(mob, world);
    }

    /**
     * Only SKITTISH has any effect, and only on class_1613 mobs; other behaviors do nothing here.
     */
    private static void applyBehavior(class_1308 mob, net.minecraft.class_3218 world) {
        NightshiftState state = NightshiftState.getOrCreate(world);

        if (state.currentBehavior == NightshiftState.Behavior.SKITTISH) {
            if (mob instanceof net.minecraft.class_1613 skeleton) {
                // Priority 1 outranks goals with higher priority numbers.
                skeleton.field_6201.method_6277(1,
                        new FleeFromPlayerGoal(skeleton, 5.0f, 8.0f, 0.8f)
                );
            }
        }
    }

    private static void applyEnchantedBow(class_1308 mob, NightshiftState.Intensity intensity,
                                          net.minecraft.class_3218 world) {
        // Power rises 1, 2, 3 and then jumps to 5 for CATACLYSMIC, skipping 4.
        int powerLevel = switch (intensity) {
            case SPARSE -> 1;
            case UNEASY -> 2;
            case BRUTAL -> 3;
            case CATACLYSMIC -> 5;
        };

        net.minecraft.class_1799 bow =
                new net.minecraft.class_1799(net.minecraft.class_1802.field_8102);

        // Enchantments are registry entries, so the entry is looked up
        // from the world's registry manager.
        net.minecraft.class_2378<net.minecraft.class_1887> registry =
                world.method_30349()
                        .method_30530(net.minecraft.class_7924.field_41265);
        net.minecraft.class_6880.class_6883<net.minecraft.class_1887> entry =
                registry.method_46747(net.minecraft.class_1893.field_9103);

        net.minecraft.class_9304.class_9305 builder =
                new net.minecraft.class_9304.class_9305(net.minecraft.class_9304.field_49385);
        builder.method_57550(entry, powerLevel);
        bow.method_57379(
                net.minecraft.class_9334.field_49633,
                builder.method_57549()
        );

        // Overwrites whatever the mob held in that slot.
        mob.method_5673(net.minecraft.class_1304.field_6173, bow);
    }

    private static void sendParticlePacket(class_1308 mob, String tag, net.minecraft.class_3218 world) {
        // Sent to every player in the world, not only those near the mob.
        NightshiftPackets packet =
                new NightshiftPackets(mob.method_5628(), tag);
        for (net.minecraft.class_3222 player : world.method_18456()) {
            ServerPlayNetworking.send(player, packet);
        }
    }
}
