// Stand-in for Minecraft's ClientWorld (a host program, not rebuilt): a view of the integrated
// server's loaded entities, and a plain particle sink.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class class_638 extends class_1937 {
    /** Particle kinds drawn, with the mobs they were drawn over. */
    public final Map<String, Set<String>> particles = new TreeMap<>();

    public class_638(class_3218 serverWorld) {
        super(serverWorld.method_27983(), serverWorld.field_9229, serverWorld.entities());
    }

    public Iterable<class_1297> method_18112() {
        return loadedEntities();
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return List.of();
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        String over = loadedEntities().stream()
                .filter(e -> Math.abs(e.method_23317() - x) <= e.method_17681() && Math.abs(e.method_23321() - z) <= e.method_17681()
                        && Math.abs(e.method_23318() + e.method_17682() - y) < 1.0E-4)
                .map(e -> "#" + e.method_5628()).findFirst().orElse("nothing");
        particles.computeIfAbsent(particle.toString(), kind -> new TreeSet<>()).add(over);
    }
}
