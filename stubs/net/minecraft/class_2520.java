// Stand-in for Minecraft's NbtElement (a host program, not rebuilt).
package net.minecraft;

public interface class_2520 {
    String method_10714();
}
