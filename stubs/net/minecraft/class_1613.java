// Stand-in for Minecraft's SkeletonEntity (a host program, not rebuilt): holds a bow and starts
// with a bow attack goal and a melee fallback-free goal list.
package net.minecraft;

public class class_1613 extends class_1314 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
        method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        field_6201.method_6277(4, new class_1380(this));
    }
}
