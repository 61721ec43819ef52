// Stand-in for Minecraft's EntityAttributeInstance (a host program, not rebuilt): base value and
// modifiers by id; the value adds each multiplied-base modifier to the base.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().method_6169();
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public double method_6201() {
        return baseValue;
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public Collection<class_1322> method_6195() {
        return modifiers.values();
    }

    /**
     * Each modifier adds value times base, whatever its operation, and the sum is never clamped to
     * a range as in Minecraft.
     */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            value += baseValue * modifier.value();
        }
        return value;
    }

    public String name() {
        return attribute.comp_349().name();
    }
}
