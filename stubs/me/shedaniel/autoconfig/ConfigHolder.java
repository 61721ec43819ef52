// Small replacement for Cloth Config's AutoConfig API (not the real library): the loaded config of one class.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.autoconfig.serializer.SerializationException;

public final class ConfigHolder<T extends ConfigData> {
    final Config definition;
    private final ConfigSerializer<T> serializer;
    private final T config;

    /** Loads at once; a file that cannot be read is reported on System.err and the defaults are used. */
    ConfigHolder(Config definition, Class<T> configClass, ConfigSerializer<T> serializer) {
        this.definition = definition;
        this.serializer = serializer;
        T loaded;
        try {
            loaded = serializer.deserialize();
        } catch (SerializationException e) {
            System.err.println("[AutoConfig] Failed to load config '" + definition.name() + "' for "
                    + configClass.getName() + ", using defaults: " + e.getMessage()
                    + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
            loaded = serializer.createDefault();
        }
        this.config = loaded;
    }

    public T getConfig() {
        return config;
    }
}
