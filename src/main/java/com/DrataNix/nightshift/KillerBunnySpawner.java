/*
 * Tops up killer-bunny rabbits around players during a killer bunny event, adding at most one per
 * check and checking once every 20 world ticks. Rabbits it spawns carry the event and killer-bunny
 * tags, which AttributeInjector looks for before applying event effects.
 */
package com.DrataNix.nightshift;

public final class KillerBunnySpawner {
    private static final int SPAWN_INTERVAL_TICKS = 20;
    private static final int BUNNIES_PER_PLAYER = 6;
    private static final int MINIMUM_BUNNIES = 6;

    private KillerBunnySpawner() {
    }

    public static void tick(net.minecraft.class_3218 world, NightshiftState state) {
        if (!state.isKillerBunnyEvent()) return;
        if (world.method_8510() % SPAWN_INTERVAL_TICKS != 0L) return;
        if (world.method_18456().isEmpty()) return;

        // Example: 1 player gives 6 and 3 players give 18; every tagged entity in the world
        // counts, wherever it is.
        int targetPopulation = Math.max(MINIMUM_BUNNIES, world.method_18456().size() * BUNNIES_PER_PLAYER);
        int activeBunnies = 0;
        for (net.minecraft.class_1297 entity : world.method_27909()) {
            if (entity.method_5752().contains(NightshiftEventTags.KILLER_BUNNY)) activeBunnies++;
        }
        if (activeBunnies >= targetPopulation) return;

        // Pick a random player and a random surface position around them.
        net.minecraft.class_3222 player = world.method_18456().get(world.field_9229.method_43048(world.method_18456().size()));
        // The radius is 24 to 48; X sits at exactly plus or minus the radius and Z anywhere in
        // [-radius, radius], so spawns land on the east or west edge of that square.
        int radius = 24 + world.field_9229.method_43048(25);
        net.minecraft.class_2338 origin = player.method_24515().method_10069(
                world.field_9229.method_43056() ? radius : -radius,
                0,
                world.field_9229.method_43048(radius * 2 + 1) - radius
        );
        net.minecraft.class_2338 surface = world.method_8598(
                net.minecraft.class_2902.class_2903.field_13203,
                origin
        );

        net.minecraft.class_1463 rabbit = new net.minecraft.class_1463(net.minecraft.class_1299.field_6140, world);
        rabbit.method_5814(surface.method_10263() + 0.5, surface.method_10264(), surface.method_10260() + 0.5);
        // A blocked spot skips this check, and the next try comes after another 20 ticks.
        if (!world.method_17892(rabbit)) return;

        rabbit.method_47853(net.minecraft.class_1463.class_7990.field_41567);
        rabbit.method_5780(NightshiftEventTags.EVENT_MOB);
        rabbit.method_5780(NightshiftEventTags.KILLER_BUNNY);
        world.method_8649(rabbit);
    }
}
