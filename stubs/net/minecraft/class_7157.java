// Stand-in for Minecraft's CommandRegistryAccess (a host program, not rebuilt).
package net.minecraft;

public class class_7157 {
}
