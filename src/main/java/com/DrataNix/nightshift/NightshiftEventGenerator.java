/*
 * Builds the plan for a night's event and hands it to NightshiftState. Each path calls beginEvent
 * first and startEvent last with one EventPlan. The nightly path rolls the tree against the
 * effective anomaly chance. An anomaly is either the killer bunny or a gated pick among
 * definitions. A main plan draws a weighted intensity, a weighted roster mob, and a random
 * eligible modifier and behavior. The force methods skip the tree and plan rolls and build the
 * plan from the caller's choices.
 */
package com.DrataNix.nightshift;

import java.util.List;

import com.DrataNix.nightshift.NightshiftState.AnomalyDefinition;
import com.DrataNix.nightshift.NightshiftState.AnomalyVariant;
import com.DrataNix.nightshift.NightshiftState.Behavior;
import com.DrataNix.nightshift.NightshiftState.Intensity;
import com.DrataNix.nightshift.NightshiftState.Modifier;

import net.minecraft.class_1299;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/**
 * Planner and generator for Nightshift events.
 */
public class NightshiftEventGenerator {

    /**
     * Order matters: beginEvent runs first, then the tree roll and the plan, then startEvent. An
     * anomaly roll with no eligible definition, or none left to pick, falls back to a main-tree plan.
     */
    public static void generateEvent(NightshiftState state, class_3218 world, class_5819 random, NightshiftConfig config) {
        state.beginEvent();

        NightshiftState.Tree tree = selectTree(state, random, config);
        NightshiftState.EventPlan plan;

        if (tree == NightshiftState.Tree.ANOMALY) {
            // This check runs only after the tree roll has already chosen ANOMALY, and it bypasses
            // the eligibility gates entirely.
            if (shouldForceKillerBunny(state, world)) {
                AnomalyDefinition definition = AnomalyDefinition.KILLER_BUNNY;
                plan = anomalyPlan(definition, definition.selectRandomVariant(random));
            } else {
                NightshiftState.AnomalyGateContext gateContext = new NightshiftState.AnomalyGateContext(
                        world,
                        state.eventsTriggeredCount,
                        state.infamy,
                        config,
                        state.isSilentNightUnlocked());
                List<AnomalyDefinition> eligibleDefinitions = AnomalyDefinition.selectEligibleDefinitions(gateContext);

                AnomalyDefinition definition = eligibleDefinitions.isEmpty() ? null : selectAnomalyDefinition(eligibleDefinitions, random);
                // For example, if the eligible list is just [SILENT_NIGHT] and the 5% roll fails,
                // selection returns null here.
                if (definition == null) {
                    plan = generateMainTreePlan(state, world, random);
                } else {
                    plan = anomalyPlan(definition, definition.selectRandomVariant(random));
                }
            }
        } else {
            plan = generateMainTreePlan(state, world, random);
        }

        state.startEvent(plan, random, config);
    }

    public static void forceMainTreeEvent(
            NightshiftState state,
            class_5819 random,
            NightshiftConfig config,
            class_1299<?> mobType,
            Modifier modifier,
            Intensity intensity,
            Behavior behavior) {
        state.beginEvent();
        state.startEvent(mainPlan(mobType, modifier, intensity, behavior), random, config);
    }

    public static void forceAnomalyEvent(
            NightshiftState state,
            class_5819 random,
            NightshiftConfig config,
            AnomalyDefinition definition,
            int eventIndex) {
        state.beginEvent();
        // The variant comes from the given index rather than from selectRandomVariant.
        state.startEvent(anomalyPlan(definition, definition.getVariant(eventIndex)), random, config);
    }

    private static boolean shouldForceKillerBunny(NightshiftState state, class_3218 world) {
        // Both conditions must hold. With infamy at 99, the gated pick runs as usual.
        return state.infamy >= 100 && world.method_30273() == 0;
    }

    private static NightshiftState.Tree selectTree(NightshiftState state, class_5819 random, NightshiftConfig config) {
        // A roll below the chance picks ANOMALY. With a chance of 0.20, a roll of 0.13 gives
        // ANOMALY and a roll of 0.20 gives MAIN.
        float anomalyChance = state.getEffectiveAnomalyChance(config);
        return random.method_43057() < anomalyChance ? NightshiftState.Tree.ANOMALY : NightshiftState.Tree.MAIN;
    }

    private static NightshiftState.EventPlan generateMainTreePlan(NightshiftState state, class_3218 world, class_5819 random) {
        // The draws come in a fixed order: intensity, then mob, then modifier and behavior from
        // lists that depend on that mob and on the dragon flag.
        Intensity intensity = selectWeightedIntensity(state, random);
        class_1299<?> mobType = selectWeightedMob(random);
        boolean dragonKilled = NightshiftState.hasAnyPlayerKilledDragon(world);

        List<Modifier> eligibleModifiers = Modifier.getEligible(mobType, dragonKilled);
        // With no eligible modifier the plan uses TOUGH. With no eligible behavior it uses NONE.
        // So a main plan always carries both.
        Modifier modifier = eligibleModifiers.isEmpty()
                ? Modifier.TOUGH
                : eligibleModifiers.get(random.method_43048(eligibleModifiers.size()));

        List<Behavior> eligibleBehaviors = Behavior.getEligible(mobType);
        Behavior behavior = eligibleBehaviors.isEmpty()
                ? Behavior.NONE
                : eligibleBehaviors.get(random.method_43048(eligibleBehaviors.size()));

        return mainPlan(mobType, modifier, intensity, behavior);
    }

    /**
     * When SILENT_NIGHT is eligible it gets a fixed 5% roll first. Otherwise it is excluded, and
     * the remaining definitions are picked uniformly. Returns null when none remain.
     */
    private static AnomalyDefinition selectAnomalyDefinition(List<AnomalyDefinition> eligibleDefinitions, class_5819 random) {
        // Because of the &&, the 5% roll draws a random value only when SILENT_NIGHT is eligible.
        // Example with eligible [SILENT_NIGHT, KILLER_BUNNY]: a roll of 0.03 returns SILENT_NIGHT.
        // A roll of 0.50 returns KILLER_BUNNY, the only regular choice.
        if (eligibleDefinitions.contains(AnomalyDefinition.SILENT_NIGHT) && random.method_43057() < 0.05f) {
            return AnomalyDefinition.SILENT_NIGHT;
        }

        List<AnomalyDefinition> regularDefinitions = eligibleDefinitions.stream()
                .filter(definition -> definition != AnomalyDefinition.SILENT_NIGHT)
                .toList();
        if (regularDefinitions.isEmpty()) {
            return null;
        }

        return regularDefinitions.get(random.method_43048(regularDefinitions.size()));
    }

    /**
     * Main plans carry no anomaly definition and no flavor or scorecard text. They are not
     * aggressive and do not suppress spawns.
     */
    private static NightshiftState.EventPlan mainPlan(class_1299<?> mobType, Modifier modifier, Intensity intensity, Behavior behavior) {
        return new NightshiftState.EventPlan(
                NightshiftState.Tree.MAIN,
                mobType,
                intensity,
                modifier,
                behavior,
                null,
                null,
                null,
                false,
                false);
    }

    /**
     * One roll is checked against cumulative bands: cataclysmic gets its bonus, brutal gets 0.15
     * plus its bonus, uneasy gets 0.35, and sparse gets the rest. With both bonuses at 0, a roll
     * of 0.10 gives BRUTAL. A roll of 0.40 leaves 0.25 after subtracting 0.15, giving UNEASY. A
     * roll of 0.60 leaves 0.45, giving SPARSE. That is a 15/35/50 split. The bonuses widen the top
     * two bands at the expense of SPARSE.
     */
    private static Intensity selectWeightedIntensity(NightshiftState state, class_5819 random) {
        float cataclysmicWeight = state.getCataclysmicChanceBonus();
        float brutalWeight = 0.15f + state.getBrutalChanceBonus();
        float uneasyWeight = 0.35f;

        float roll = random.method_43057();
        if (roll < cataclysmicWeight) {
            return Intensity.CATACLYSMIC;
        }

        roll -= cataclysmicWeight;
        if (roll < brutalWeight) {
            return Intensity.BRUTAL;
        }

        roll -= brutalWeight;
        if (roll < uneasyWeight) {
            return Intensity.UNEASY;
        }

        return Intensity.SPARSE;
    }

    private static class_1299<?> selectWeightedMob(class_5819 random) {
        // A roster with no positive total weight throws before any roll is made.
        int totalWeight = NightshiftState.MAIN_ROSTER.stream().mapToInt(NightshiftState.RosterEntry::weight).sum();
        if (totalWeight <= 0) {
            throw new IllegalStateException("Main roster must have a positive total weight");
        }

        // Subtracting each weight until the roll goes negative picks entries in proportion to
        // weight. With weights 5, 3, 2 and a roll of 6: 6−5=1, then 1−3=−2, so the second entry
        // wins.
        int roll = random.method_43048(totalWeight);
        for (NightshiftState.RosterEntry rosterEntry : NightshiftState.MAIN_ROSTER) {
            roll -= rosterEntry.weight();
            if (roll < 0) {
                return rosterEntry.entityType();
            }
        }

        throw new IllegalStateException("Weighted roster selection did not resolve a mob");
    }

    /**
     * Anomaly plans always use modifier TOUGH and behavior NONE. The mob, intensity, texts, and
     * the aggressive and spawn-suppression flags all come from the variant.
     */
    private static NightshiftState.EventPlan anomalyPlan(AnomalyDefinition definition, AnomalyVariant variant) {
        return new NightshiftState.EventPlan(
                NightshiftState.Tree.ANOMALY,
                variant.mobType(),
                variant.intensity(),
                Modifier.TOUGH,
                Behavior.NONE,
                definition,
                variant.flavorText(),
                variant.scorecardText(),
                variant.isAggressive(),
                variant.suppressesSpawns());
    }
}
