// Stand-in for Minecraft's LootContextType (a host program, not rebuilt): a name.
package net.minecraft;

public record class_176(String name) {
}
