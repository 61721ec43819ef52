// Stand-in for Minecraft's loot context parameter (a host program, not rebuilt): a name.
package net.minecraft;

public record class_169<T>(String name) {
}
