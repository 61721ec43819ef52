// Stand-in for Minecraft's Path (a host program, not rebuilt): a straight line to one point.
package net.minecraft;

public record class_11(double x, double y, double z) {
}
