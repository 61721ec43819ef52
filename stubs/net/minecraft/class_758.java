// Stand-in for Minecraft's BackgroundRenderer (a renderer, not rebuilt): its fog step in plain
// form, fog distances from the view distance, drawn close when thick.
package net.minecraft;

public class class_758 {
    public static class_9958 method_3211(float viewDistance, boolean thickFog) {
        if (thickFog) {
            return new class_9958(viewDistance * 0.05f, Math.min(viewDistance, 192.0f) * 0.5f);
        }
        return new class_9958(viewDistance - Math.clamp(viewDistance / 10.0f, 4.0f, 64.0f), viewDistance);
    }
}
