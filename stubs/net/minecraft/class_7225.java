// Stand-in for Minecraft's RegistryWrapper (a host program, not rebuilt): the lookup type the
// saved-data methods take.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
