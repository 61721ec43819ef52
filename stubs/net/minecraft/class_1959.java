// Stand-in for Minecraft's Biome (a host program, not rebuilt): the flat world's one biome.
package net.minecraft;

public class class_1959 {
}
