// Stand-in for Minecraft's ChunkGenerator (a host program, not rebuilt): the flat world's.
package net.minecraft;

public class class_2794 {
}
