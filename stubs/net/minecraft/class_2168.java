// Stand-in for Minecraft's ServerCommandSource (a host program, not rebuilt): who runs a command,
// at which permission level, and where its feedback goes.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /**
     * broadcastToOps is ignored: feedback goes only to this source's output, where Minecraft may
     * also tell other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        send("error: " + message.getString());
    }

    private void send(String text) {
        if (player != null) {
            player.out().println("[chat " + player.getName() + "] " + text);
        } else {
            server.out().println("[Server] " + text);
        }
    }
}
