// Stand-in for Minecraft's ServerPlayerEntity (a host program, not rebuilt): prints what the
// player sees, holds advancements and the connection that queued packets go through.
package net.minecraft;

import java.io.PrintStream;

public class class_3222 extends class_1657 {
    private final PrintStream out;
    private final class_2985 advancements = new class_2985();
    public final class_3244 field_13987;
    public int permissionLevel;

    public class_3222(class_3218 world, String name, PrintStream out) {
        super(class_1299.field_6097, world, name);
        this.out = out;
        this.field_13987 = new class_3244(this);
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        out.println("[" + (actionBar ? "actionbar " : "chat ") + name + "] " + message.getString());
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public PrintStream out() {
        return out;
    }
}
