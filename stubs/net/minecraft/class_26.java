// Stand-in for Minecraft's PersistentStateManager (a host program, not rebuilt): saved data of a
// world, read from <world>/data/<id>.json on first use and written back when dirty.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = directory.resolve(key + ".json");
            try {
                return Files.exists(file) ? type.deserializer().apply(class_2487.read(file), registries) : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (state.method_79()) {
                try {
                    state.method_75(new class_2487(), registries).write(directory.resolve(id + ".json"));
                } catch (IOException e) {
                    // A failed write ends the save with an exception, while Minecraft's saved data
                    // logs the error and goes on.
                    throw new UncheckedIOException(e);
                }
                state.setDirty(false);
            }
        });
    }
}
