// Stand-in for Minecraft's StructureAccessor (a host program, not rebuilt): the flat world has no
// structures.
package net.minecraft;

public class class_5138 {
}
