// Stand-in for Minecraft's Formatting (a host program, not rebuilt): the two colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061,
    field_1054
}
