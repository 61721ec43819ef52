// Stand-in for Minecraft's MusicTracker (a host program, not rebuilt): music plays unless stopped,
// and starts again on the next tick.
package net.minecraft;

public class class_1142 {
    public boolean playing;

    public void method_18669() {
        playing = true;
    }

    public void method_4859() {
        playing = false;
    }
}
