// Stand-in for Minecraft's EntityAttribute (a host program, not rebuilt): name and default value.
package net.minecraft;

public record class_1320(String name, double method_6169) {
}
