/*
 * Carries one boolean telling clients whether Nightshift fog is on, under the payload id
 * nightshift:fog_state.
 */
package com.DrataNix.nightshift;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server-to-client packet telling the client whether Nightshift fog should render.
 */
public record NightshiftFogPacket(boolean fogActive) implements class_8710 {
    public static final class_8710.class_9154<NightshiftFogPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("nightshift", "fog_state"));
    /**
     * The codec reads and writes only fogActive and rebuilds the record through its constructor.
     */
    public static final class_9139<class_9129, NightshiftFogPacket> CODEC =
            class_9139.method_56434(class_9135.field_48547, NightshiftFogPacket::fogActive, NightshiftFogPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
