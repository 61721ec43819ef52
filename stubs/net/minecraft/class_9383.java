// Stand-in for Minecraft's ReloadableRegistries.Lookup (a host program, not rebuilt): the entity
// loot tables of the types the host spawns, in plain form.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_9383 {
    private static final Map<String, class_52> TABLES = Map.of(
            "entities/zombie", new class_52(List.of(new class_52.Entry("rotten_flesh", 0, 2))),
            "entities/skeleton", new class_52(List.of(new class_52.Entry("bone", 0, 2), new class_52.Entry("arrow", 0, 2))),
            "entities/creeper", new class_52(List.of(new class_52.Entry("gunpowder", 0, 2))),
            "entities/spider", new class_52(List.of(new class_52.Entry("string", 0, 2))),
            "entities/cave_spider", new class_52(List.of(new class_52.Entry("string", 0, 2))),
            "entities/witch", new class_52(List.of(new class_52.Entry("glass_bottle", 0, 2))),
            "entities/enderman", new class_52(List.of(new class_52.Entry("ender_pearl", 0, 1))),
            "entities/rabbit", new class_52(List.of(new class_52.Entry("rabbit_hide", 0, 1))));

    public class_52 method_58295(class_5321<class_52> key) {
        // Matches the path only, ignoring the namespace, unlike Minecraft's full-id lookup;
        // unknown keys give the empty table in both.
        return TABLES.getOrDefault(key.value().method_12832(), class_52.EMPTY);
    }
}
