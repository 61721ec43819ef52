// Stand-in for Minecraft's MobEntity (a host program, not rebuilt): target, goals, navigation and
// equipment drop chances.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    /**
     * The drop chances are stored but never read, so this stub drops no equipment on death, unlike
     * Minecraft's MobEntity.
     */
    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    @Override
    public void tick() {
        super.tick();
        field_6201.tick();
        navigation.tick();
    }
}
