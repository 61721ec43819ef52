package com.DrataNix.nightshift;

/**
 * Minecraft command tag identifiers used by Nightshift events.
 */
public final class NightshiftEventTags {
    /**
     * isNightshiftMob also matches this tag.
     */
    public static final String EVENT_MOB = "nightshift_event";
    public static final String KILLER_BUNNY = "nightshift_killer_bunny";

    private NightshiftEventTags() {
    }
}
