/*
 * Hooks the mod's server-side behaviour into Fabric events, all sharing the NightshiftState kept
 * on the overworld. Server start and stop store and clear the server in ServerReferenceHolder,
 * which the death and sleep callbacks use to reach the overworld. Each overworld tick rolls for a
 * night event at time 11800 and keeps tagged mobs attacking nearby players while an aggressive
 * event runs. At 23000 it ends the event, messages players, and burns and then removes event mobs.
 * Kills of event mobs by a class_3222 add bonus XP and loot scaled by the event's intensity.
 */
package com.DrataNix.nightshift;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1560;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class NightshiftTickHandler {
    private NightshiftTickHandler() {}

    /**
     * Only wires up callbacks, so call it once during mod initialization; each call appends
     * another copy of every listener.
     */
    public static void register() {
        NightshiftPlayerSync.register();

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Only mob deaths whose damage source yields a class_3222 count; every other death
            // falls through with no effect.
            if (entity instanceof class_1308 mob && damageSource.method_5529() instanceof class_3222 killer) {
            if (NightshiftEventBroadcaster.isNightshiftMob(mob)) {
                // Event state always lives on the overworld, so it is reached through the server
                // stored at startup, whatever world the mob died in.
                class_3218 overworld = ServerReferenceHolder.server.method_3847(class_1937.field_25179);

                if (overworld == null) return;

                NightshiftState state = NightshiftState.getOrCreate(overworld);

                if (state.isEventActive) {
                    // Bonuses drop in the world where the mob died, which need not be the overworld.
                    class_3218 world = (class_3218) mob.method_37908();
                    // The kill is recorded for any active event, even when the intensity below
                    // gives no bonus.
                    state.recordEventMobKill(killer.method_5667());

                    double bonusPercentage = 0.0;
                    // A null intensity becomes the empty string, which matches no case and leaves
                    // the bonus at zero.
                    String intensity = state.currentIntensity != null ? state.currentIntensity.toString().toLowerCase() : "";
                    switch (intensity) {
                        case "uneasy": bonusPercentage = 0.25; break;
                        case "brutal": bonusPercentage = 0.50; break;
                        case "cataclysmic": bonusPercentage = 0.75; break;
                    }

                    if (bonusPercentage > 0.0) {
                        // 1. XP Bonus
                        int baseXp = 5; // Approximate XP for a mob
                        // With a base of 5 this gives 1 at 0.25 (1.25), 3 at 0.50 (2.5 rounds up)
                        // and 4 at 0.75 (3.75).
                        int bonusXp = (int) Math.round(baseXp * bonusPercentage);
                        if (bonusXp > 0) {
                            class_1303.method_31493(world, mob.method_19538(), bonusXp);
                        }

                        // 2. Loot Bonus (Scan for items dropped around the death location)
                        double radius = 1.0;
                        // The mob's bounding box grown by the radius, so drops lying just outside
                        // the body are still found.
                        class_238 searchBox = mob.method_5829().method_1014(radius);
                        // Only stacks this death dropped (not yet ticked) are taken, and tagged copies
                        // are skipped, so items already lying there and earlier bonus copies are
                        // never copied again.
                        List<class_1542> nearbyItems = world.method_8390(class_1542.class, searchBox, item -> 
                            item.field_6012 == 0 && !item.method_5752().contains("nightshift_bonus_duplicated")
                        );

                        for (class_1542 itemEntity : nearbyItems) {
                            class_1799 originalStack = itemEntity.method_6983();
                            int originalCount = originalStack.method_7947();
                            // Rounded share of each stack: 3 items at 0.25 give 1, 2 items at 0.25
                            // give 1 (0.5 rounds up), and 1 item at 0.25 gives 0.
                            int bonusCount = (int) Math.round(originalCount * bonusPercentage);

                            // Stacks whose share rounds to zero still get one bonus item with
                            // probability equal to the bonus, e.g. a 25% chance for a single item
                            // at uneasy.
                            if (bonusCount == 0 && world.field_9229.method_43058() < bonusPercentage) {
                                bonusCount = 1;
                            }

                            if (bonusCount > 0) {
                                // The stack is copied so the bonus entity has its own count, set
                                // right after, without changing the original drop.
                                class_1799 bonusStack = originalStack.method_7972();
                                bonusStack.method_7939(bonusCount);
                                class_1542 bonusItemEntity = new class_1542(world, itemEntity.method_23317(), 
                                                                          itemEntity.method_23318(), itemEntity.method_23321(), 
                                                                          bonusStack);
                                // The tag makes the filter above skip this copy on later deaths,
                                // so bonus items are never duplicated in turn.
                                bonusItemEntity.method_5780("nightshift_bonus_duplicated");
                                world.method_8649(bonusItemEntity);
                            }
                        }
                    }
                }
            }
            }
        });
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // The death and sleep callbacks reach the overworld through this reference.
            ServerReferenceHolder.server = server;
        });

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ServerReferenceHolder.server = null;
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Only the overworld drives the event clock and state; ticks of other dimensions
            // return at once.
            if (world.method_27983() != class_1937.field_25179) return;

            // Day time wraps every 24000 ticks, so e.g. 35800 maps to 11800 and each in-game day
            // reaches the checks below.
            long timeOfDay = world.method_8532() % 24000;
            NightshiftState state = NightshiftState.getOrCreate(world);
            NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();

            if (state.isKillerBunnyEvent()) {
                KillerBunnySpawner.tick(world, state);
            }

            // Apply aggression if the event is both active AND "aggressive"
            if (state.isEventActive && state.isCurrentEventAggressive) {
                double provokeRadius = 8.0;
                for (class_1297 entity : world.method_27909()) {
                    // Runs every tick for each mob with the aggressive tag, so a mob without a
                    // target is aimed at a player as soon as one comes within 8 blocks.
                    if (entity instanceof class_1308 mob && mob.method_5752().contains("nightshift_aggressive")) {
                        // If not already targeting something, force aggression
                        if (mob.method_5968() == null) {
                            class_1657 nearestPlayer = world.method_18460(mob, provokeRadius);
                            if (nearestPlayer != null) {
                                mob.method_5980(nearestPlayer);
                                if (mob instanceof class_1560 enderman) {
                                    enderman.method_22331();
                                }
                            }
                        }
                    }
                }
            }

            // An exact match means at most one roll per day, on a single tick; a day whose clock
            // skips past 11800 gets no roll.
            if (timeOfDay == 11800L) {
                nightshift.LOGGER.info("Attempting nightshift event roll...");
                // The active check comes first, so no roll happens while an event is still
                // running.
                if (!state.isEventActive && state.rollForEventTrigger(world.field_9229, config)) {
                    // The event is generated before broadcasting and attribute injection, so both
                    // act on the new event.
                    state.generateEvent(world, world.field_9229, config);
                    NightshiftEventBroadcaster.broadcastEventStart(world, state);
                    AttributeInjector.applyToActiveEventMobs(world);
                    nightshift.LOGGER.info("Event Started: {}", state.getFlavorText());
                }
            }

            if (timeOfDay == 23000L && state.isEventActive) {
                state.endEvent();
                
                // --- CLEANUP: Send scorecard, clear Fog & Audio from all players ---
                class_2561 scorecard = class_2561.method_43470(state.getScorecardText());
                NightshiftFogPacket clearFog = new NightshiftFogPacket(false);
                NightshiftAudioPacket clearAudio = new NightshiftAudioPacket(false);
                
                // Only players in the overworld get the scorecard and the fog and audio packets;
                // players in other dimensions get none.
                for (class_3222 player : world.method_18456()) {
                    player.method_64398(scorecard);
                    ServerPlayNetworking.send(player, clearFog);
                    ServerPlayNetworking.send(player, clearAudio);
                }

                nightshift.LOGGER.info("Nightshift event cleared. Final Kills: {}, New Infamy: {}", state.killCount, state.infamy);

                // --- MARK ALL EVENT MOBS AS DYING ---
                List<class_1308> eventMobs = new ArrayList<>();
                for (class_1297 entity : world.method_27909()) {
                    if (entity instanceof class_1308 mob && NightshiftEventBroadcaster.isNightshiftMob(mob)) {
                        eventMobs.add(mob);
                    }
                }
                for (class_1308 mob : eventMobs) {
                    // Set the mob on fire for 15 seconds and tag it as dying
                    mob.method_5639(15.0f);
                    mob.method_5780("nightshift_dying");
                }
            }

            // --- DESPAWN & CLEANUP ---
            if (timeOfDay >= 23000 && timeOfDay <= 23060) {
                // The window from 23000 to 23060 spans 61 ticks: through 23049 only event mobs
                // with method_6032() at or below 2.0 are removed, and from 23050 every remaining
                // one is.
                List<class_1308> toDiscard = new ArrayList<>();
                for (class_1297 entity : world.method_27909()) {
                    if (entity instanceof class_1308 mob) {
                        if (NightshiftEventBroadcaster.isNightshiftMob(mob)) {
                            if (timeOfDay >= 23050 || mob.method_6032() <= 2.0f) {
                                toDiscard.add(mob);
                            }
                        }
                    }
                }
                // Removal comes after the scan, so discarding never alters the entity list while
                // it is being iterated.
                for (class_1308 mob : toDiscard) {
                    mob.method_31472();
                }
            }
        });

        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
            
            // Returning null leaves the decision to other listeners and the default, so sleeping
            // goes ahead as usual.
            if (!config.preventSleepDuringEvents) return null;

            // Before the server has started there is no overworld state to check, so sleeping is
            // not blocked.
            if (ServerReferenceHolder.server == null) return null;
            
            class_3218 overworld = ServerReferenceHolder.server.method_3847(class_1937.field_25179);
            if (overworld == null) return null;

            NightshiftState state = NightshiftState.getOrCreate(overworld);
            
            // The check uses overworld state, so an active event denies sleep to players in any
            // dimension.
            if (state.isEventActive) {
                if (player instanceof class_3222 serverPlayer) {
                    // Only class_3222 players get the warning; the denial below applies either
                    // way.
                    serverPlayer.method_7353(
                        class_2561.method_43470("[Nightshift] ")
                            .method_27692(class_124.field_1061)
                            .method_10852(class_2561.method_43470("The night is too dangerous to sleep...")
                                .method_27692(class_124.field_1054)),
                        true
                    );
                }
                return class_1657.class_1658.field_7531; // Deny sleeping
            }

            return null;
        });
    }
}
