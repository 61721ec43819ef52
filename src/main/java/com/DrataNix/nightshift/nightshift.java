/*
 * Mod entry point that logs under the mod id and registers the networking payloads and the
 * JSON-backed config. After those it registers the attribute, command and tick systems.
 */
package com.DrataNix.nightshift;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nightshift Core Initializer.
 */
public class nightshift implements ModInitializer {
    public static final String MOD_ID = "nightshift";
    /**
     * A shared logger that the tick handler also uses for event start and end messages.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing nightshift...");

        // 1. Register Networking Payloads
        NightshiftNetworking.register();

        // 2. Register Configuration (Cloth Config)
        AutoConfig.register(NightshiftConfig.class, GsonConfigSerializer::new);

        // 3. Initialize Systems & Handlers
        AttributeInjector.register();
        NightshiftCommands.register();
        // Its callbacks fetch the config registered above each time they run, so that registration
        // must stay in this method.
        NightshiftTickHandler.register();
    }
}
