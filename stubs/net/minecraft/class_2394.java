// Stand-in for Minecraft's ParticleEffect (a host program, not rebuilt).
package net.minecraft;

public interface class_2394 {
}
