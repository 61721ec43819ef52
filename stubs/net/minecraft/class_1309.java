// Stand-in for Minecraft's LivingEntity (a host program, not rebuilt): health, attributes and
// their modifiers, effects, equipment, damage, death and the loot drop.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final List<class_1293> effects = new ArrayList<>();
    protected final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private class_1309 attacker;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        for (class_6880<class_1320> attribute : class_5134.ALL) {
            attributes.put(attribute, new class_1324(attribute));
        }
        health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.clamp(health, 0.0f, method_6063());
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }

    public List<class_1293> effects() {
        return effects;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public class_1309 method_6065() {
        return attacker;
    }

    public boolean method_6109() {
        return false;
    }

    public long method_51851() {
        return 0L;
    }

    public Optional<class_5321<class_52>> method_5991() {
        return method_5864().lootTable();
    }

    /** Takes damage; at no health the entity dies. */
    public void damage(class_3218 world, class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
        }
        method_6033(health - amount);
        if (health <= 0.0f && !method_31481()) {
            onDeath(world, source);
        }
    }

    /** The loot drop, then AFTER_DEATH, then the entity leaves the world. */
    protected void onDeath(class_3218 world, class_1282 source) {
        method_16077(world, source, source.method_5529() instanceof class_1657);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        // Removal is immediate, with no death animation and no experience or equipment drop as in
        // Minecraft.
        method_5650(class_5529.field_26998);
    }

    protected void method_16077(class_3218 world, class_1282 source, boolean causedByPlayer) {
        // The loot context holds only this_entity, and causedByPlayer is ignored; Minecraft also
        // sets origin, damage source and attackers.
        method_5991().ifPresent(key -> world.method_8503().method_58576().method_58295(key)
                .method_51880(new class_8567.class_8568(world).method_51874(class_181.field_1226, this).method_51875(class_173.field_1173),
                        method_51851(), stack -> method_5775(world, stack)));
    }
}
