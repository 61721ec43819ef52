// Stand-in for Minecraft's PathAwareEntity (a host program, not rebuilt); also the plain mob class
// of the types the mod never casts to (creeper, witch).
package net.minecraft;

public class class_1314 extends class_1308 {
    public class_1314(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
