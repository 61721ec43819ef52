// Stand-in for Minecraft's ServerWorld (a host program, not rebuilt): players, saved data, a tick
// (clock, natural monster spawns, mob goals, END_WORLD_TICK) and ENTITY_LOAD on spawning.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_26 persistentStates;
    private final class_3215 chunkManager = new class_3215(this);
    private final class_5455 registryManager;
    /** Spawns by type since the host last printed them. */
    public final Map<String, Integer> spawnTally = new TreeMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, Path worldDir) {
        super(key, new class_5819(seed), new ArrayList<>());
        this.server = server;
        this.registryManager = new class_5455();
        this.persistentStates = new class_26(worldDir.resolve("data"), registryManager);
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    public Iterable<class_1297> method_27909() {
        return loadedEntities();
    }

    public List<class_1297> entities() {
        return entities;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        if (entity instanceof class_1542 || entity instanceof class_1303) {
            server.out().println("[drop] " + entity.describe() + " at " + entity.method_24515());
        } else if (!(entity instanceof class_3222)) {
            spawnTally.merge(entity.method_5864().toString(), 1, Integer::sum);
        }
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // Always true, whereas Minecraft's spawnEntity gives false when the entity is not added,
        // for example when its UUID is already in the world.
        return true;
    }

    public void tick() {
        time++;
        // Advances on every tick, unlike Minecraft, where the doDaylightCycle game rule can hold
        // the time of day still.
        timeOfDay++;
        class_1948.spawn(this);
        for (class_1297 entity : loadedEntities()) {
            entity.field_6012++;
            entity.tick();
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
        entities.removeIf(class_1297::method_31481);
    }
}
