// Stand-in for Minecraft's DynamicRegistryManager (a host program, not rebuilt): the enchantment
// registry of a world.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
    private final class_2378<class_1887> enchantments = new class_2378<>(class_7924.field_41265);

    public class_5455() {
        enchantments.register("power", new class_1887("Power"));
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        if (!key.equals(class_7924.field_41265)) {
            throw new IllegalStateException("Missing registry: " + key.value());
        }
        return (class_2378<T>) enchantments;
    }
}
