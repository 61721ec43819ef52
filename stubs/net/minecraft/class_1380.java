// Stand-in for Minecraft's BowAttackGoal (a host program, not rebuilt): runs while the skeleton has a
// target and a bow.
package net.minecraft;

public class class_1380 extends class_1352 {
    private final class_1613 skeleton;

    class_1380(class_1613 skeleton) {
        this.skeleton = skeleton;
        method_6265(java.util.EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return skeleton.method_5968() != null && !skeleton.method_6118(class_1304.field_6173).method_7960();
    }
}
