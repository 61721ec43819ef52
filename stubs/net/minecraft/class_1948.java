// Stand-in for Minecraft's SpawnHelper (a host program, not rebuilt): a plain natural monster spawn
// pass that asks, in the game's order, the group's capacity, the spawn entries for a position near
// each player, the spawn position check and the spawn restriction, then spawns a pack.
package net.minecraft;

import java.util.Optional;

public class class_1948 {
    private static final class_5138 STRUCTURES = new class_5138();
    private static final class_2794 GENERATOR = new class_2794();
    private static final class_6880<class_1959> BIOME = class_6880.method_40223(new class_1959());

    public static void spawn(class_3218 world) {
        class_1311 group = class_1311.field_6302;
        class_5819 random = world.field_9229;
        for (class_3222 player : world.method_18456()) {
            int capacity = group.method_6134();
            if (monsters(world) >= capacity) {
                return;
            }
            int radius = 24 + random.method_43048(25);
            class_2338 pos = player.method_24515().method_10069(random.method_43056() ? radius : -radius, 0, random.method_43048(radius * 2 + 1) - radius);
            pos = new class_2338(pos.method_10263(), random.method_43048(class_1937.SURFACE_Y + 1), pos.method_10260());
            Optional<class_5483.class_1964> entry = method_29950(world, STRUCTURES, GENERATOR, group, pos, BIOME).method_34994(random);
            if (entry.isEmpty()) {
                continue;
            }
            int pack = entry.get().field_9388 + random.method_43048(entry.get().field_9387 - entry.get().field_9388 + 1);
            for (int i = 0; i < pack && monsters(world) < capacity; i++) {
                class_2338.class_2339 spawnPos = new class_2338.class_2339(pos.method_10263() + random.method_43048(5) - 2, pos.method_10264(), pos.method_10260() + random.method_43048(5) - 2);
                double dx = spawnPos.method_10263() + 0.5 - player.method_23317();
                double dz = spawnPos.method_10260() + 0.5 - player.method_23321();
                if (!method_24934(world, group, STRUCTURES, GENERATOR, entry.get(), spawnPos, dx * dx + dz * dz)
                        || !class_1317.method_20638(entry.get().field_9389, world, class_3730.field_16459, spawnPos, random)) {
                    continue;
                }
                class_1297 mob = entry.get().field_9389.create(world);
                // As the game's zombies do when they spawn, one in twenty is a baby.
                if (mob instanceof class_1642 zombie && random.method_43057() < 0.05f) {
                    zombie.method_7217(true);
                }
                mob.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
                world.method_8649(mob);
            }
        }
    }

    private static long monsters(class_3218 world) {
        return world.loadedEntities().stream().filter(e -> e.method_5864().monster).count();
    }

    /** The flat world's monster list, weighted as in the game's plains. */
    private static class_6012<class_5483.class_1964> method_29950(class_3218 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_1311 group, class_2338 pos, class_6880<class_1959> biome) {
        return class_6012.method_34989(
                new class_5483.class_1964(class_1299.field_6137, 100, 4, 4),
                new class_5483.class_1964(class_1299.field_6051, 95, 4, 4),
                new class_5483.class_1964(class_1299.field_6079, 100, 4, 4),
                new class_5483.class_1964(class_1299.field_6046, 100, 4, 4),
                new class_5483.class_1964(class_1299.field_6091, 10, 1, 4),
                new class_5483.class_1964(class_1299.field_6145, 5, 1, 1));
    }

    /** Not closer than 24 blocks to the player. */
    private static boolean method_24934(class_3218 world, class_1311 spawnGroup, class_5138 structureAccessor, class_2794 chunkGenerator, class_5483.class_1964 spawnEntry, class_2338.class_2339 pos, double squaredDistance) {
        return squaredDistance >= 576.0;
    }
}
