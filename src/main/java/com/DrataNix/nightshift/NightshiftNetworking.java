/*
 * Registers the three server-to-client payload types with their codecs; this must happen before
 * any of those packets is sent.
 */
package com.DrataNix.nightshift;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Shared networking registration for Nightshift payloads.
 */
public final class NightshiftNetworking {

    private NightshiftNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(NightshiftPackets.ID, NightshiftPackets.CODEC);
        PayloadTypeRegistry.playS2C().register(NightshiftFogPacket.ID, NightshiftFogPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(NightshiftAudioPacket.ID, NightshiftAudioPacket.CODEC);
    }
}
