/*
 * Anomaly behavior that turns matching zombies into babies, shared through one instance.
 */
package com.DrataNix.nightshift;

public class BabyZombieBehavior implements AnomalyBehavior {
    public static final BabyZombieBehavior INSTANCE = new BabyZombieBehavior();

    private BabyZombieBehavior() {}

    @Override
    public void applyToMob(net.minecraft.class_1308 mob, net.minecraft.class_3218 world, NightshiftState state) {
        // Non-zombies are untouched; anomaly events return before AttributeInjector's baby-zombie
        // discard, so these babies survive.
        if (mob instanceof net.minecraft.class_1642 zombie) {
            zombie.method_7217(true);
        }
    }
}
