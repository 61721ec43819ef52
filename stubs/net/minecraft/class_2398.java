// Stand-in for Minecraft's ParticleTypes (a host program, not rebuilt): the one the mod draws,
// shown under its intermediary name.
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_22246 = new class_2394() {
        @Override
        public String toString() {
            return "field_22246";
        }
    };
}
