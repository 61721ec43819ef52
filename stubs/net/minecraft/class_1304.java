// Stand-in for Minecraft's EquipmentSlot (a host program, not rebuilt): the main hand.
package net.minecraft;

public enum class_1304 {
    field_6173
}
