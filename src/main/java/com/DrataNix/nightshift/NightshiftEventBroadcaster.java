/*
 * Announces the start of an event to every player in a world and maps the current NightshiftState
 * to the tags that mark its mobs. broadcastEventStart builds the flavor text and both packets once
 * from the state and reuses them for each player, so it has to run after the state is updated. The
 * tag strings here are shared with the join-time sync and with isNightshiftMob.
 */
package com.DrataNix.nightshift;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Shared server-to-client event start broadcasting.
 * Sends flavor text, fog state and audio state to every player in the world.
 */
public final class NightshiftEventBroadcaster {

    private NightshiftEventBroadcaster() {
    }

    public static void broadcastEventStart(class_3218 world, NightshiftState state) {
        class_2561 flavorText = class_2561.method_43470(state.getFlavorText());
        NightshiftFogPacket fogPacket = new NightshiftFogPacket(state.isFogActive);
        // The audio flag is true only during a SILENT_NIGHT anomaly.
        NightshiftAudioPacket audioPacket = new NightshiftAudioPacket(
                state.currentAnomalyDefinition == NightshiftState.AnomalyDefinition.SILENT_NIGHT);

        for (class_3222 player : world.method_18456()) {
            player.method_64398(flavorText);
            ServerPlayNetworking.send(player, fogPacket);
            ServerPlayNetworking.send(player, audioPacket);
        }
    }

    /**
     * Always returns exactly one tag, chosen by priority. An aggressive event beats the anomaly
     * tree, and the anomaly tree beats the modifier. So an aggressive anomaly yields
     * nightshift_aggressive, not nightshift_anomaly.
     */
    public static List<String> resolveActiveEventTags(NightshiftState state) {
        if (state.isCurrentEventAggressive) {
            return List.of("nightshift_aggressive");
        }

        if (state.currentTree == NightshiftState.Tree.ANOMALY) {
            return List.of("nightshift_anomaly");
        }

        return switch (state.currentModifier) {
            case SPEED -> List.of("nightshift_speed");
            case TOUGH -> List.of("nightshift_tough");
            case STRONG -> List.of("nightshift_strong");
            case UNSEEN -> List.of("nightshift_unseen");
        };
    }

    /**
     * Matches the generic event tag, every tag resolveActiveEventTags can return, and
     * nightshift_dying.
     */
    public static boolean isNightshiftMob(class_1308 mob) {
        return mob.method_5752().contains(NightshiftEventTags.EVENT_MOB)
                || mob.method_5752().contains("nightshift_speed")
                || mob.method_5752().contains("nightshift_tough")
                || mob.method_5752().contains("nightshift_strong")
                || mob.method_5752().contains("nightshift_unseen")
                || mob.method_5752().contains("nightshift_anomaly")
                || mob.method_5752().contains("nightshift_aggressive")
                || mob.method_5752().contains("nightshift_dying");
    }

}
