// Stand-in for Minecraft's Screen (a host program, not rebuilt): a title, and drawing reduced to
// printing its lines.
package net.minecraft;

import java.io.PrintStream;

public class class_437 {
    protected final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Plain stand-in for drawing the screen: prints what it would show. */
    public void render(PrintStream out) {
        out.println("[screen] " + field_22785.getString());
    }
}
