// Stand-in for Minecraft's ServerPlayNetworkHandler (a host program, not rebuilt): the player, and
// the bytes queued for that player's client.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_3244 implements PacketSender {
    public final class_3222 field_14140;
    public final Queue<Object[]> pending = new ArrayDeque<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
