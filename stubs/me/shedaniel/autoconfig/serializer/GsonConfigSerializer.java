// Small replacement for Cloth Config's AutoConfig API (not the real library): config/<name>.json under the game
// directory (system property fabric.gameDir, else the current directory), read and written with Gson.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Class<T> configClass;
    private final Path file;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.configClass = configClass;
        this.file = Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config").resolve(definition.name() + ".json");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException | RuntimeException e) {
            throw new SerializationException("Could not write " + file, e);
        }
    }

    /** A missing file is created with the defaults, which are returned; fields absent from the file keep their defaults. */
    @Override
    public T deserialize() throws SerializationException {
        if (!Files.exists(file)) {
            T defaults = createDefault();
            serialize(defaults);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            T config = GSON.fromJson(reader, configClass);
            if (config == null) {
                throw new JsonParseException("empty file");
            }
            return config;
        } catch (IOException | RuntimeException e) {
            throw new SerializationException("Could not read " + file, e);
        }
    }

    @Override
    public T createDefault() {
        try {
            // Without setAccessible, a non-public no-arg constructor fails here, whereas Cloth
            // Config's serializer still creates the instance in that case.
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Config class " + configClass.getName() + " needs a public no-arg constructor", e);
        }
    }
}
