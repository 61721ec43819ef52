// Stand-in for Minecraft's Items (a host program, not rebuilt): the item the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8102 = new class_1792("bow");
}
