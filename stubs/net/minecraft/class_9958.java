// Stand-in for Minecraft's Fog (a host program, not rebuilt): where fog starts and ends.
package net.minecraft;

public record class_9958(float start, float end) {
}
