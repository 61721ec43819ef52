// Stand-in for Minecraft's CaveSpiderEntity (a host program, not rebuilt).
package net.minecraft;

public class class_1549 extends class_1628 {
    public class_1549(class_1299<class_1549> type, class_1937 world) {
        super(type, world);
    }
}
