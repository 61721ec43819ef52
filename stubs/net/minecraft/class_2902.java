// Stand-in for Minecraft's Heightmap (a host program, not rebuilt): the type the mod asks for.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}
