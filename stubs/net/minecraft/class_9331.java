// Stand-in for Minecraft's ComponentType (a host program, not rebuilt): a named key.
package net.minecraft;

public record class_9331<T>(String name) {
}
