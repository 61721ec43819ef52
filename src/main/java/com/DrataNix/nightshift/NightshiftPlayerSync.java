/*
 * When a player joins during an active event, sends that player the fog and audio states, then one
 * tag packet per tagged mob. It looks only for the tag that resolveActiveEventTags maps the
 * current state to, not for every tag isNightshiftMob recognizes.
 */
package com.DrataNix.nightshift;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Syncs active Nightshift event state to players who join after the event started.
 */
public final class NightshiftPlayerSync {

    private NightshiftPlayerSync() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            class_3218 world = server.method_3847(class_1937.field_25179);
            if (world == null) {
                return;
            }

            NightshiftState state = NightshiftState.getOrCreate(world);
            if (!state.isEventActive) {
                return;
            }

            ServerPlayNetworking.send(player,
                    new NightshiftFogPacket(state.isFogActive));

            ServerPlayNetworking.send(player,
                    new NightshiftAudioPacket(
                            state.currentAnomalyDefinition == NightshiftState.AnomalyDefinition.SILENT_NIGHT));

            List<String> possibleTags = NightshiftEventBroadcaster.resolveActiveEventTags(state);

            // Only mobs are checked, and the break stops at the first matching tag, so each mob
            // yields at most one packet. Mobs carrying only the generic event tag get no packet.
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof class_1308 mob) {
                    for (String tag : possibleTags) {
                        if (mob.method_5752().contains(tag)) {
                            ServerPlayNetworking.send(player, new NightshiftPackets(mob.method_5628(), tag));
                            break;
                        }
                    }
                }
            }
        });
    }
}
