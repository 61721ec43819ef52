// Stand-in for Minecraft's LootContextParameters (a host program, not rebuilt).
package net.minecraft;

/**
 * Only six of Minecraft's loot context parameters are defined here.
 */
public class class_181 {
    public static final class_169<class_1297> field_1226 = new class_169<>("this_entity");
    public static final class_169<class_243> field_24424 = new class_169<>("origin");
    public static final class_169<class_1282> field_1231 = new class_169<>("damage_source");
    public static final class_169<class_1297> field_1230 = new class_169<>("attacking_entity");
    public static final class_169<class_1297> field_1227 = new class_169<>("direct_attacking_entity");
    public static final class_169<class_1657> field_1233 = new class_169<>("last_damage_player");
}
