/*
 * Pairs an entity id with one Nightshift tag so a client can mark that mob. NightshiftPlayerSync
 * sends one of these per tagged mob to a joining player.
 */
package com.DrataNix.nightshift;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Networking packet sent from server to clients to sync Nightshift event tags.
 */
public record NightshiftPackets(int entityId, String tag) implements class_8710 {
    public static final class_8710.class_9154<NightshiftPackets> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("nightshift", "event_tag"));
    
    /**
     * Encodes entityId before tag and decodes them in the same order, so both sides depend on this
     * field order.
     */
    public static final class_9139<class_9129, NightshiftPackets> CODEC = 
            class_9139.method_56435(
                    class_9135.field_49675, NightshiftPackets::entityId,
                    class_9135.field_48554, NightshiftPackets::tag,
                    NightshiftPackets::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
