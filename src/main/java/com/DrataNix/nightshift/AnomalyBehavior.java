/*
 * Callback an anomaly event runs on each matching mob, given the world and event state.
 */
package com.DrataNix.nightshift;

public interface AnomalyBehavior {
    void applyToMob(net.minecraft.class_1308 mob, net.minecraft.class_3218 world, NightshiftState state);
}
