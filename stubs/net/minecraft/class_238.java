// Stand-in for Minecraft's Box (a host program, not rebuilt).
package net.minecraft;

/**
 * The corners are kept as given, unlike Minecraft's Box, which sorts each pair of coordinates into
 * min and max.
 */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public class_238 method_1014(double amount) {
        return new class_238(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public boolean contains(class_243 pos) {
        return pos.field_1352 >= minX && pos.field_1352 < maxX && pos.field_1351 >= minY && pos.field_1351 < maxY
                && pos.field_1350 >= minZ && pos.field_1350 < maxZ;
    }
}
