// Stand-in for Minecraft's ZombieEntity (a host program, not rebuilt): the baby flag.
package net.minecraft;

public class class_1642 extends class_1314 {
    private boolean baby;

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public void method_7217(boolean baby) {
        this.baby = baby;
    }

    @Override
    public boolean method_6109() {
        return baby;
    }
}
