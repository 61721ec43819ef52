// Stand-in for Minecraft's SpawnReason (a host program, not rebuilt).
package net.minecraft;

public enum class_3730 {
    field_16459
}
