// Stand-in for Minecraft's Enchantment (a host program, not rebuilt): a name only.
package net.minecraft;

public record class_1887(String name) {
}
