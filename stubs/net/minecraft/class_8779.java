// Stand-in for Minecraft's AdvancementEntry (a host program, not rebuilt): its id.
package net.minecraft;

public record class_8779(class_2960 id) {
}
