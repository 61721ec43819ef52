// Stand-in for Minecraft's SpawnRestriction (a host program, not rebuilt): monsters spawn only in
// the dark, below the surface or at night.
package net.minecraft;

public class class_1317 {
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        long timeOfDay = world.method_8410().method_8532() % 24000L;
        return pos.method_10264() < class_1937.SURFACE_Y || (timeOfDay >= 13000L && timeOfDay < 23000L);
    }
}
