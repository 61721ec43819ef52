// Stand-in for Minecraft's ServerChunkManager (a host program, not rebuilt): sends a vanilla packet
// about an entity to the players of its world.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    public class_3215(class_3218 world) {
        this.world = world;
    }

    public void method_18754(class_1297 entity, Object packet) {
        for (class_3222 player : world.method_18456()) {
            player.out().println("[packet " + player.getName() + "] " + packet);
        }
    }
}
