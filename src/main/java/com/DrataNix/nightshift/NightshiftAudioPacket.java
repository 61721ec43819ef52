/*
 * Network payload carrying a single boolean flag, registered under the nightshift:audio_state
 * identifier and returned by method_56479.
 */
package com.DrataNix.nightshift;

import net.minecraft.class_2960;

public record NightshiftAudioPacket(boolean silentNightActive)
        implements net.minecraft.class_8710 {
    public static final net.minecraft.class_8710.class_9154<NightshiftAudioPacket> ID =
            new net.minecraft.class_8710.class_9154<>(class_2960.method_60655("nightshift", "audio_state"));
    /**
     * The codec writes and reads only the boolean, built from the record accessor and the record
     * constructor.
     */
    public static final net.minecraft.class_9139<net.minecraft.class_9129, NightshiftAudioPacket> CODEC =
            net.minecraft.class_9139.method_56434(net.minecraft.class_9135.field_48547, NightshiftAudioPacket::silentNightActive, NightshiftAudioPacket::new);

    @Override
    public net.minecraft.class_8710.class_9154<? extends net.minecraft.class_8710> method_56479() {
        return ID;
    }
}
