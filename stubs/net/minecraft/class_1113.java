// Stand-in for Minecraft's SoundInstance (a host program, not rebuilt): id, category and volume.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();
}
