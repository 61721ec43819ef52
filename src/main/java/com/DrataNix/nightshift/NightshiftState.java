/*
 * Holds a world's saved night-event state along with the catalog an event is drawn from. Nested
 * enums and records describe intensities, modifiers, behaviors, and anomaly definitions with their
 * unlock gates and variants. Instance fields track the active event, kill tallies, infamy, pity,
 * and players who unlocked Silent Night. Generation is delegated to NightshiftEventGenerator, and
 * a resulting EventPlan is copied in by startEvent. Kills are then counted by recordEventMobKill,
 * and endEvent settles infamy and unlocks. method_75 and readNbt write and restore the fields
 * under fixed string keys, and getOrCreate returns the shared instance for a world.
 */
package com.DrataNix.nightshift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8779;

/**
 * One instance per world is obtained through getOrCreate, so every caller on that world reads and
 * mutates the same fields.
 */
public class NightshiftState extends class_18 {
    public boolean isFogActive = false;
    /**
     * Kills of event mobs during the current night; beginEvent zeroes it, and endEvent turns it
     * into an infamy change.
     */
    public int killCount = 0;
    /**
     * Kept between 0 and 200 by endEvent's clamp; readNbt restores the saved number without
     * re-clamping it.
     */
    public int infamy = 0;

    /**
     * Constants run from mildest to harshest, and capMultiplier rises with them from 1.00 to 3.00.
     */
    public enum Intensity {
        SPARSE("sparse", 1.00F),
        UNEASY("uneasy", 1.50F),
        BRUTAL("brutal", 2.20F),
        CATACLYSMIC("cataclysmic", 3.00F);

        public final String descriptor;
        public final float capMultiplier;

        Intensity(String descriptor, float capMultiplier) {
            this.descriptor = descriptor;
            this.capMultiplier = capMultiplier;
        }
    }

    // Eligibility is checked against the entity type reference itself.
    public enum Modifier {
        /**
         * For field_6051, getEligible yields TOUGH and STRONG; for field_6079, it yields all four;
         * for any other non-null type, it yields SPEED and TOUGH.
         */
        SPEED("speedy", mob -> mob != class_1299.field_6051, false),
        TOUGH("tough", mob -> true, false),
        STRONG("strong", mob -> mob == class_1299.field_6051 || mob == class_1299.field_6079, false),
        UNSEEN("unseen", mob -> mob == class_1299.field_6079, false);

        public final String descriptor;
        private final Predicate<class_1299<?>> eligibility;
        /**
         * None of the four constants sets this flag, so globallyUnlocked currently never changes
         * an eligibility answer.
         */
        public final boolean requiresDragonKill;

        Modifier(String descriptor, Predicate<class_1299<?>> eligibility, boolean requiresDragonKill) {
            this.descriptor = descriptor;
            this.eligibility = eligibility;
            this.requiresDragonKill = requiresDragonKill;
        }

        /**
         * A null type is rejected before the predicate runs, so no predicate ever sees null.
         */
        public boolean isCompatibleWith(class_1299<?> mob, boolean globallyUnlocked) {
            if (mob == null) return false;
            if (this.requiresDragonKill && !globallyUnlocked) return false;
            return eligibility.test(mob);
        }

        /**
         * Returns matches in declaration order; TOUGH accepts every type, so the list is empty
         * only for a null mob.
         */
        public static List<Modifier> getEligible(class_1299<?> mob, boolean globallyUnlocked) {
            if (mob == null) return List.of();
            List<Modifier> list = new ArrayList<>(values().length);
            for (Modifier m : values()) {
                if (m.isCompatibleWith(mob, globallyUnlocked)) list.add(m);
            }
            return list;
        }
    }

    /**
     * NONE accepts every type, so getEligible returns at least NONE for any non-null mob, and
     * SKITTISH is added only for field_6137.
     */
    public enum Behavior {
        NONE("", mob -> true),
        SKITTISH("skittish", mob -> mob == class_1299.field_6137);

        public final String descriptor;
        private final Predicate<class_1299<?>> eligibility;

        Behavior(String descriptor, Predicate<class_1299<?>> eligibility) {
            this.descriptor = descriptor;
            this.eligibility = eligibility;
        }

        public boolean isCompatibleWith(class_1299<?> mob) {
            return mob != null && eligibility.test(mob);
        }

        public static List<Behavior> getEligible(class_1299<?> mob) {
            if (mob == null) return List.of();
            List<Behavior> list = new ArrayList<>(values().length);
            for (Behavior b : values()) {
                if (b.isCompatibleWith(mob)) list.add(b);
            }
            return list;
        }
    }

    /**
     * MAIN events draw from MAIN_ROSTER with the modifier and behavior choices, while ANOMALY
     * events come from an AnomalyDefinition variant.
     */
    public enum Tree {MAIN, ANOMALY}

    /**
     * A variant with suppressesSpawns true describes a night with no mob at all; mobType is null
     * exactly in that case.
     */
    public record AnomalyVariant(
            class_1299<?> mobType,
            Intensity intensity,
            boolean isAggressive,
            boolean suppressesSpawns,
            String flavorText,
            String scorecardText) {
        public AnomalyVariant {
            Objects.requireNonNull(intensity, "intensity");
            // The check runs both ways: a suppressed variant with a mob type and a non-suppressed
            // variant without one are both refused at construction.
            if (suppressesSpawns != (mobType == null)) {
                throw new IllegalArgumentException("Suppressed anomalies must not define a mob type");
            }
        }
    }

    /**
     * This is the snapshot each definition's gate is tested against; none of the gates here reads
     * config.
     */
    public record AnomalyGateContext(
            class_3218 world,
            int eventsTriggeredCount,
            int infamyLevel,
            NightshiftConfig config,
            boolean silentNightUnlocked) {
    }

    public enum AnomalyDefinition {
        /**
         * Unlocks once at least 5 events have been triggered, counted by beginEvent.
         */
        BABY_ZOMBIE(
                context -> context.eventsTriggeredCount() >= 5,
                BabyZombieBehavior.INSTANCE,
                List.of(new AnomalyVariant(
                        class_1299.field_6051,
                        Intensity.UNEASY,
                        false,
                        false,
                        " §eThe scouts report that the zombies seem...smaller?§r",
                        null))),
        /**
         * Depends on which players are online when the gate is evaluated, because
         * hasAnyPlayerEnteredEnd walks only the current player list.
         */
        ENDERMEN(
                context -> NightshiftState.hasAnyPlayerEnteredEnd(context.world()),
                null,
                List.of(
                        new AnomalyVariant(
                                class_1299.field_6091,
                                Intensity.SPARSE,
                                true,
                                false,
                                " §eSomething watches from between the blocks...§r",
                                null),
                        new AnomalyVariant(
                                class_1299.field_6091,
                                Intensity.UNEASY,
                                true,
                                false,
                                " §eThe endermen seem different tonight§r",
                                null))),
        /**
         * Its gate just reads the context flag, which callers can fill from isSilentNightUnlocked,
         * and its only variant suppresses spawns and therefore has no mob type.
         */
        SILENT_NIGHT(
                AnomalyGateContext::silentNightUnlocked,
                null,
                List.of(new AnomalyVariant(
                        null,
                        Intensity.SPARSE,
                        false,
                        true,
                        " §eAn unnatural silence falls over the land...§r",
                        " §7Dawn arrives, and nothing came. Somewhere, something was watching instead."))),
        /**
         * Shares the 5-event threshold of BABY_ZOMBIE and offers three variants, one each for
         * SPARSE, UNEASY and BRUTAL.
         */
        DISARMED_SKELETON(
                context -> context.eventsTriggeredCount() >= 5,
                DisarmedSkeletonBehavior.INSTANCE,
                List.of(
                        new AnomalyVariant(
                                class_1299.field_6137,
                                Intensity.SPARSE,
                                false,
                                false,
                                " §eThe skeletons have set aside their bows. Few answer the call tonight.§r",
                                null),
                        new AnomalyVariant(
                                class_1299.field_6137,
                                Intensity.UNEASY,
                                false,
                                false,
                                " §eThe skeletons crave closer contact. Their march grows louder.§r",
                                null),
                        new AnomalyVariant(
                                class_1299.field_6137,
                                Intensity.BRUTAL,
                                false,
                                false,
                                " §eThe skeletons have abandoned archery. Their ranks swell without end.§r",
                                null))),
        /**
         * This gate and the KILLER_BUNNY gate both open at 100 infamy, which endEvent can reach
         * only through nights with more than 7 kills.
         */
        CAVE_SPIDER(
                context -> context.infamyLevel() >= 100,
                new CaveSpiderAnomalyBehavior(),
                List.of(
                        new AnomalyVariant(
                                class_1299.field_6084,
                                Intensity.SPARSE,
                                false,
                                false,
                                " §eA sickening rustle reverberates from beneath the soil...§r",
                                null),
                        new AnomalyVariant(
                                class_1299.field_6084,
                                Intensity.UNEASY,
                                false,
                                false,
                                " §eVenomous skittering echoes through the moonlight.§r",
                                null))),
        KILLER_BUNNY(
                context -> context.infamyLevel() >= 100,
                null,
                List.of(new AnomalyVariant(
                        class_1299.field_6140,
                        Intensity.BRUTAL,
                        true,
                        false,
                        " §eThe rabbits are watching.§r",
                        null )));

        /**
         * behavior may be null, as ENDERMEN, SILENT_NIGHT and KILLER_BUNNY show.
         * Callers of getBehavior must handle that.
         */
        private final Predicate<AnomalyGateContext> gate;
        private final AnomalyBehavior behavior;
        private final List<AnomalyVariant> variants;

        AnomalyDefinition(
                Predicate<AnomalyGateContext> gate,
                AnomalyBehavior behavior,
                List<AnomalyVariant> variants) {
            this.gate = gate;
            this.behavior = behavior;
            // The copy keeps the variant list fixed after construction, so the size used by the
            // index methods cannot change.
            this.variants = List.copyOf(variants);
        }

        public boolean isUnlockedFor(AnomalyGateContext context) {
            return gate.test(context);
        }

        public AnomalyBehavior getBehavior() {
            return behavior;
        }

        /**
         * Picks uniformly among the variants; every definition here lists at least one, so the
         * bound passed to method_43048 is never zero.
         */
        public AnomalyVariant selectRandomVariant(class_5819 random) {
            return variants.get(random.method_43048(variants.size()));
        }

        /**
         * floorMod wraps any index into range: with 3 variants, index 4 maps to 1 and index -1
         * maps to 2.
         */
        public AnomalyVariant getVariant(int index) {
            return variants.get(Math.floorMod(index, variants.size()));
        }

        public int getVariantCount() {
            return variants.size();
        }

        /**
         * Returns unlocked definitions in declaration order in a new mutable list, which is empty
         * when no gate passes.
         */
        public static List<AnomalyDefinition> selectEligibleDefinitions(AnomalyGateContext context) {
            List<AnomalyDefinition> eligible = new ArrayList<>();
            for (AnomalyDefinition definition : values()) {
                if (definition.isUnlockedFor(context)) {
                    eligible.add(definition);
                }
            }
            return eligible;
        }
    }

    /**
     * MAIN_ROSTER weights total 30+30+20+15+5 = 100, so each weight reads directly as a percentage
     * share.
     */
    public record RosterEntry(class_1299<?> entityType, int weight) {}

    // Weighted pool of mob types for main-tree events.
    public static final List<RosterEntry> MAIN_ROSTER = List.of(
            new RosterEntry(class_1299.field_6051, 30),
            new RosterEntry(class_1299.field_6137, 30),
            new RosterEntry(class_1299.field_6046, 20),
            new RosterEntry(class_1299.field_6079, 15),
            new RosterEntry(class_1299.field_6145, 5));

    /**
     * Set by startEvent and cleared by endEvent, and it also guards isKillerBunnyEvent.
     */
    public boolean isEventActive = false;
    public class_1299<?> currentMobType = class_1299.field_6051;
    public Intensity currentIntensity = Intensity.SPARSE;
    public Modifier currentModifier = Modifier.SPEED;
    public Behavior currentBehavior = Behavior.NONE;
    /**
     * Number of failed trigger rolls since the last success, which raises the next roll's chance.
     */
    public int pityCounter = 0;
    public int eventsTriggeredCount = 0;
    /**
     * Per-night kills for each player UUID, cleared by beginEvent and read by endEvent for the
     * Silent Night threshold.
     */
    private final Map<UUID, Integer> eventKillsByPlayer = new HashMap<>();
    /**
     * Only ever added to, either in endEvent or when readNbt restores the saved list.
     */
    private final Set<UUID> silentNightUnlockedPlayers = new HashSet<>();
    public Tree currentTree = Tree.MAIN;
    public String currentAnomalyFlavorText = null;
    public String currentAnomalyScorecardText = null;
    public boolean isCurrentEventAggressive = false;
    /**
     * Non-null only for ANOMALY plans, as EventPlan enforces, and compared by isKillerBunnyEvent.
     */
    public AnomalyDefinition currentAnomalyDefinition = null;
    /**
     * While true, currentMobType is null, and getFlavorText falls back to its generic line unless
     * anomaly text is present.
     */
    public boolean isSpawnSuppressed = false;

    public boolean rollForEventTrigger(class_5819 random, NightshiftConfig config) {
        // Chance grows linearly with pity up to the ceiling. For example, with eventChance 0.10,
        // pityIncrement 0.05, pityCeiling 0.50 and pityCounter 3, the chance is min(0.25, 0.50) =
        // 0.25.
        float effectiveChance = Math.min(
                config.eventChance + (pityCounter * config.pityIncrement),
                config.pityCeiling);

        // method_43057 is compared strictly, so a chance of 0 never triggers and a chance at or
        // above 1 always does.
        boolean triggered = random.method_43057() < effectiveChance;

        // Reset the pity counter on success, otherwise raise it so the next roll is more likely.
        if (triggered) {
            pityCounter = 0;
        } else {
            pityCounter++;
        }

        // Called on both outcomes because pityCounter changes either way.
        method_80();
        return triggered;
    }

    /**
     * Total chance of the anomaly tree winning the tree roll, including the infamy bonus
     * layered on top of the configured base.
     */
    public float getEffectiveAnomalyChance(NightshiftConfig config) {
        // 2% per full 20 infamy points, added to the configured base chance.
        float bonusPercent = (infamy / 20) * 0.02F;
        // Integer division drops partial steps: with infamy 59, 59/20 = 2 gives a 0.04 bonus, and
        // the sum is capped at 1.0.
        return Math.min(1.0F, config.anomalyTreeChance + bonusPercent);
    }

    /**
     * Bonus weight added to the BRUTAL tier during the intensity roll:
     * 2% per full 20 infamy points.
     */
    public float getBrutalChanceBonus() {
        // Uses the same step formula as the anomaly bonus; at the infamy maximum of 200, it gives
        // 10 × 0.02 = 0.20.
        return (infamy / 20) * 0.02F;
    }

    /**
     * Bonus weight for the CATACLYSMIC tier during the intensity roll. Zero below
     * 100 infamy; from there 5% plus 2% per full 20 infamy points past 100.
     */
    public float getCataclysmicChanceBonus() {
        if (infamy < 100) return 0.0F;
        // With infamy 145, (145 - 100)/20 = 2 steps give 0.05 + 0.04 = 0.09, and at 200 the bonus
        // tops out at 0.15.
        int stepsPast100 = (infamy - 100) / 20;
        return 0.05F + (stepsPast100 * 0.02F);
    }

    /**
     * Builds the next event in NightshiftEventGenerator, which receives this state to read and
     * update.
     */
    public void generateEvent(class_3218 world, class_5819 random, NightshiftConfig config) {
        NightshiftEventGenerator.generateEvent(this, world, random, config);
    }

    /**
     * Passes explicit choices through to the generator instead of letting it roll them.
     */
    public void forceMainTreeEvent(
            class_5819 random,
            NightshiftConfig config,
            class_1299<?> mobType,
            Modifier modifier,
            Intensity intensity,
            Behavior behavior) {
        NightshiftEventGenerator.forceMainTreeEvent(this, random, config, mobType, modifier, intensity, behavior);
    }

    /**
     * eventIndex is passed as given to the generator, and getVariant can wrap such an index into
     * the variant range.
     */
    public void forceAnomalyEvent(
            class_5819 random,
            NightshiftConfig config,
            AnomalyDefinition definition,
            int eventIndex) {
        NightshiftEventGenerator.forceAnomalyEvent(this, random, config, definition, eventIndex);
    }

    /** Clears per-night kill, fog and per-player tallies and counts the new event. */
    public void beginEvent() {
        killCount = 0;
        // Clearing fog here matters because startEvent leaves isFogActive untouched when fog is
        // disabled and spawns are not suppressed.
        isFogActive = false;
        eventsTriggeredCount++;
        eventKillsByPlayer.clear();
    }

    /** Records an event-mob kill against both the global and per-player tallies. */
    public void recordEventMobKill(UUID uuid) {
        killCount++;
        // merge starts an unseen UUID at 1 and adds 1 on each later kill.
        eventKillsByPlayer.merge(uuid, 1, Integer::sum);
        method_80();
    }

    // Permanent once unlocked: the per-night map is reset every event, but this set is
    // never cleared, so any player who ever exceeds the threshold can satisfy the gate
    // on every future night.
    public boolean isSilentNightUnlocked() {
        return !this.silentNightUnlockedPlayers.isEmpty();
    }

    /**
     * Copies every plan field so that getFlavorText, getScorecardText and method_75 all see one
     * consistent event.
     */
    public void startEvent(EventPlan eventPlan, class_5819 random, NightshiftConfig config) {
        currentTree = eventPlan.tree();
        currentMobType = eventPlan.mobType();
        currentIntensity = eventPlan.intensity();
        currentModifier = eventPlan.modifier();
        currentBehavior = eventPlan.behavior();
        currentAnomalyDefinition = eventPlan.anomalyDefinition();
        currentAnomalyFlavorText = eventPlan.flavorText();
        currentAnomalyScorecardText = eventPlan.scorecardText();
        isCurrentEventAggressive = eventPlan.aggressive();
        isSpawnSuppressed = eventPlan.spawnSuppressed();

        this.isEventActive = true;

        // Suppressed nights always get fog, even when config.fogEnabled is false.
        if (isSpawnSuppressed) {
            this.isFogActive = true;
        } else if (config.fogEnabled) {
            // The roll uses the chance configured for this intensity, so a chance of 0.30 fogs
            // about three nights in ten.
            this.isFogActive = random.method_43057() < fogChanceFor(currentIntensity, config);
        }

        method_80();
    }

    // True only while the killer bunny anomaly is the active event.
    public boolean isKillerBunnyEvent() {
        // Checking isEventActive keeps a leftover definition from a finished night from counting.
        return this.isEventActive && this.currentAnomalyDefinition == AnomalyDefinition.KILLER_BUNNY;
    }

    /**
     * The switch covers all four constants, so adding an Intensity constant requires a new case
     * here.
     */
    private static float fogChanceFor(Intensity intensity, NightshiftConfig config) {
        return switch (intensity) {
            case SPARSE -> config.sparseFogChance;
            case UNEASY -> config.uneasyFogChance;
            case BRUTAL -> config.brutalFogChance;
            case CATACLYSMIC -> config.cataclysmicFogChance;
        };
    }

    /**
     * Immutable description of a chosen event that startEvent applies to the state.
     */
    public record EventPlan(
            Tree tree,
            class_1299<?> mobType,
            Intensity intensity,
            Modifier modifier,
            Behavior behavior,
            AnomalyDefinition anomalyDefinition,
            String flavorText,
            String scorecardText,
            boolean aggressive,
            boolean spawnSuppressed) {
        public EventPlan {
            Objects.requireNonNull(tree, "tree");
            Objects.requireNonNull(intensity, "intensity");
            Objects.requireNonNull(modifier, "modifier");
            Objects.requireNonNull(behavior, "behavior");
            // Enforces the same mob-type-versus-suppression rule as AnomalyVariant, so a
            // suppressed plan always arrives with a null mob type.
            if (spawnSuppressed != (mobType == null)) {
                throw new IllegalArgumentException("Spawn suppression and mob type must agree");
            }
            // Together with the next check, this makes anomalyDefinition non-null exactly for
            // ANOMALY plans.
            if (tree == Tree.ANOMALY && anomalyDefinition == null) {
                throw new IllegalArgumentException("Anomaly plans require a definition");
            }
            if (tree == Tree.MAIN && anomalyDefinition != null) {
                throw new IllegalArgumentException("Main-tree plans cannot have an anomaly definition");
            }
        }
    }

    /**
     * Checks whether any player online on the server of {@code world} has earned the
     * vanilla "end/kill_dragon" advancement.
     */
    public static boolean hasAnyPlayerKilledDragon(class_3218 world) {
        // Looks the advancement up by its id in the server's advancement set; if it cannot be
        // found, the method answers false instead of failing.
        class_8779 advancement = world.method_8503().method_3851()
                .method_12896(class_2960.method_60655("minecraft", "end/kill_dragon"));
        if (advancement == null) return false;

        // Returns at the first online player whose progress for the advancement reports
        // completion; offline players are never consulted.
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            if (player.method_14236().method_12882(advancement).method_740()) return true;
        }
        return false;
    }

    /**
     * Checks whether any player online on the server of {@code world} has earned the
     * vanilla "story/enter_the_end" advancement; gates {@link AnomalyDefinition#ENDERMEN}.
     */
    public static boolean hasAnyPlayerEnteredEnd(class_3218 world) {
        // Same lookup as hasAnyPlayerKilledDragon with a different advancement id, so the ENDERMEN
        // gate can close again when no qualifying player is online.
        class_8779 advancement = world.method_8503().method_3851()
                .method_12896(class_2960.method_60655("minecraft", "story/enter_the_end"));
        if (advancement == null) return false;

        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            if (player.method_14236().method_12882(advancement).method_740()) return true;
        }
        return false;
    }

    public void endEvent() {
        // The per-player map is not cleared here, so it still holds this night's tallies until the
        // next beginEvent.
        this.isEventActive = false;

        // Anyone with more than 50 kills this night earns a permanent Silent Night unlock
        // that survives the per-night map being cleared.
        eventKillsByPlayer.forEach((uuid, kills) -> {
            // The comparison is strict: exactly 50 kills does not unlock, while 51 does.
            if (kills > 50) {
                silentNightUnlockedPlayers.add(uuid);
            }
        });

        // Infamy moves by the night's kills minus 7, clamped to 0–200.
        int netChange = killCount - 7;
        // For example, infamy 5 with 3 kills gives 5 - 4 = 1, infamy 3 with 0 kills clamps -4 to
        // 0, and infamy 198 with 20 kills clamps 211 to 200.
        infamy = Math.clamp(infamy + netChange, 0, 200);

        this.method_80();
    }

    /**
     * Anomaly text takes precedence only when it is set; otherwise, the text is built from the
     * current mob, intensity, behavior and modifier.
     */
    public String getFlavorText() {
        if (currentTree == Tree.ANOMALY && currentAnomalyFlavorText != null) {
            return currentAnomalyFlavorText;
        }
        // A null mob type occurs on suppressed nights, and it must be caught here because the name
        // lookup below needs a type.
        if (currentMobType == null) {
            return " §eAn unnatural night descends...§r";
        }

        String rawName = currentMobType.method_5897().getString();
        String pluralName;

        // The suffix test is case-sensitive on the displayed name: a name ending in ch, such as
        // Witch, becomes Witches, and any other name just gains s.
        if (rawName.endsWith("ch") || rawName.endsWith("s")) {
            pluralName = rawName + "es";
        } else {
            pluralName = rawName + "s";
        }

        // The NONE descriptor is empty, so it is skipped to avoid a double space, while SKITTISH
        // adds "skittish ".
        String behaviorPart = currentBehavior == Behavior.NONE
                ? ""
                : currentBehavior.descriptor + " ";

        return " §eA " + currentIntensity.descriptor + " night of "
                + behaviorPart + currentModifier.descriptor + " "
                + pluralName + " approaches...§r";
    }

    /**
     * Outside the anomaly override, the kill count picks a line from ascending thresholds in steps
     * of 10.
     */
    public String getScorecardText() {
        if (currentTree == Tree.ANOMALY && currentAnomalyScorecardText != null) {
            return currentAnomalyScorecardText;
        }
        // For example, 25 kills fail the checks below 10 and below 20 and stop at the check below
        // 30.
        if (killCount == 0) return " You hid well... they will return.";
        if (killCount < 10) return " §8The sun rises over a pathetic struggle. You barely left a scratch on the dark.";

        if (killCount < 20) return " §7Morning comes. You scraped by. The shadows barely noticed you.";
        if (killCount < 30) return " §fDawn arrives. The darkness slipped away after you thinned its ranks a little";
        if (killCount < 40) return " §6Daylight returns to reclaim the land. The darkness fled before your growing defiance.";

        if (killCount < 50) return " §3The sun rises over the slaughter you wrought. The darkness fled with the dawn.";
        if (killCount < 60) return " §eThe sun pierces the canopy. You stood firm, and the horde fractured against your resolve.";
        if (killCount < 70) return " §9The moon witnessed your triumph. Few horrors escaped to see another dusk.";

        if (killCount < 80) return " §cThe moon has seen enough. The horde broke and scattered before you";
        if (killCount < 90) return " §bMorning comes. The night broke and crumbled under your assault.";
        if (killCount < 100) return " §dThe dark screams in agony as it recedes from your blade.";

        // Any count of 100 or more ends up here.
        return "§5The night lies completely silenced. There is no summit beyond this one.";
    }

    /**
     * Values are stored by name(), so a missing key or a name that matches no constant yields the
     * default, which may be null.
     */
    private static <E extends Enum<E>> E getEnumOrDefault(class_2487 nbt, String key, Class<E> enumClass, E defaultValue) {
        if (!nbt.method_10545(key)) return defaultValue;
        try {
            // method_10558 reads the stored string, and valueOf then needs an exact,
            // case-sensitive constant name.
            return Enum.valueOf(enumClass, nbt.method_10558(key));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Restores a type from its registry id string, falling back when the key is missing, the id
     * does not parse, or no such entry is registered.
     */
    private static class_1299<?> getEntityTypeOrDefault(class_2487 nbt, String key, class_1299<?> defaultValue) {
        if (!nbt.method_10545(key)) return defaultValue;
        try {
            class_2960 id = class_2960.method_12829(nbt.method_10558(key));
            // The containment check keeps an unknown id from being resolved to some other registry
            // entry.
            if (id == null || !class_7923.field_41177.method_10250(id)) return defaultValue;
            return class_7923.field_41177.method_63535(id);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Writes each field under a fixed key that readNbt reads back, and nullable values are written
     * only when present.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10556("isEventActive", isEventActive);
        // A suppressed night has no mob type, so the key is omitted and readNbt then falls back
        // before forcing the value to null.
        if (currentMobType != null) {
            nbt.method_10582("mobType", class_7923.field_41177.method_10221(currentMobType).toString());
        }
        nbt.method_10582("intensity", currentIntensity.name());
        nbt.method_10582("modifier", currentModifier.name());
        nbt.method_10582("behavior", currentBehavior.name());
        nbt.method_10569("killCount", killCount);
        nbt.method_10569("infamy", infamy);
        nbt.method_10556("isFogActive", isFogActive);
        nbt.method_10569("pityCounter", pityCounter);
        nbt.method_10569("eventsTriggeredCount", eventsTriggeredCount);

        // UUIDs are saved as strings in a list so that readNbt can parse them back one by one.
        class_2499 silentNightList = new class_2499();
        for (UUID uuid : silentNightUnlockedPlayers) {
            silentNightList.add(class_2519.method_23256(uuid.toString()));
        }
        nbt.method_10566("silentNightUnlockedPlayers", silentNightList);

        nbt.method_10582("tree", currentTree.name());
        nbt.method_10556("isCurrentEventAggressive", isCurrentEventAggressive);
        nbt.method_10556("isSpawnSuppressed", isSpawnSuppressed);
        // Absent keys on read restore these three nullable fields as null.
        if (currentAnomalyFlavorText != null) {
            nbt.method_10582("anomalyFlavorText", currentAnomalyFlavorText);
        }
        if (currentAnomalyDefinition != null) {
            nbt.method_10582("anomalyCategory", currentAnomalyDefinition.name());
        }
        if (currentAnomalyScorecardText != null) {
            nbt.method_10582("anomalyScorecardText", currentAnomalyScorecardText);
        }
        return nbt;
    }

    /**
     * Rebuilds a fresh state from saved data, replacing unreadable enum or registry values with
     * defaults rather than failing.
     */
    public static NightshiftState readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        NightshiftState state = new NightshiftState();
        state.isEventActive = nbt.method_10577("isEventActive");
        // The default is field_6051, which also matches the field's initializer.
        state.currentMobType = getEntityTypeOrDefault(nbt, "mobType", class_1299.field_6051);
        state.currentIntensity = getEnumOrDefault(nbt, "intensity", Intensity.class, Intensity.SPARSE);
        state.currentModifier = getEnumOrDefault(nbt, "modifier", Modifier.class, Modifier.SPEED);
        state.currentBehavior = getEnumOrDefault(nbt, "behavior", Behavior.class, Behavior.NONE);
        state.killCount = nbt.method_10550("killCount");
        state.infamy = nbt.method_10550("infamy");
        state.isFogActive = nbt.method_10577("isFogActive");
        state.pityCounter = nbt.method_10550("pityCounter");
        state.eventsTriggeredCount = nbt.method_10550("eventsTriggeredCount");
        // Strings that are not valid UUIDs are skipped, so one bad entry does not prevent the rest
        // from loading.
        if (nbt.method_10545("silentNightUnlockedPlayers")) {
            // 8 is the NBT string tag type
            for (String uuidString : nbt.method_10554("silentNightUnlockedPlayers", 8).stream()
                    .map(class_2520::method_10714).toList()) {
                try {
                    state.silentNightUnlockedPlayers.add(UUID.fromString(uuidString));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        state.currentTree = getEnumOrDefault(nbt, "tree", Tree.class, Tree.MAIN);
        state.isCurrentEventAggressive = nbt.method_10577("isCurrentEventAggressive");
        state.isSpawnSuppressed = nbt.method_10577("isSpawnSuppressed");
        state.currentAnomalyFlavorText = nbt.method_10545("anomalyFlavorText") ? nbt.method_10558("anomalyFlavorText") : null;
        // A null default means an unknown or absent category leaves the event without an anomaly
        // definition.
        state.currentAnomalyDefinition = getEnumOrDefault(nbt, "anomalyCategory", AnomalyDefinition.class, null);
        state.currentAnomalyScorecardText = nbt.method_10545("anomalyScorecardText") ? nbt.method_10558("anomalyScorecardText") : null;
        // Needed because a missing mobType key reads back as field_6051; this restores the rule
        // that suppression implies no mob type.
        if (state.isSpawnSuppressed) {
            state.currentMobType = null;
        }
        return state;
    }

    /**
     * Pairs the no-argument constructor for a new world with readNbt for saved data.
     */
    private static final class_18.class_8645<NightshiftState> TYPE =
            new class_18.class_8645<>(
                    NightshiftState::new,
                    NightshiftState::readNbt,
                    null
            );

    /**
     * Looks up the state under the key nightshift_state through the world's state storage,
     * creating it from TYPE when none exists.
     */
    public static NightshiftState getOrCreate(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "nightshift_state");
    }
}
