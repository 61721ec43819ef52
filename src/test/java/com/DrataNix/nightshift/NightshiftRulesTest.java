package com.DrataNix.nightshift;

import static com.DrataNix.nightshift.NightshiftState.AnomalyDefinition.*;
import static org.junit.jupiter.api.Assertions.*;

import com.DrataNix.nightshift.NightshiftState.*;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class NightshiftRulesTest {
    static final Class<IllegalArgumentException> IAE = IllegalArgumentException.class;
    @TempDir static Path dir;
    static MinecraftServer server;

    static class R extends class_5819 {
        final Deque<Float> f = new ArrayDeque<>();
        final Deque<Integer> i = new ArrayDeque<>();
        R(float... fs) { super(0); for (float x : fs) f.add(x); }
        R ints(int... is) { for (int x : is) i.add(x); return this; }
        @Override public float method_43057() { return f.isEmpty() ? 0 : f.poll(); }
        @Override public int method_43048(int b) { return i.isEmpty() ? 0 : i.poll(); }
    }

    static class_3218 world(long time) {
        try {
            var c = MinecraftServer.class.getDeclaredConstructor(Path.class, long.class, PrintStream.class, List.class);
            c.setAccessible(true);
            server = c.newInstance(dir, 1L, System.out, List.of());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        class_3218 w = server.method_3847(class_1937.field_25179);
        w.setTimeOfDay(time);
        return w;
    }

    static NightshiftConfig cfg(float anomaly) {
        var c = new NightshiftConfig();
        c.fogEnabled = false;
        c.anomalyTreeChance = anomaly;
        return c;
    }

    static NightshiftState st(int infamy, int events) {
        var s = new NightshiftState();
        s.infamy = infamy;
        s.eventsTriggeredCount = events;
        return s;
    }

    static NightshiftState gen(NightshiftState s, class_3218 w, float anomaly, R r) {
        s.generateEvent(w, r, cfg(anomaly));
        return s;
    }

    static void kill(NightshiftState s, UUID u, int n) { for (int k = 0; k < n; k++) s.recordEventMobKill(u); }

    @Nested class Trigger {
        NightshiftConfig c = cfg(0);
        NightshiftState s = st(0, 0);
        { c.eventChance = .1f; c.pityCeiling = .3f; }

        @Test void pityRaisesChancePerMissAndResetsOnHit() {
            assertFalse(s.rollForEventTrigger(new R(0.12f), c));
            assertEquals(1, s.pityCounter);
            assertTrue(s.rollForEventTrigger(new R(0.12f), c));
            assertEquals(0, s.pityCounter);
        }

        @Test void chanceIsCappedByCeiling() {
            s.pityCounter = 10;
            assertFalse(s.rollForEventTrigger(new R(0.35f), c));
            assertEquals(11, s.pityCounter);
        }
    }

    @Nested class IntensityRoll {
        @ParameterizedTest
        @CsvSource({"0,.1499,BRUTAL", "0,.15,UNEASY", "0,.4999,UNEASY", "0,.5,SPARSE",
                "19,.16,UNEASY", "20,.16,BRUTAL", "99,0,BRUTAL", "100,.049,CATACLYSMIC", "100,.29,BRUTAL",
                "140,.08,CATACLYSMIC", "140,.1,BRUTAL"})
        void bandsShiftWithInfamy(int infamy, float roll, Intensity want) {
            var s = gen(st(infamy, 0), world(24000), 0, new R(.99f, roll));
            assertEquals(Tree.MAIN, s.currentTree);
            assertEquals(want, s.currentIntensity);
        }

        @Test void anomalyChanceStepsPerFull20Infamy() {
            assertEquals(0.22f, st(39, 0).getEffectiveAnomalyChance(cfg(.2f)), 1e-6f);
        }
    }

    @Nested class Anomaly {
        @Test void infamy100OnMoonPhase0ForcesKillerBunny() {
            var s = gen(st(100, 9), world(0), 1, new R());
            assertEquals(KILLER_BUNNY, s.currentAnomalyDefinition);
            assertEquals(class_1299.field_6140, s.currentMobType);
            assertTrue(s.isKillerBunnyEvent());
        }

        @Test void otherMoonPhaseLetsGatesDecide() {
            assertEquals(CAVE_SPIDER, gen(st(100, 0), world(24000), 1, new R()).currentAnomalyDefinition);
        }

        @Test void noGatePassingFallsBackToMainTree() {
            assertEquals(Tree.MAIN, gen(st(99, 0), world(0), 1, new R()).currentTree);
        }

        @Test void fiveEventsOpenBabyZombieAndDisarmedSkeleton() {
            assertEquals(Tree.MAIN, gen(st(0, 3), world(24000), 1, new R()).currentTree);
            var s = gen(st(0, 4), world(24000), 1, new R().ints(1, 2));
            assertEquals(DISARMED_SKELETON, s.currentAnomalyDefinition);
            assertEquals(Intensity.BRUTAL, s.currentIntensity);
        }

        @Test void endermenNeedAPlayerWhoEnteredTheEnd() {
            var w = world(24000);
            var p = new class_3222(w, "Steve", System.out);
            server.method_3760().method_14571().add(p);
            assertEquals(Tree.MAIN, gen(st(0, 0), w, 1, new R()).currentTree);
            p.method_14236().grant(server.method_3851().method_12896(class_2960.method_60655("minecraft", "story/enter_the_end")));
            var s = gen(st(0, 0), w, 1, new R().ints(0, 1));
            assertEquals(ENDERMEN, s.currentAnomalyDefinition);
            assertEquals(Intensity.UNEASY, s.currentIntensity);
        }
    }

    @Nested class SilentNightOnly {
        NightshiftState s = st(0, 0);
        @BeforeEach void unlock() { kill(s, UUID.randomUUID(), 51); s.endEvent(); }

        @Test void missedRollFallsBackToMainTree() {
            gen(s, world(24000), 1, new R(0, .05f));
            assertEquals(Tree.MAIN, s.currentTree);
            assertNotNull(s.currentMobType);
        }

        @Test void hitSuppressesSpawnsWithoutMobType() {
            gen(s, world(24000), 1, new R(0, .049f));
            assertEquals(SILENT_NIGHT, s.currentAnomalyDefinition);
            assertTrue(s.isSpawnSuppressed && s.isFogActive);
            assertNull(s.currentMobType);
        }
    }

    @Nested class Invariants {
        EventPlan plan(Tree t, class_1299<?> m, AnomalyDefinition d, boolean sup) {
            return new EventPlan(t, m, Intensity.SPARSE, Modifier.TOUGH, Behavior.NONE, d, null, null, false, sup);
        }

        @Test void planRejectsMismatches() {
            var z = class_1299.field_6051;
            assertThrows(IAE, () -> plan(Tree.MAIN, null, null, false));
            assertThrows(IAE, () -> plan(Tree.MAIN, z, null, true));
            assertThrows(IAE, () -> plan(Tree.ANOMALY, z, null, false));
            assertThrows(IAE, () -> plan(Tree.MAIN, z, BABY_ZOMBIE, false));
        }

        @Test void variantRejectsMismatches() {
            assertThrows(IAE, () -> new AnomalyVariant(null, Intensity.SPARSE, false, false, "", null));
            assertThrows(IAE, () -> new AnomalyVariant(class_1299.field_6051, Intensity.SPARSE, false, true, "", null));
        }

        @Test void getVariantWrapsIndex() {
            assertEquals(Intensity.UNEASY, DISARMED_SKELETON.getVariant(4).intensity());
            assertEquals(Intensity.BRUTAL, DISARMED_SKELETON.getVariant(-1).intensity());
        }
    }

    @Nested class EndEvent {
        @ParameterizedTest
        @CsvSource({"10,10,13", "5,0,0", "195,20,200"})
        void infamyMovesByKillsMinus7Clamped(int infamy, int kills, int want) {
            var s = st(infamy, 0);
            s.killCount = kills;
            s.endEvent();
            assertEquals(want, s.infamy);
        }

        @Test void over50KillsByOnePlayerUnlocksSilentNightForGood() {
            var s = st(0, 0);
            UUID a = UUID.randomUUID();
            kill(s, a, 50);
            kill(s, UUID.randomUUID(), 1);
            s.endEvent();
            assertFalse(s.isSilentNightUnlocked());
            s.beginEvent();
            kill(s, a, 51);
            s.endEvent();
            s.beginEvent();
            assertTrue(s.isSilentNightUnlocked());
        }
    }

    @Nested class Texts {
        NightshiftState s = st(0, 0);

        @ParameterizedTest
        @CsvSource({"0,hid well", "9,pathetic", "10,scraped by", "99,agony", "100,no summit"})
        void scorecardBands(int kills, String part) {
            s.killCount = kills;
            assertTrue(s.getScorecardText().contains(part));
        }

        @Test void anomalyScorecardWinsOnlyOnAnomalyTreeWhenSet() {
            s.currentAnomalyScorecardText = "X";
            assertTrue(s.getScorecardText().contains("hid well"));
            s.currentTree = Tree.ANOMALY;
            assertEquals("X", s.getScorecardText());
            s.currentAnomalyScorecardText = null;
            assertTrue(s.getScorecardText().contains("hid well"));
        }

        @Test void flavorPluralsAndBehavior() {
            s.currentMobType = class_1299.field_6145;
            s.currentModifier = Modifier.TOUGH;
            s.currentIntensity = Intensity.BRUTAL;
            assertEquals(" §eA brutal night of tough Witches approaches...§r", s.getFlavorText());
            s.currentMobType = class_1299.field_6137;
            s.currentBehavior = Behavior.SKITTISH;
            assertEquals(" §eA brutal night of skittish tough Skeletons approaches...§r", s.getFlavorText());
        }

        @Test void nullMobOffAnomalyTreeGetsGenericLine() {
            s.currentMobType = null;
            s.currentAnomalyFlavorText = "X";
            assertEquals(" §eAn unnatural night descends...§r", s.getFlavorText());
            s.currentTree = Tree.ANOMALY;
            assertEquals("X", s.getFlavorText());
        }
    }

    @Nested class Saved {
        static String dump(NightshiftState s) {
            return Arrays.asList(s.isEventActive, s.currentMobType, s.currentIntensity, s.currentModifier,
                    s.currentBehavior, s.killCount, s.infamy, s.isFogActive, s.pityCounter, s.eventsTriggeredCount,
                    s.isSilentNightUnlocked(), s.currentTree, s.isCurrentEventAggressive, s.isSpawnSuppressed,
                    s.currentAnomalyFlavorText, s.currentAnomalyDefinition, s.currentAnomalyScorecardText).toString();
        }

        static NightshiftState trip(NightshiftState s) {
            return NightshiftState.readNbt(s.method_75(new class_2487(), null), null);
        }

        @Test void roundTripKeepsFields() {
            var s = st(0, 0);
            kill(s, UUID.randomUUID(), 51);
            s.endEvent();
            s.forceAnomalyEvent(new R(), cfg(0), CAVE_SPIDER, 1);
            s.currentBehavior = Behavior.SKITTISH;
            s.isCurrentEventAggressive = s.isFogActive = true;
            s.currentAnomalyScorecardText = "s";
            s.killCount = 12;
            s.pityCounter = 3;
            assertEquals(dump(s), dump(trip(s)));
        }

        @Test void suppressedNightRestoresNullMob() {
            var s = st(0, 0);
            s.forceAnomalyEvent(new R(), cfg(0), SILENT_NIGHT, 0);
            assertEquals(dump(s), dump(trip(s)));
        }

        @Test void unknownNamesFallBackToDefaults() {
            var n = new class_2487();
            for (String k : List.of("intensity", "modifier", "behavior", "tree", "anomalyCategory")) n.method_10582(k, "NOPE");
            n.method_10582("mobType", "minecraft:dragonfly");
            assertEquals(dump(new NightshiftState()), dump(NightshiftState.readNbt(n, null)));
        }

        @Test void badUuidIsDroppedWhileTheRestLoad() {
            var n = new class_2487();
            var l = new class_2499();
            l.add(class_2519.method_23256("not-a-uuid"));
            l.add(class_2519.method_23256(UUID.randomUUID().toString()));
            n.method_10566("silentNightUnlockedPlayers", l);
            assertTrue(NightshiftState.readNbt(n, null).isSilentNightUnlocked());
        }
    }

    @Nested class Codecs {
        @Test void tagPacketWritesIdThenTag() {
            var out = new class_9129();
            NightshiftPackets.CODEC.encode(out, new NightshiftPackets(42, "t"));
            byte[] b = out.toByteArray();
            var raw = new class_9129(b);
            assertEquals(42, class_9135.field_49675.decode(raw));
            assertEquals("t", class_9135.field_48554.decode(raw));
            assertEquals(new NightshiftPackets(42, "t"), NightshiftPackets.CODEC.decode(new class_9129(b)));
        }

        @Test void fogPacketRoundTrips() {
            for (boolean v : new boolean[] {true, false}) {
                var out = new class_9129();
                NightshiftFogPacket.CODEC.encode(out, new NightshiftFogPacket(v));
                assertEquals(v, NightshiftFogPacket.CODEC.decode(new class_9129(out.toByteArray())).fogActive());
            }
        }
    }
}
