// Stand-in for Minecraft's MinecraftClient (a host program, not rebuilt): the integrated client of
// the first player, with its world, music, sounds and a tick whose results the host prints.
package net.minecraft;

import java.io.PrintStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final float VIEW_DISTANCE = 192.0f;

    public class_638 field_1687;
    private final class_1142 musicTracker = new class_1142();
    private final class_1144 soundManager;
    private final PrintStream out;
    /** Particle kinds drawn since the last report, with the mobs they were drawn over. */
    private final Map<String, Set<String>> particles = new TreeMap<>();
    private class_9958 fog;

    public class_310(PrintStream out) {
        this.out = out;
        this.soundManager = new class_1144(out);
    }

    public class_1142 method_1538() {
        return musicTracker;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Music, END_CLIENT_TICK, then the particles drawn and the fog of this frame. */
    public void tick() {
        musicTracker.method_18669();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1687 != null) {
            field_1687.particles.forEach((kind, over) -> particles.computeIfAbsent(kind, k -> new TreeSet<>()).addAll(over));
            field_1687.particles.clear();
        }
        fog = class_758.method_3211(VIEW_DISTANCE, false);
    }

    /** Prints the particles drawn by kind and over which mob since the last report, music and fog. */
    public void report() {
        if (fog == null) {
            return;
        }
        out.println("[client] particles: " + (particles.isEmpty() ? "none" : particles)
                + "; music: " + (musicTracker.playing ? "playing" : "stopped")
                + "; fog: " + fog.start() + " to " + fog.end() + (fog.end() < VIEW_DISTANCE ? " (thick)" : "")
                + (field_1687 == null ? "; no world" : ""));
        particles.clear();
    }
}
