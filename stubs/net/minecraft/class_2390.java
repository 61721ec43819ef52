// Stand-in for Minecraft's DustParticleEffect (a host program, not rebuilt): colour and scale.
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() {
        return "dust(" + color + ")";
    }
}
