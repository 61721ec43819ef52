// Stand-in for Minecraft's StatusEffects (a host program, not rebuilt): the two the mod gives.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5905 = class_6880.method_40223(new class_1291("invisibility"));
    public static final class_6880<class_1291> field_5912 = class_6880.method_40223(new class_1291("glowing"));
}
