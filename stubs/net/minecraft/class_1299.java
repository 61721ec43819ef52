// Stand-in for Minecraft's EntityType (a host program, not rebuilt): the types the mod and the
// host use, each with its factory, name, size and loot table.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = register("zombie", "Zombie", class_1642::new, 0.6f, 1.95f, true);
    public static final class_1299<class_1613> field_6137 = register("skeleton", "Skeleton", class_1613::new, 0.6f, 1.99f, true);
    public static final class_1299<class_1314> field_6046 = register("creeper", "Creeper", class_1314::new, 0.6f, 1.7f, true);
    public static final class_1299<class_1628> field_6079 = register("spider", "Spider", class_1628::new, 1.4f, 0.9f, true);
    public static final class_1299<class_1314> field_6145 = register("witch", "Witch", class_1314::new, 0.6f, 1.95f, true);
    public static final class_1299<class_1560> field_6091 = register("enderman", "Enderman", class_1560::new, 0.6f, 2.9f, true);
    public static final class_1299<class_1549> field_6084 = register("cave_spider", "Cave Spider", class_1549::new, 0.7f, 0.5f, true);
    public static final class_1299<class_1463> field_6140 = register("rabbit", "Rabbit", class_1463::new, 0.4f, 0.5f, false);
    /**
     * Item, experience orb and player are built without register and with a null factory, unlike
     * Minecraft, where every type is registered; create() on them throws NullPointerException.
     */
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item", "Item", null, 0.25f, 0.25f, false);
    public static final class_1299<class_1303> field_6044 = new class_1299<>("experience_orb", "Experience Orb", null, 0.5f, 0.5f, false);
    public static final class_1299<class_3222> field_6097 = new class_1299<>("player", "Player", null, 0.6f, 1.8f, false);

    private final String path;
    private final String name;
    private final BiFunction<class_1299<T>, class_1937, T> factory;
    public final float width;
    public final float height;
    /** Whether the host's natural spawn pass counts it as a monster. */
    public final boolean monster;

    private class_1299(String path, String name, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height, boolean monster) {
        this.path = path;
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.monster = monster;
    }

    private static <T extends class_1297> class_1299<T> register(String path, String name, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height, boolean monster) {
        return class_7923.field_41177.register(path, new class_1299<>(path, name, factory, width, height, monster));
    }

    public T create(class_1937 world) {
        return factory.apply(this, world);
    }

    /**
     * Built from the display name given at registration, unlike Minecraft, which uses the type's
     * translation key.
     */
    public class_2561 method_5897() {
        return class_2561.method_43470(name);
    }

    public Optional<class_5321<class_52>> lootTable() {
        return Optional.of(new class_5321<>(class_2960.method_60655("minecraft", "loot_table"), class_2960.method_60655("minecraft", "entities/" + path)));
    }

    @Override
    public String toString() {
        return path;
    }
}
