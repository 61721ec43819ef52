// Stand-in for Minecraft's EntityNavigation (a host program, not rebuilt): straight-line movement
// toward one point, at speed times the mob's movement speed per tick.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_11 path;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Gives the bare target point with no pathfinding and never null, ignoring distance, where
     * Minecraft searches blocks and can fail.
     */
    public class_11 method_6352(double x, double y, double z, int distance) {
        return new class_11(x, y, z);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.path = method_6352(x, y, z, 0);
        this.speed = speed;
        return true;
    }

    public boolean method_6357() {
        return path == null;
    }

    public void tick() {
        if (path == null) {
            return;
        }
        class_243 to = new class_243(path.x(), path.y(), path.z()).method_1020(mob.method_19538());
        double distance = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1351 * to.field_1351 + to.field_1350 * to.field_1350);
        double step = speed * mob.method_5996(class_5134.field_23719).method_6194();
        if (distance <= step) {
            mob.method_5814(path.x(), path.y(), path.z());
            path = null;
        } else {
            class_243 dir = to.method_1029();
            mob.method_5814(mob.method_23317() + dir.field_1352 * step, mob.method_23318() + dir.field_1351 * step, mob.method_23321() + dir.field_1350 * step);
        }
    }
}
