// Stand-in for Minecraft's World (a host program, not rebuilt): a flat world whose surface is at
// y 64, with its entities, clock, random and registry key.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));
    public static final int SURFACE_Y = 64;

    public final class_5819 field_9229;
    protected final List<class_1297> entities;
    private final class_5321<class_1937> key;
    protected long time;
    protected long timeOfDay;

    protected class_1937(class_5321<class_1937> key, class_5819 random, List<class_1297> entities) {
        this.key = key;
        this.field_9229 = random;
        this.entities = entities;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public int method_30273() {
        return (int) (timeOfDay / 24000L % 8L);
    }

    public abstract List<? extends class_1657> method_18456();

    /** The closest player within maxDistance of the entity, or null. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18456().stream()
                .filter(player -> player.method_19538().distanceTo(entity.method_19538()) <= maxDistance)
                .min(Comparator.comparingDouble(player -> player.method_19538().distanceTo(entity.method_19538())))
                .orElse(null);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && box.contains(entity.method_19538()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), SURFACE_Y, pos.method_10260());
    }

    /** No blocks stand in the flat world above its surface. */
    public boolean method_17892(class_1297 entity) {
        return entity.method_23318() >= SURFACE_Y;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    /** Loaded entities that have not been removed, as a copy. */
    protected List<class_1297> loadedEntities() {
        return entities.stream().filter(entity -> !entity.method_31481()).toList();
    }
}
