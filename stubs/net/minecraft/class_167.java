// Stand-in for Minecraft's AdvancementProgress (a host program, not rebuilt): done or not.
package net.minecraft;

public record class_167(boolean method_740) {
}
