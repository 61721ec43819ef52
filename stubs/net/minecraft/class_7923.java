// Stand-in for Minecraft's Registries (a host program, not rebuilt): the entity type registry.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "entity_type")));
}
