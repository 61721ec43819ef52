package com.DrataNix.nightshift;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * Server-side tunable config for Nightshift event behavior.
 */
@Config(name = "nightshift")
public class NightshiftConfig implements ConfigData {

    /** Baseline per-night event chance (0.0–1.0). */
    @ConfigEntry.Gui.Tooltip
    public float eventChance = 0.33f;

    /** Base monster spawn cap. */
    @ConfigEntry.Gui.Tooltip
    public int baseSpawnCap = 70;

    /** Attribute multiplier for Sparse events, from 0.0 to 1.0. */
    @ConfigEntry.Gui.Tooltip
    public double sparseAttributeMultiplier = 0.20d;

    /** Attribute multiplier for Uneasy events, from 0.0 to 1.0. */
    @ConfigEntry.Gui.Tooltip
    public double uneasyAttributeMultiplier = 0.40d;

    /** Attribute multiplier for Brutal events, from 0.0 to 1.0. */
    @ConfigEntry.Gui.Tooltip
    public double brutalAttributeMultiplier = 0.70d;

    /** Attribute multiplier for Cataclysmic events, from 0.0 to 1.0. */
    @ConfigEntry.Gui.Tooltip
    public double cataclysmicAttributeMultiplier = 1.00d;

    /** Enable or disable Nightshift fog. */
    @ConfigEntry.Gui.Tooltip
    public boolean fogEnabled = true;

    /** Fog chance on Sparse events. */
    @ConfigEntry.Gui.Tooltip
    public float sparseFogChance = 0.01f;

    /** Fog chance on Uneasy events. */
    @ConfigEntry.Gui.Tooltip
    public float uneasyFogChance = 0.03f;

    /** Fog chance on Brutal events. */
    @ConfigEntry.Gui.Tooltip
    public float brutalFogChance = 0.07f;

    /** Fog chance on Cataclysmic events. */
    @ConfigEntry.Gui.Tooltip
    public float cataclysmicFogChance = 0.10f;

    /** Prevent beds from being used while a Nightshift event is active. */
    @ConfigEntry.Gui.Tooltip
    public boolean preventSleepDuringEvents = false;

    /** Per-night pity chance increase. */
    @ConfigEntry.Gui.Tooltip
    public float pityIncrement = 0.05f;

    /** Maximum pity chance ceiling. */
    @ConfigEntry.Gui.Tooltip
    public float pityCeiling = 1.0f;

    /** Chance for Nightshift to roll the anomaly tree instead of the main roster. */
    @ConfigEntry.Gui.Tooltip
    public float anomalyTreeChance = 0.20f;
}
