// Stand-in for Minecraft's Item (a host program, not rebuilt): its id.
package net.minecraft;

public record class_1792(String id) {
}
