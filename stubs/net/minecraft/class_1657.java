// Stand-in for Minecraft's PlayerEntity (a host program, not rebuilt): name, luck, messages and
// the sleep refusal reason.
package net.minecraft;

public class class_1657 extends class_1309 {
    protected final String name;

    public class_1657(class_1299<?> type, class_1937 world, String name) {
        super(type, world);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float method_7292() {
        return 0.0f;
    }

    /** Shows a message in the chat, or in the action bar when actionBar is set. */
    public void method_7353(class_2561 message, boolean actionBar) {
    }

    @Override
    public String describe() {
        return name;
    }

    public enum class_1658 {
        field_7531
    }
}
