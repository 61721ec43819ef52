// Stand-in for Minecraft's SoundManager (a host program, not rebuilt): playing a sound prints it.
package net.minecraft;

import java.io.PrintStream;

public class class_1144 {
    private final PrintStream out;

    public class_1144(PrintStream out) {
        this.out = out;
    }

    public void method_4873(class_1113 sound) {
        out.println("[client] plays " + sound.method_4775() + " (" + sound.method_4774().method_14840() + ") at volume " + sound.method_4781());
    }
}
