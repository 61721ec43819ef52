/*
 * Holds the running server, set and cleared by NightshiftTickHandler's lifecycle callbacks.
 */
package com.DrataNix.nightshift;

import net.minecraft.server.MinecraftServer;

public class ServerReferenceHolder {
    public static MinecraftServer server = null;
}
