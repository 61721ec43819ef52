/*
 * Adds an operator-only /nightshift trigger command that starts an event at once instead of
 * waiting for the nightly roll. The main branch takes a roster mob, a modifier, an intensity and
 * an optional behavior. The anomaly branch takes a category and an optional non-negative variant
 * index. Each handler first resolves the world and parses its enum arguments in any letter case,
 * returning 0 on bad or incompatible input. It then forces the event on NightshiftState,
 * broadcasts the start and applies attributes, in that order. The suggestion providers offer
 * lowercase names, which parsing upper-cases back.
 */
package com.DrataNix.nightshift;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.stream.Stream;

import me.shedaniel.autoconfig.AutoConfig;

import com.DrataNix.nightshift.NightshiftState.AnomalyDefinition;
import com.DrataNix.nightshift.NightshiftState.Behavior;
import com.DrataNix.nightshift.NightshiftState.Intensity;
import com.DrataNix.nightshift.NightshiftState.Modifier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Mod-specific /nightshift debug commands.
 */
public class NightshiftCommands {

    public static void register() {
        // The tree is added when Fabric fires its command registration event, not when register
        // itself runs. By then the static suggestion fields declared further down are initialized,
        // so their position in the class does not matter.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Two executes points make the last argument of each branch optional. Stopping after
            // intensity passes false, so Behavior.NONE is used. Stopping after category uses
            // variant index 0. IntegerArgumentType.integer(0) rejects negative indexes before any
            // handler runs.
            dispatcher.register(
                        class_2170.method_9247("nightshift")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9247("trigger")
                                        .then(class_2170.method_9247("main")
                                                .then(class_2170.method_9244("mob", StringArgumentType.word())
                                                        .suggests(MOB_SUGGESTIONS)
                                                        .then(class_2170.method_9244("modifier", StringArgumentType.word())
                                                                .suggests(MODIFIER_SUGGESTIONS)
                                                                .then(class_2170.method_9244("intensity", StringArgumentType.word())
                                                                        .suggests(INTENSITY_SUGGESTIONS)
                                                                        .executes(context -> triggerMainTreeEvent(context, false))
                                                                        .then(class_2170.method_9244("behavior", StringArgumentType.word())
                                                                                .suggests(BEHAVIOR_SUGGESTIONS)
                                                                                .executes(context -> triggerMainTreeEvent(context, true)))))))
                                        .then(class_2170.method_9247("anomaly")
                                                .then(class_2170.method_9244("category", StringArgumentType.word())
                                                        .suggests(CATEGORY_SUGGESTIONS)
                                                        .executes(context -> triggerAnomalyEvent(context, 0))
                                                        .then(class_2170.method_9244("eventIndex", IntegerArgumentType.integer(0))
                                                                .executes(context -> triggerAnomalyEvent(context, IntegerArgumentType.getInteger(context, "eventIndex"))))))));
        });
    }

    /**
     * Returns 1 on success and 0 on any rejection. Checks run in the order mob, modifier,
     * intensity, behavior, then the two compatibility tests, so only the first problem found is
     * reported.
     */
    private static int triggerMainTreeEvent(CommandContext<class_2168> context, boolean hasBehaviorArgument) {
        class_2168 source = context.getSource();
        // A null world ends the command with 0 and sends no message.
        class_3218 world = source.method_9211().method_3847(class_1937.field_25179);
        if (world == null) {
            return 0;
        }

        // A word argument cannot contain a colon, so the lookup compares against the path part of
        // each roster entry's registry id.
        var mobType = resolveRosterMobType(StringArgumentType.getString(context, "mob"));
        if (mobType == null) {
            source.method_9213(class_2561.method_43470("Unknown roster mob."));
            return 0;
        }

        Modifier modifier = parseEnumArgument(Modifier.class, context, "modifier", source);
        if (modifier == null) {
            return 0;
        }

        Intensity intensity = parseEnumArgument(Intensity.class, context, "intensity", source);
        if (intensity == null) {
            return 0;
        }

        // With no behavior argument, Behavior.NONE is used, and it still goes through the
        // compatibility check below.
        Behavior behavior = Behavior.NONE;
        if (hasBehaviorArgument) {
            behavior = parseEnumArgument(Behavior.class, context, "behavior", source);
            if (behavior == null) {
                return 0;
            }
        }

        // The flag passed here is always true. Nightly generation instead passes whether any
        // player has killed the dragon, to Modifier.getEligible.
        if (!modifier.isCompatibleWith(mobType, true)) {
            source.method_9213(class_2561.method_43470("That modifier isn't compatible with that mob."));
            return 0;
        }

        if (!behavior.isCompatibleWith(mobType)) {
            source.method_9213(class_2561.method_43470("That behavior isn't compatible with that mob."));
            return 0;
        }

        // The state is forced first, so the broadcast reads the new flavor text, fog flag and
        // anomaly definition. Attributes are applied after the event is set in state.
        NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
        NightshiftState state = NightshiftState.getOrCreate(world);
        state.forceMainTreeEvent(world.field_9229, config, mobType, modifier, intensity, behavior);
        NightshiftEventBroadcaster.broadcastEventStart(world, state);
        AttributeInjector.applyToActiveEventMobs(world);

        source.method_9226(() -> class_2561.method_43470("Nightshift event forced."), true);
        return 1;
    }

    /**
     * No eligibility gate or random variant roll applies on this path; the index chooses the
     * variant through getVariant.
     */
    private static int triggerAnomalyEvent(CommandContext<class_2168> context, int eventIndex) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9211().method_3847(class_1937.field_25179);
        if (world == null) {
            return 0;
        }

        // Input such as silent_night upper-cases to SILENT_NIGHT before matching.
        AnomalyDefinition definition = parseEnumArgument(AnomalyDefinition.class, context, "category", source);
        if (definition == null) {
            return 0;
        }

        NightshiftConfig config = AutoConfig.getConfigHolder(NightshiftConfig.class).getConfig();
        NightshiftState state = NightshiftState.getOrCreate(world);
        state.forceAnomalyEvent(world.field_9229, config, definition, eventIndex);
        NightshiftEventBroadcaster.broadcastEventStart(world, state);
        AttributeInjector.applyToActiveEventMobs(world);

        source.method_9226(() -> class_2561.method_43470("Nightshift anomaly event forced."), true);
        return 1;
    }

    /**
     * Scans MAIN_ROSTER in order and returns the first entry whose id path equals mobId exactly,
     * including letter case. Returns null if nothing matches, which the caller reports as an
     * unknown roster mob.
     */
    private static class_1299<?> resolveRosterMobType(String mobId) {
        for (var rosterEntry : NightshiftState.MAIN_ROSTER) {
            if (class_7923.field_41177.method_10221(rosterEntry.entityType()).method_12832().equals(mobId)) {
                return rosterEntry.entityType();
            }
        }
        return null;
    }

    /**
     * Upper-cases the raw text and resolves it with Enum.valueOf, so tough becomes TOUGH. An
     * unknown name is reported with the upper-cased text and null is returned. Every caller treats
     * that null as the signal to stop with 0.
     */
    private static <E extends Enum<E>> E parseEnumArgument(Class<E> enumType,
            CommandContext<class_2168> context, String argumentName, class_2168 source) {
        String rawValue = StringArgumentType.getString(context, argumentName).toUpperCase();
        try {
            return Enum.valueOf(enumType, rawValue);
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470("Unknown value: " + rawValue));
            return null;
        }
    }

    /**
     * Suggests the same id path form that resolveRosterMobType compares against.
     */
    private static final SuggestionProvider<class_2168> MOB_SUGGESTIONS =
            (context, builder) -> {
                for (NightshiftState.RosterEntry rosterEntry :
                        NightshiftState.MAIN_ROSTER) {
                    builder.suggest(class_7923.field_41177.method_10221(rosterEntry.entityType()).method_12832());
                }
                return builder.buildFuture();
            };

    private static final SuggestionProvider<class_2168> MODIFIER_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(enumNames(Modifier.class), builder);

    private static final SuggestionProvider<class_2168> INTENSITY_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(enumNames(Intensity.class), builder);

    private static final SuggestionProvider<class_2168> BEHAVIOR_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(enumNames(Behavior.class), builder);

    private static final SuggestionProvider<class_2168> CATEGORY_SUGGESTIONS =
            (context, builder) -> class_2172.method_9264(enumNames(AnomalyDefinition.class), builder);

    /**
     * Lower-cases constant names in declaration order, e.g. SPEED becomes speed, which the
     * case-insensitive parse maps back.
     */
    private static <E extends Enum<E>> Stream<String> enumNames(Class<E> enumType) {
        return Arrays.stream(enumType.getEnumConstants()).map(value -> value.name().toLowerCase());
    }
}
