// Stand-in for Minecraft's StatusEffectInstance (a host program, not rebuilt).
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
    @Override
    public String toString() {
        return effect.comp_349().name() + (duration < 0 ? " (infinite)" : " (" + duration + " ticks)");
    }
}
