// Small replacement for Fabric API's ServerPlayNetworking (not the real library): a payload is
// encoded with its registered codec and its bytes are queued on the player's connection;
// delivering them decodes them with the same codec, prints them and hands them to the client's
// receivers when this player is the integrated client's.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " was not registered for server-to-client play");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        player.field_13987.pending.add(new Object[] {payload.method_56479(), buf.toByteArray()});
    }

    /** Delivers what was queued for the player, in order. */
    public static void deliver(class_3222 player, boolean integratedClient) {
        Object[] packet;
        while ((packet = player.field_13987.pending.poll()) != null) {
            class_8710.class_9154<?> id = (class_8710.class_9154<?>) packet[0];
            class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
            class_8710 payload = codec.decode(new class_9129((byte[]) packet[1]));
            player.out().println("[packet " + player.getName() + "] " + id.id() + " " + payload);
            if (integratedClient) {
                ClientPlayNetworking.receive(payload);
            }
        }
    }
}
