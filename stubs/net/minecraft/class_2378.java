// Stand-in for Minecraft's Registry (a host program, not rebuilt): ids to values, in order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, T> values = new LinkedHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this.key = key;
    }

    public <V extends T> V register(String path, V value) {
        // The path always goes under the minecraft namespace, colon or not, while Minecraft's
        // Registry.register with a text id parses the namespace out of it.
        values.put(class_2960.method_60655("minecraft", path), value);
        return value;
    }

    public class_2960 method_10221(T value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public boolean method_10250(class_2960 id) {
        return values.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        return values.get(id);
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
        T value = values.get(entryKey.value());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.value() + ": " + entryKey.value());
        }
        return new class_6880.class_6883<>(entryKey, value);
    }
}
