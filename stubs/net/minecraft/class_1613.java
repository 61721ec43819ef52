// Stand-in for Minecraft's SkeletonEntity (a host program, not rebuilt): holds a bow and starts
// with a bow attack goal and a melee fallback-free goal list.
package net.minecraft;

public class class_1613 extends class_1314 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
        method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        field_6201.method_6277(4, new BowAttackGoal(this));
    }

    /** Plain stand-in for the game's ranged bow goal: runs while the skeleton has a target and a bow. */
    public static class BowAttackGoal extends class_1352 {
        private final class_1613 skeleton;

        BowAttackGoal(class_1613 skeleton) {
            this.skeleton = skeleton;
            method_6265(java.util.EnumSet.of(class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            return skeleton.method_5968() != null && !skeleton.method_6118(class_1304.field_6173).method_7960();
        }
    }
}
