/*
 * Implements AnomalyBehavior by calling method_5780 with "nightshift_anomaly" on a mob only when
 * it is a class_1549; the world and state arguments are not read.
 */
package com.DrataNix.nightshift;

import net.minecraft.class_1308;
import net.minecraft.class_1549;
import net.minecraft.class_3218;

public class CaveSpiderAnomalyBehavior implements AnomalyBehavior {

    @Override
    public void applyToMob(class_1308 mob, class_3218 world, NightshiftState state) {
        // Any other mob type falls through this check, so the call does nothing for it.
        if (mob instanceof class_1549 caveSpider) {
            // Mark the cave spider with the anomaly tag
            caveSpider.method_5780("nightshift_anomaly");
        }
    }
}
