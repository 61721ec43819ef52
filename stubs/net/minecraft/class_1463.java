// Stand-in for Minecraft's RabbitEntity (a host program, not rebuilt): its variant.
package net.minecraft;

public class class_1463 extends class_1314 {
    public class_7990 variant = class_7990.field_41562;

    public class_1463(class_1299<class_1463> type, class_1937 world) {
        super(type, world);
    }

    public void method_47853(class_7990 variant) {
        this.variant = variant;
    }

    public enum class_7990 {
        field_41562,
        field_41567
    }
}
