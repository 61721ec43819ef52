// Stand-in for Minecraft's Entity (a host program, not rebuilt): id, type, world, position, tags,
// fire and removal.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final class_1299<?> type;
    protected class_1937 world;
    protected double x;
    protected double y;
    protected double z;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private UUID uuid;
    public int fireTicks;
    /** Ticks this entity has lived in its world. */
    public int field_6012;
    public class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.uuid = new UUID(world.field_9229.method_43055(), world.field_9229.method_43055());
    }

    public int method_5628() {
        return id;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * No limit applies here, unlike Minecraft, which refuses a new tag once 1024 are held.
     */
    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_17681() {
        return type.width;
    }

    public float method_17682() {
        return type.height;
    }

    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public void method_5650(class_5529 reason) {
        removalReason = reason;
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    /** Drops a stack as an item entity at this entity's feet. */
    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }
        // No pickup delay is set here, unlike Minecraft, which gives the dropped item its default
        // delay.
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    /** One game tick of the stand-in: burning only. */
    public void tick() {
        // Fire only counts down here; Minecraft's tick also deals fire damage every 20 ticks while
        // burning.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    public String describe() {
        return type + " #" + id;
    }

    public enum class_5529 {
        field_26998,
        field_26999
    }
}
