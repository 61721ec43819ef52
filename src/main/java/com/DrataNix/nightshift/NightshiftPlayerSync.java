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
        // A player who joins mid-event missed the start broadcast. On join, this resends the fog
        // and audio state and then the tags of live event mobs. Flavor text is not resent.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            class_3218 world = server.method_3847(class_1937.field_25179);
            if (world == null) {
                return;
            }

            com.DrataNix.nightshift.NightshiftState state = com.DrataNix.nightshift.NightshiftState.getOrCreate(world);
            if (!state.isEventActive) {
                return;
            }

            ServerPlayNetworking.send(player,
                    new com.DrataNix.nightshift.NightshiftFogPacket(state.isFogActive));

            ServerPlayNetworking.send(player,
                    new com.DrataNix.nightshift.NightshiftAudioPacket(
                            state.currentAnomalyDefinition == com.DrataNix.nightshift.NightshiftState.AnomalyDefinition.SILENT_NIGHT));

            List<String> possibleTags = com.DrataNix.nightshift.NightshiftEventBroadcaster.resolveActiveEventTags(state);

            // Scans every loaded entity in this world. The break keeps it to at most one packet
            // per mob. A mob tagged only with EVENT_MOB gets no packet.
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof class_1308 mob) {
                    for (String tag : possibleTags) {
                        if (mob.method_5752().contains(tag)) {
                            com.DrataNix.nightshift.NightshiftPackets packet = new com.DrataNix.nightshift.NightshiftPackets(mob.method_5628(), tag);
                            ServerPlayNetworking.send(player, packet);
                            break;
                        }
                    }
                }
            }
        });
    }
}
