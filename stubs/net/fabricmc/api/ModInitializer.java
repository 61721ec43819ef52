// Stand-in for Fabric Loader's entrypoint interface (a host, not the real loader).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
