/*
 * Checks the night rules directly on NightshiftState, its nested records and the packet codecs,
 * without going through the console. ScriptedRandom fixes what each roll returns. worldAt builds a
 * new server at a chosen time of day and replaces the static server. generate runs event
 * generation with a config whose anomaly chance is given. Nested classes group the trigger roll,
 * intensity bands, anomaly gates, record checks, the end of a night, texts, NBT saving and the
 * packet wire format.
 */
package com.DrataNix.nightshift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.DrataNix.nightshift.NightshiftState.AnomalyDefinition;
import com.DrataNix.nightshift.NightshiftState.AnomalyVariant;
import com.DrataNix.nightshift.NightshiftState.Behavior;
import com.DrataNix.nightshift.NightshiftState.EventPlan;
import com.DrataNix.nightshift.NightshiftState.Intensity;
import com.DrataNix.nightshift.NightshiftState.Modifier;
import com.DrataNix.nightshift.NightshiftState.Tree;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules of the night, checked directly on the state and the packets. */
class NightshiftRulesTest {
    /**
     * Static, so one directory serves every server that worldAt builds in this class.
     */
    @TempDir
    static Path directory;

    /**
     * Set anew by each worldAt call; the endermen test reaches through it to the world it has just
     * built.
     */
    static MinecraftServer server;

    /** Hands out the scripted floats and ints in order, then zeros. */
    static class ScriptedRandom extends class_5819 {
        private final float[] floats;
        private int[] ints = {};
        private int floatsUsed;
        private int intsUsed;

        ScriptedRandom(float... floats) {
            super(0);
            this.floats = floats;
        }

        /**
         * Returns this, so a script can be built in one expression, as in new
         * ScriptedRandom().withInts(1, 2).
         */
        ScriptedRandom withInts(int... ints) {
            this.ints = ints;
            return this;
        }

        @Override
        public float method_43057() {
            // Once the floats run out every draw is 0, so an empty ScriptedRandom sends every
            // float roll to its lowest value.
            return floatsUsed < floats.length ? floats[floatsUsed++] : 0;
        }

        @Override
        public int method_43048(int bound) {
            // The bound is ignored: the scripted value is returned as it is, so it must already
            // suit the caller's range.
            return intsUsed < ints.length ? ints[intsUsed++] : 0;
        }
    }

    /**
     * Builds a new server through its private constructor (the shared directory, seed 1, standard
     * out and an empty list) and returns the world from method_3847, set to the given time. Times
     * 0 and 24000 are one day apart, which the anomaly tests use as two different moon phases.
     */
    static class_3218 worldAt(long timeOfDay) {
        try {
            var constructor = MinecraftServer.class.getDeclaredConstructor(Path.class, long.class, PrintStream.class, List.class);
            constructor.setAccessible(true);
            server = constructor.newInstance(directory, 1L, System.out, List.of());
        } catch (ReflectiveOperationException exception) {
            // Reflection failures become unchecked exceptions, so callers need no throws clause.
            throw new IllegalStateException(exception);
        }
        var world = server.method_3847(class_1937.field_25179);
        world.setTimeOfDay(timeOfDay);
        return world;
    }

    /**
     * Turns fog off and sets only the anomaly tree chance; every other value keeps
     * NightshiftConfig's default.
     */
    static NightshiftConfig configWithAnomalyChance(float anomalyChance) {
        var config = new NightshiftConfig();
        config.fogEnabled = false;
        config.anomalyTreeChance = anomalyChance;
        return config;
    }

    static NightshiftState stateWith(int infamy, int eventsTriggered) {
        var state = new NightshiftState();
        state.infamy = infamy;
        state.eventsTriggeredCount = eventsTriggered;
        return state;
    }

    /**
     * Returns the same state it was given, so assertions can chain on the call.
     */
    static NightshiftState generate(NightshiftState state, class_3218 world, float anomalyChance, ScriptedRandom random) {
        state.generateEvent(world, random, configWithAnomalyChance(anomalyChance));
        return state;
    }

    /**
     * Every kill is recorded for the same player.
     */
    static void recordKills(NightshiftState state, UUID player, int kills) {
        for (int kill = 0; kill < kills; kill++) {
            state.recordEventMobKill(player);
        }
    }

    /** The nightly trigger roll and its pity. */
    @Nested
    class Trigger {
        /**
         * An anomaly chance of 0 keeps these rolls on the main tree.
         */
        NightshiftConfig config = configWithAnomalyChance(0);
        NightshiftState state = stateWith(0, 0);

        @BeforeEach
        void setChances() {
            config.eventChance = 0.1f;
            config.pityCeiling = 0.3f;
        }

        @Test
        void pityRaisesChancePerMissAndResetsOnHit() {
            // 0.12 is above the base 0.1, so the first roll misses and pity rises to 1. The same
            // 0.12 then hits, so one miss lifted the chance above 0.12, and the hit sets pity back
            // to 0.
            assertFalse(state.rollForEventTrigger(new ScriptedRandom(0.12f), config));
            assertEquals(1, state.pityCounter);
            assertTrue(state.rollForEventTrigger(new ScriptedRandom(0.12f), config));
            assertEquals(0, state.pityCounter);
        }

        @Test
        void chanceIsCappedByCeiling() {
            // However high ten misses push the chance, the ceiling holds it at 0.3, so 0.35 misses
            // and pity still counts up to 11.
            state.pityCounter = 10;
            assertFalse(state.rollForEventTrigger(new ScriptedRandom(0.35f), config));
            assertEquals(11, state.pityCounter);
        }
    }

    /** The intensity bands and their infamy bonuses. */
    @Nested
    class IntensityRoll {
        /**
         * Each row gives the infamy, the intensity roll and the expected band. At infamy 0 the
         * line between UNEASY and SPARSE lies at 0.5. At 19 infamy a roll of 0.16 is still UNEASY,
         * but at 20 it is BRUTAL. At 140, 0.08 is CATACLYSMIC and 0.1 is BRUTAL.
         */
        @ParameterizedTest
        @CsvSource({"0, 0.15, UNEASY", "0, 0.4999, UNEASY", "0, 0.5, SPARSE", "19, 0.16, UNEASY", "20, 0.16, BRUTAL", "99, 0, BRUTAL",
                "100, 0.29, BRUTAL", "140, 0.08, CATACLYSMIC", "140, 0.1, BRUTAL"})
        void bandsShiftWithInfamy(int infamy, float roll, Intensity expected) {
            // 0.99 is the first scripted float and the row's roll is the second; the day-24000
            // world stays clear of moon phase 0.
            var state = generate(stateWith(infamy, 0), worldAt(24000), 0, new ScriptedRandom(0.99f, roll));
            assertEquals(Tree.MAIN, state.currentTree);
            assertEquals(expected, state.currentIntensity);
        }

        @Test
        void anomalyChanceStepsPerFull20Infamy() {
            // 39 infamy holds one full step of 20, and 0.22 sits 0.02 above the base 0.2; the 19
            // left over adds nothing.
            assertEquals(0.22f, stateWith(39, 0).getEffectiveAnomalyChance(configWithAnomalyChance(0.2f)), 1e-6f);
        }
    }

    /** The anomaly gates and the killer-bunny override. */
    @Nested
    class Anomaly {
        @Test
        void infamy100OnMoonPhase0ForcesKillerBunny() {
            // Infamy 100 and nine earlier events on moon phase 0 at time 0, with an empty script
            // that makes every roll 0.
            var state = generate(stateWith(100, 9), worldAt(0), 1, new ScriptedRandom());
            assertEquals(AnomalyDefinition.KILLER_BUNNY, state.currentAnomalyDefinition);
            assertEquals(class_1299.field_6140, state.currentMobType);
            assertTrue(state.isKillerBunnyEvent());
        }

        @Test
        void otherMoonPhaseLetsGatesDecide() {
            // The same infamy one day later falls on a different moon phase, so the override is
            // skipped and the gates pick CAVE_SPIDER.
            assertEquals(AnomalyDefinition.CAVE_SPIDER,
                    generate(stateWith(100, 0), worldAt(24000), 1, new ScriptedRandom()).currentAnomalyDefinition);
        }

        @Test
        void noGatePassingFallsBackToMainTree() {
            // Infamy 99 on phase 0 neither gets the override nor opens any gate, so even a certain
            // anomaly chance falls back to MAIN.
            assertEquals(Tree.MAIN, generate(stateWith(99, 0), worldAt(0), 1, new ScriptedRandom()).currentTree);
        }

        @Test
        void fiveEventsOpenBabyZombieAndDisarmedSkeleton() {
            // Three earlier events keep this gate closed and four open it. The ints 1 and 2 then
            // steer the picks to DISARMED_SKELETON at BRUTAL.
            assertEquals(Tree.MAIN, generate(stateWith(0, 3), worldAt(24000), 1, new ScriptedRandom()).currentTree);
            var state = generate(stateWith(0, 4), worldAt(24000), 1, new ScriptedRandom().withInts(1, 2));
            assertEquals(AnomalyDefinition.DISARMED_SKELETON, state.currentAnomalyDefinition);
            assertEquals(Intensity.BRUTAL, state.currentIntensity);
        }

        @Test
        void endermenNeedAPlayerWhoEnteredTheEnd() {
            var world = worldAt(24000);
            var player = new class_3222(world, "Steve", System.out);
            // Steve is added through method_3760().method_14571(); before he holds the
            // advancement, the tree stays MAIN.
            server.method_3760().method_14571().add(player);
            assertEquals(Tree.MAIN, generate(stateWith(0, 0), world, 1, new ScriptedRandom()).currentTree);
            // Granting story/enter_the_end opens the ENDERMEN gate for the next generation.
            player.method_14236().grant(server.method_3851().method_12896(class_2960.method_60655("minecraft", "story/enter_the_end")));
            // The ints 0 and 1 steer the picks to ENDERMEN at UNEASY.
            var state = generate(stateWith(0, 0), world, 1, new ScriptedRandom().withInts(0, 1));
            assertEquals(AnomalyDefinition.ENDERMEN, state.currentAnomalyDefinition);
            assertEquals(Intensity.UNEASY, state.currentIntensity);
        }
    }

    /** Silent Night's own 5% roll. */
    @Nested
    class SilentNightOnly {
        NightshiftState state = stateWith(0, 0);

        @BeforeEach
        void unlockSilentNight() {
            // 51 kills by one player, followed by endEvent, unlock Silent Night on this state
            // before each test.
            recordKills(state, UUID.randomUUID(), 51);
            state.endEvent();
        }

        @Test
        void missedRollFallsBackToMainTree() {
            // The first scripted float is 0 and the second is Silent Night's own roll. 0.05 misses
            // the 5%, so the main tree takes over with a mob type set.
            generate(state, worldAt(24000), 1, new ScriptedRandom(0, 0.05f));
            assertEquals(Tree.MAIN, state.currentTree);
            assertNotNull(state.currentMobType);
        }

        @Test
        void hitSuppressesSpawnsWithoutMobType() {
            // 0.049 falls under 5%, so Silent Night is chosen. Fog comes on even though this
            // config turns fog off, and no mob type is set.
            generate(state, worldAt(24000), 1, new ScriptedRandom(0, 0.049f));
            assertEquals(AnomalyDefinition.SILENT_NIGHT, state.currentAnomalyDefinition);
            assertTrue(state.isSpawnSuppressed);
            assertTrue(state.isFogActive);
            assertNull(state.currentMobType);
        }
    }

    /** The checks of event plans and anomaly variants. */
    @Nested
    class Invariants {
        /**
         * Only the tree, mob type, anomaly definition and suppressed flag vary; everything else is
         * fixed.
         */
        EventPlan plan(Tree tree, class_1299<?> mobType, AnomalyDefinition definition, boolean suppressed) {
            return new EventPlan(tree, mobType, Intensity.SPARSE, Modifier.TOUGH, Behavior.NONE, definition, null, null, false, suppressed);
        }

        @Test
        void planRejectsMismatches() {
            var zombie = class_1299.field_6051;
            // Refused: a main night without a mob, a main night with spawns suppressed, an anomaly
            // night without a definition, and a main night that carries one.
            assertThrows(IllegalArgumentException.class, () -> plan(Tree.MAIN, null, null, false));
            assertThrows(IllegalArgumentException.class, () -> plan(Tree.MAIN, zombie, null, true));
            assertThrows(IllegalArgumentException.class, () -> plan(Tree.ANOMALY, zombie, null, false));
            assertThrows(IllegalArgumentException.class, () -> plan(Tree.MAIN, zombie, AnomalyDefinition.BABY_ZOMBIE, false));
        }

        @Test
        void variantRejectsMismatches() {
            // Refused: a variant with no mob type whose fourth flag is false, and a variant with a
            // mob whose fourth flag is true.
            assertThrows(IllegalArgumentException.class, () -> new AnomalyVariant(null, Intensity.SPARSE, false, false, "", null));
            assertThrows(IllegalArgumentException.class, () -> new AnomalyVariant(class_1299.field_6051, Intensity.SPARSE, false, true, "", null));
        }

        @Test
        void getVariantWrapsIndex() {
            // Index 4 and index -1 both land inside DISARMED_SKELETON's variant list instead of
            // failing.
            assertEquals(Intensity.UNEASY, AnomalyDefinition.DISARMED_SKELETON.getVariant(4).intensity());
            assertEquals(Intensity.BRUTAL, AnomalyDefinition.DISARMED_SKELETON.getVariant(-1).intensity());
        }
    }

    /** Infamy and the Silent Night unlock at the end of a night. */
    @Nested
    class EndEvent {
        /**
         * Worked rows: 10 + 10 − 7 = 13; 5 + 0 − 7 = −2, clamped to 0; 195 + 20 − 7 = 208, clamped
         * to 200.
         */
        @ParameterizedTest
        @CsvSource({"10, 10, 13", "5, 0, 0", "195, 20, 200"})
        void infamyMovesByKillsMinus7Clamped(int infamy, int kills, int expected) {
            var state = stateWith(infamy, 0);
            state.killCount = kills;
            state.endEvent();
            assertEquals(expected, state.infamy);
        }

        @Test
        void over50KillsByOnePlayerUnlocksSilentNightForGood() {
            var state = stateWith(0, 0);
            var player = UUID.randomUUID();
            // 51 kills in the night, but split 50 and 1 between two players, so neither passes 50
            // and nothing unlocks.
            recordKills(state, player, 50);
            recordKills(state, UUID.randomUUID(), 1);
            state.endEvent();
            assertFalse(state.isSilentNightUnlocked());
            state.beginEvent();
            // The same player now makes 51 kills within a single night.
            recordKills(state, player, 51);
            state.endEvent();
            // A further beginEvent keeps the unlock, so it outlasts the night it was earned in.
            state.beginEvent();
            assertTrue(state.isSilentNightUnlocked());
        }
    }

    /** The flavor and scorecard lines. */
    @Nested
    class Texts {
        NightshiftState state = stateWith(0, 0);

        /**
         * 0 kills has a line of its own, 9 and 10 fall in different bands, and so do 99 and 100.
         */
        @ParameterizedTest
        @CsvSource({"0, hid well", "9, pathetic", "10, scraped by", "99, agony", "100, no summit"})
        void scorecardBands(int kills, String expectedPart) {
            state.killCount = kills;
            assertTrue(state.getScorecardText().contains(expectedPart));
        }

        @Test
        void anomalyScorecardWinsOnlyOnAnomalyTreeWhenSet() {
            // The anomaly scorecard text is used only when the tree is ANOMALY and the text is
            // set; otherwise the 0-kill line is used.
            state.currentAnomalyScorecardText = "X";
            assertTrue(state.getScorecardText().contains("hid well"));
            state.currentTree = Tree.ANOMALY;
            assertEquals("X", state.getScorecardText());
            state.currentAnomalyScorecardText = null;
            assertTrue(state.getScorecardText().contains("hid well"));
        }

        @Test
        void flavorPluralsAndBehavior() {
            state.currentMobType = class_1299.field_6145;
            state.currentModifier = Modifier.TOUGH;
            state.currentIntensity = Intensity.BRUTAL;
            // Witch becomes Witches, and the modifier comes before the plural mob name.
            assertEquals(" §eA brutal night of tough Witches approaches...§r", state.getFlavorText());
            state.currentMobType = class_1299.field_6137;
            state.currentBehavior = Behavior.SKITTISH;
            // A behavior other than NONE is placed before the modifier.
            assertEquals(" §eA brutal night of skittish tough Skeletons approaches...§r", state.getFlavorText());
        }

        @Test
        void nullMobOffAnomalyTreeGetsGenericLine() {
            // Without a mob type, the generic line is used off the anomaly tree even when anomaly
            // flavor text is set; on the anomaly tree that text is used instead.
            state.currentMobType = null;
            state.currentAnomalyFlavorText = "X";
            assertEquals(" §eAn unnatural night descends...§r", state.getFlavorText());
            state.currentTree = Tree.ANOMALY;
            assertEquals("X", state.getFlavorText());
        }
    }

    /** Saving the state to NBT and reading it back. */
    @Nested
    class Saved {
        /**
         * Gathers the saved fields into one string, so assertEquals compares them all at once and
         * a failure shows which ones differ.
         */
        static String describe(NightshiftState state) {
            return Arrays.asList(state.isEventActive, state.currentMobType, state.currentIntensity, state.currentModifier,
                    state.currentBehavior, state.killCount, state.infamy, state.isFogActive, state.pityCounter, state.eventsTriggeredCount,
                    state.isSilentNightUnlocked(), state.currentTree, state.isCurrentEventAggressive, state.isSpawnSuppressed,
                    state.currentAnomalyFlavorText, state.currentAnomalyDefinition, state.currentAnomalyScorecardText).toString();
        }

        static NightshiftState saveAndRead(NightshiftState state) {
            // Writes through method_75 into a new compound and reads it back with readNbt; both
            // calls take null as their second argument.
            return NightshiftState.readNbt(state.method_75(new class_2487(), null), null);
        }

        @Test
        void roundTripKeepsFields() {
            var state = stateWith(0, 0);
            recordKills(state, UUID.randomUUID(), 51);
            state.endEvent();
            // Cave spider at variant 1, forced after Silent Night is unlocked. The fields set by
            // hand afterwards hold values other than their defaults.
            state.forceAnomalyEvent(new ScriptedRandom(), configWithAnomalyChance(0), AnomalyDefinition.CAVE_SPIDER, 1);
            state.currentBehavior = Behavior.SKITTISH;
            state.isCurrentEventAggressive = true;
            state.isFogActive = true;
            state.currentAnomalyScorecardText = "s";
            state.killCount = 12;
            state.pityCounter = 3;
            assertEquals(describe(state), describe(saveAndRead(state)));
        }

        @Test
        void suppressedNightRestoresNullMob() {
            var state = stateWith(0, 0);
            // Silent Night has no mob type, and the round trip must keep it null.
            state.forceAnomalyEvent(new ScriptedRandom(), configWithAnomalyChance(0), AnomalyDefinition.SILENT_NIGHT, 0);
            assertEquals(describe(state), describe(saveAndRead(state)));
        }

        @Test
        void unknownNamesFallBackToDefaults() {
            var nbt = new class_2487();
            // Every name key and the mob id hold values that match nothing, so the result must
            // equal a fresh state.
            for (String key : List.of("intensity", "modifier", "behavior", "tree", "anomalyCategory")) {
                nbt.method_10582(key, "NOPE");
            }
            nbt.method_10582("mobType", "minecraft:dragonfly");
            assertEquals(describe(new NightshiftState()), describe(NightshiftState.readNbt(nbt, null)));
        }

        @Test
        void badUuidIsDroppedWhileTheRestLoad() {
            var nbt = new class_2487();
            var players = new class_2499();
            // One bad entry and one valid UUID: the bad one is dropped, and the valid one still
            // unlocks Silent Night.
            players.add(class_2519.method_23256("not-a-uuid"));
            players.add(class_2519.method_23256(UUID.randomUUID().toString()));
            nbt.method_10566("silentNightUnlockedPlayers", players);
            assertTrue(NightshiftState.readNbt(nbt, null).isSilentNightUnlocked());
        }
    }

    /** The wire format of the packets. */
    @Nested
    class Codecs {
        @Test
        void tagPacketWritesIdThenTag() {
            var buffer = new class_9129();
            // The bytes are read back with the two single-value codecs in turn, id first and then
            // tag, and then decoded whole.
            NightshiftPackets.CODEC.encode(buffer, new NightshiftPackets(42, "t"));
            var bytes = buffer.toByteArray();
            var rawBuffer = new class_9129(bytes);
            assertEquals(42, class_9135.field_49675.decode(rawBuffer));
            assertEquals("t", class_9135.field_48554.decode(rawBuffer));
            assertEquals(new NightshiftPackets(42, "t"), NightshiftPackets.CODEC.decode(new class_9129(bytes)));
        }

        @Test
        void fogPacketRoundTrips() {
            // Both flag values must survive encoding and decoding.
            for (boolean fogActive : new boolean[] {true, false}) {
                var buffer = new class_9129();
                NightshiftFogPacket.CODEC.encode(buffer, new NightshiftFogPacket(fogActive));
                assertEquals(fogActive, NightshiftFogPacket.CODEC.decode(new class_9129(buffer.toByteArray())).fogActive());
            }
        }
    }
}
