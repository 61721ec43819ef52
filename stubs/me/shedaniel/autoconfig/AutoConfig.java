// Small replacement for Cloth Config's AutoConfig API (not the real library): registry of loaded configs and
// their plain screens. State is per class loader.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {
    }

    public static synchronized <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new RuntimeException("Config class " + configClass.getName() + " has no @Config annotation");
        }
        if (HOLDERS.containsKey(configClass)) {
            throw new RuntimeException("Config class " + configClass.getName() + " is already registered");
        }
        ConfigHolder<T> holder = new ConfigHolder<>(definition, configClass, factory.create(definition, configClass));
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new RuntimeException("Config class " + configClass.getName() + " is not registered");
        }
        return holder;
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        // Each call of the supplier makes a new screen that only prints values, whereas Cloth
        // Config builds an editable screen with widgets.
        return () -> new ConfigScreen(getConfigHolder(configClass), parent);
    }
}
