// Part of the stand-in for Fabric Loader (not the real Fabric Loader): Mixin's global property store, a plain map.
package net.fabricmc.loader.launch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Mixin's global properties, kept for the whole JVM in one map. */
public final class HostGlobalProperties implements IGlobalPropertyService {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    record Key(String name) implements IPropertyKey {}

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(((Key) key).name()); }

    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) VALUES.remove(((Key) key).name()); else VALUES.put(((Key) key).name(), value);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) VALUES.getOrDefault(((Key) key).name(), defaultValue); }

    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = VALUES.get(((Key) key).name());
        return v != null ? v.toString() : defaultValue;
    }
}
