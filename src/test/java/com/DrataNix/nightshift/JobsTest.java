/*
 * Runs the mod end to end by starting the launcher in a fresh temporary game directory with seed
 * 1, feeding typed command lines as its input and checking the console text it prints. Three
 * helpers serve every test. config must be called before run, because the start reads the JSON it
 * writes. after cuts one command's output out of the whole by its echoed "> " line. Commands that
 * repeat carry extra trailing spaces so after can find each one separately.
 * stateIsSavedAndReadBackOnTheNextStart starts twice in the same directory to see saved state read
 * back.
 */
package com.DrataNix.nightshift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the mod, each a start of the launcher with its mixins applied, driven by the
 * lines a person types into the start.
 */
class JobsTest {
    /**
     * A fresh empty directory for each test method; the launcher writes its config and world data
     * under it, so starts in different tests never see each other's files.
     */
    @TempDir
    Path dir;

    /**
     * Starts the launcher once, with the lines joined by newlines as its input, and returns
     * everything it printed. The fixed seed 1 makes the chance-based tests come out the same on
     * every run.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.run(new String[] {"--gameDir", dir.toString(), "--seed", "1"},
                new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * createDirectories is needed because a fresh game directory has no config folder yet for
     * writeString to write into.
     */
    private void config(String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/nightshift.json"), json);
    }

    /** What the command on the given line printed, up to the next typed line. */
    private static String after(String out, String line) {
        // The echo is "> ", the line and a newline, so the output begins line.length() + 3
        // characters past the match; for "tick step 1" that is 14. The newline after the line
        // keeps "tick step 1" from matching "tick step 10". indexOf takes the first echo, which is
        // why repeats are typed with extra trailing spaces.
        String rest = out.substring(out.indexOf("> " + line + "\n") + line.length() + 3);
        // Output stops at the next echoed prompt; for the last typed line it runs to the end of
        // everything printed.
        return rest.contains("\n> ") ? rest.substring(0, rest.indexOf("\n> ")) : rest;
    }

    @Test
    void modStartsWithConfigAndCommands() throws Exception {
        // The config check proves the start wrote a default file where none existed, and
        // completing after the trailing space lists the two subcommands.
        String out = run("tab nightshift trigger ");
        assertTrue(Files.readString(dir.resolve("config/nightshift.json")).contains("\"eventChance\": 0.33"));
        assertTrue(out.contains("[tab] [anomaly, main]"));
    }

    @Test
    void triggerMainForcesAnEventForOperatorsOnly() throws Exception {
        // The first line runs as Steve and is refused as if the command did not exist. The rest
        // run from the console: one error case each, then the one valid trigger at the end.
        String out = run("as Steve nightshift trigger main zombie tough brutal", "nightshift trigger main pig tough brutal",
                "nightshift trigger main zombie speed brutal", "nightshift trigger main zombie tough brutal skittish",
                "nightshift trigger main zombie speed bogus", "nightshift trigger anomaly cave_spider -1", "nightshift trigger anomaly fog",
                "nightshift trigger main zombie tough brutal");
        assertTrue(after(out, "as Steve nightshift trigger main zombie tough brutal").startsWith("[chat Steve] error: Unknown or incomplete command"));
        assertTrue(after(out, "nightshift trigger main pig tough brutal").contains("error: Unknown roster mob."));
        assertTrue(after(out, "nightshift trigger main zombie speed brutal").contains("error: That modifier isn't compatible with that mob."));
        assertTrue(after(out, "nightshift trigger main zombie tough brutal skittish").contains("error: That behavior isn't compatible with that mob."));
        assertTrue(after(out, "nightshift trigger main zombie speed bogus").contains("error: Unknown value: BOGUS"));
        assertTrue(after(out, "nightshift trigger anomaly cave_spider -1").contains("error: Integer must not be less than 0, found -1"));
        assertTrue(after(out, "nightshift trigger anomaly fog").contains("error: Unknown value: FOG"));
        // This line was also typed as Steve, but that echo reads "> as Steve ...", so after finds
        // the console's copy at the end.
        String forced = after(out, "nightshift trigger main zombie tough brutal");
        // The flavor line reaches Steve's chat even though the command came from the console.
        assertTrue(forced.contains("[chat Steve]  §eA brutal night of tough Zombies approaches...§r"));
        assertTrue(forced.contains("[Server] Nightshift event forced."));
    }

    @Test
    void triggerAnomalyPicksTheVariantByIndex() throws Exception {
        // The command accepts index 4, and getVariant wraps it around the variant list, as
        // getVariantWrapsIndex shows.
        String out = run("nightshift trigger anomaly disarmed_skeleton 4");
        assertTrue(out.contains("[chat Steve]  §eThe skeletons crave closer contact. Their march grows louder.§r"));
        assertTrue(out.contains("[Server] Nightshift anomaly event forced."));
    }

    @Test
    void tabCompletionOffersEachArgument() throws Exception {
        // Each line stops at the argument to be completed: the mob after main, a modifier starting
        // with "t" for a zombie, the intensity, the behavior, and then the anomaly names.
        String out = run("tab nightshift trigger main ", "tab nightshift trigger main zombie t", "tab nightshift trigger main zombie tough ",
                "tab nightshift trigger main zombie tough brutal ", "tab nightshift trigger anomaly ");
        assertTrue(out.contains("[tab] [creeper, skeleton, spider, witch, zombie]"));
        // Only modifiers that fit a zombie and begin with "t" are offered, which leaves just
        // tough.
        assertTrue(out.contains("[tab] [tough]"));
        assertTrue(out.contains("[tab] [brutal, cataclysmic, sparse, uneasy]"));
        assertTrue(out.contains("[tab] [none, skittish]"));
        assertTrue(out.contains("[tab] [baby_zombie, cave_spider, disarmed_skeleton, endermen, killer_bunny, silent_night]"));
    }

    @Test
    void nightlyRollStartsAndAnnouncesAnEvent() throws Exception {
        // An event chance of 1 and an anomaly chance of 0 make the nightly roll start a main-tree
        // event, so the regex can require the "A ... night of ... approaches" line.
        config("{\"eventChance\": 1.0, \"anomalyTreeChance\": 0.0}");
        // A single tick from 11799 is enough to reach the roll; after keeps only that tick's
        // output.
        String out = after(run("time set 11799", "tick step 1"), "tick step 1");
        // (?s) lets .* cross newlines, and \w+ stands for whichever intensity was rolled.
        assertTrue(out.matches("(?s)\\[chat Steve]  §eA \\w+ night of .* approaches\\.\\.\\.§r\n.*"));
        assertTrue(out.contains("[packet Steve] nightshift:fog_state"));
        assertTrue(out.contains("[packet Steve] nightshift:audio_state NightshiftAudioPacket[silentNightActive=false]"));
    }

    @Test
    void loadedMobsJoinTheEvent() throws Exception {
        // Ids follow summon order from 2. Zombie 2 exists before the trigger and must be picked up
        // when the event starts. Spider 3, skeleton 4, cave spider 5 and skeleton 6 are each
        // summoned into their own event.
        String out = run("summon zombie 3 64 0", "nightshift trigger main zombie tough brutal", "data get entity 2",
                "nightshift trigger main spider unseen sparse", "summon spider 3 64 0", "data get entity 3",
                "nightshift trigger anomaly disarmed_skeleton", "summon skeleton 2 64 0", "data get entity 4",
                "nightshift trigger anomaly cave_spider", "summon cave_spider 2 64 0",
                "nightshift trigger main skeleton tough sparse skittish", "summon skeleton 2 64 0", "tick step 10", "data get entity 6");
        assertTrue(out.contains("[packet Steve] nightshift:event_tag NightshiftPackets[entityId=2, tag=nightshift_tough]"));
        String tough = after(out, "data get entity 2");
        assertTrue(tough.contains("tags: [nightshift_event_applied, nightshift_event, nightshift_tough]"));
        // 34.0 is the brutal tough zombie's raised maximum, with its current health raised to
        // match.
        assertTrue(tough.contains("health: 34.0/34.0"));
        assertTrue(after(out, "data get entity 3").contains("effects: [invisibility (infinite)]"));
        String disarmed = after(out, "data get entity 4");
        assertTrue(disarmed.contains("mainhand: empty"));
        assertTrue(disarmed.contains("goals: [2:class_1366]"));
        // The disarmed skeleton's attack damage reads 1.2 over a base of 1.0.
        assertTrue(disarmed.contains("attack_damage: 1.2 (base 1.0"));
        assertTrue(after(out, "summon cave_spider 2 64 0").contains("NightshiftPackets[entityId=5, tag=nightshift_anomaly]"));
        String skittish = after(out, "data get entity 6");
        // After ten ticks the flee goal is running and the skeleton is no longer where it was
        // summoned, so it has moved away.
        assertTrue(skittish.contains("1:FleeFromPlayerGoal (running)"));
        assertFalse(skittish.contains("skeleton #6 at 2 64 0"));
    }

    @Test
    void aggressiveMobsTurnOnANearbyPlayer() throws Exception {
        // Steve leaves before the enderman appears, so it has no one to target. After rejoin, one
        // tick is enough for it to pick him. The second data line has a trailing space so after
        // can tell it from the first.
        String out = run("nightshift trigger anomaly endermen", "leave", "summon enderman 3 64 0", "data get entity 2",
                "rejoin", "tick step 1", "data get entity 2 ");
        assertTrue(after(out, "data get entity 2").contains("target: none"));
        assertTrue(after(out, "data get entity 2 ").contains("target: Steve"));
    }

    @Test
    void killerBunniesAppearEveryTwentyTicksUpToSix() throws Exception {
        // The first 20 ticks bring one rabbit. At one rabbit every 20 ticks, the next 200 ticks
        // would allow ten more, but only five come, which stops the count at six in all.
        String out = run("nightshift trigger anomaly killer_bunny", "tick step 20", "tick step 200", "data get entity 2");
        assertTrue(after(out, "tick step 20").contains("[spawns] rabbit x1"));
        assertTrue(after(out, "tick step 200").contains("[spawns] rabbit x5"));
        assertTrue(after(out, "data get entity 2").contains("nightshift_killer_bunny"));
    }

    @Test
    void killsOfEventMobsCountAndGiveBonuses() throws Exception {
        // All three zombies stand at 3 64 0, so the third one dies on top of what the second one
        // dropped.
        String out = run("nightshift trigger main zombie tough brutal", "summon zombie 3 64 0", "summon zombie 3 64 0", "summon zombie 3 64 0",
                "damage 2 100 by Steve", "damage 3 100 by Steve", "tick step 1", "damage 4 100 by Steve", "save-all");
        // The first kill drops an experience orb, which takes the next free id, 5.
        assertTrue(after(out, "damage 2 100 by Steve").contains("experience orb #5 (3)"));
        // save-all writes the state file, so the kill count of 3 can be read from disk.
        assertTrue(Files.readString(dir.resolve("world/data/nightshift_state.json")).contains("\"killCount\": 3"));
        // The stack the second kill left there is not copied again: one copy for each of its own.
        String[] lastKill = after(out, "damage 4 100 by Steve").split("experience orb");
        // Splitting on "[drop] item" gives one more piece than there are drops, so equal lengths
        // mean as many item drops before the orb as after it.
        assertEquals(lastKill[0].split("\\[drop] item").length, lastKill[1].split("\\[drop] item").length);
    }

    @Test
    void lootOfTaggedMobsMayDropTwice() throws Exception {
        // Ten tagged zombies are summoned at x = 2 to 11 and then killed in the same order, so
        // each id matches its position.
        List<String> lines = new ArrayList<>(List.of("nightshift trigger main zombie tough cataclysmic"));
        for (int id = 2; id < 12; id++) {
            lines.add("summon zombie " + id + " 64 0");
        }
        for (int id = 2; id < 12; id++) {
            lines.add("damage " + id + " 100 by Steve");
        }
        String out = run(lines.toArray(String[]::new));
        boolean doubled = false;
        // Each piece starts with one kill's echo. The loot is what dropped before that kill's
        // experience orb, and a piece with no orb counts as no loot.
        for (String kill : out.split("> damage")) {
            String loot = kill.contains("experience orb") ? kill.substring(0, kill.indexOf("experience orb")) : "";
            // More than two pieces means at least two item drops from a single kill.
            doubled |= loot.split("\\[drop] item").length > 2;
        }
        assertTrue(doubled);
    }

    @Test
    void eventMobSpawnsOnTheSurfaceUpToTheRaisedCap() throws Exception {
        config("{\"baseSpawnCap\": 7}");
        // The first 40 ticks fill the raised cap. Killing zombie 2 under Silent Night and waiting
        // another 40 ticks must bring no new spawns.
        String out = run("nightshift trigger main zombie tough uneasy", "tick step 40", "data get entity 2",
                "nightshift trigger anomaly silent_night", "damage 2 100 by Steve", "tick step 40");
        // The configured cap of 7 is raised, and the spawn line ends at ten zombies.
        assertTrue(after(out, "tick step 40").endsWith("[spawns] zombie x10"));
        assertTrue(after(out, "data get entity 2").contains("zombie #2 at ") && after(out, "data get entity 2").contains(" 64 "));
        // after only finds the first "tick step 40", so the second one is read from its last echo
        // onward.
        assertFalse(out.substring(out.lastIndexOf("> tick step 40")).contains("[spawns]"));
    }

    @Test
    void dawnEndsTheEventAndClearsItsMobs() throws Exception {
        // Zombie 3 takes 32 damage, which leaves it alive (the dawn scorecard still reads as no
        // kills), while zombie 2 is untouched.
        String out = run("nightshift trigger main zombie tough brutal", "summon zombie 3 64 0", "summon zombie 4 64 0",
                "damage 3 32 by Steve", "time set 22999", "tick step 1", "data get entity 2", "data get entity 3",
                "tick step 49", "data get entity 2 ", "tick step 1", "data get entity 2  ");
        // "tick step 1" is typed twice; after returns the first one, the dawn tick from 22999.
        String dawn = after(out, "tick step 1");
        assertTrue(dawn.contains("[chat Steve]  You hid well... they will return."));
        assertTrue(dawn.contains("NightshiftFogPacket[fogActive=false]"));
        assertTrue(dawn.contains("NightshiftAudioPacket[silentNightActive=false]"));
        // At dawn the untouched zombie is tagged as dying and set burning for 300 ticks, while the
        // damaged one is already gone.
        assertTrue(after(out, "data get entity 2").contains("nightshift_dying]\n  burning: 300 ticks"));
        assertTrue(after(out, "data get entity 3").contains("No entity was found"));
        // It still exists 49 ticks later and is gone after the 50th; the trailing spaces keep the
        // three data lines apart for after.
        assertTrue(after(out, "data get entity 2 ").contains("zombie #2"));
        assertTrue(after(out, "data get entity 2  ").contains("No entity was found"));
    }

    @Test
    void playerJoiningMidEventGetsItsState() throws Exception {
        // Alex joins after the event and its mob already exist, so the packets he gets come from
        // the join itself.
        String out = after(run("nightshift trigger main zombie tough brutal", "summon zombie 3 64 0", "join Alex"), "join Alex");
        assertTrue(out.contains("[packet Alex] nightshift:fog_state"));
        assertTrue(out.contains("[packet Alex] nightshift:audio_state"));
        assertTrue(out.contains("[packet Alex] nightshift:event_tag NightshiftPackets[entityId=2, tag=nightshift_tough]"));
    }

    @Test
    void sleepIsRefusedDuringAnEventWithTheSettingOn() throws Exception {
        config("{\"preventSleepDuringEvents\": true}");
        // The same sleep attempt is made before and during the event; the second has a trailing
        // space so after can tell the two apart.
        String out = run("sleep Steve", "nightshift trigger main zombie tough brutal", "sleep Steve ");
        assertTrue(after(out, "sleep Steve").contains("[sleep Steve] allowed"));
        assertTrue(after(out, "sleep Steve ").startsWith("[actionbar Steve] [Nightshift] The night is too dangerous to sleep...\n[sleep Steve] refused"));
    }

    @Test
    void stateIsSavedAndReadBackOnTheNextStart() throws Exception {
        // The first start only triggers the event and ends. The second start in the same directory
        // must pick the event up from saved state.
        run("nightshift trigger anomaly disarmed_skeleton");
        String out = run("join Alex", "summon skeleton 3 64 0", "data get entity 3");
        assertTrue(after(out, "join Alex").contains("[packet Alex] nightshift:fog_state"));
        assertTrue(after(out, "data get entity 3").contains("mainhand: empty"));
    }

    @Test
    void configValuesSteerTheHandlers() throws Exception {
        config("{\"sparseAttributeMultiplier\": 0.5}");
        String out = run("nightshift trigger main zombie tough sparse", "summon zombie 3 64 0", "data get entity 2");
        // A sparse tough zombie gets 30.0 here, against the 34.0 a brutal tough zombie gets in
        // loadedMobsJoinTheEvent.
        assertTrue(after(out, "data get entity 2").contains("health: 30.0/30.0"));
    }

    @Test
    void clientMarksTaggedMobsAndForgetsWhatIsGone() throws Exception {
        // Steve leaves only after Silent Night starts, so the last client line shows what the
        // client keeps once no world is loaded.
        String out = run("nightshift trigger main zombie tough brutal", "summon zombie 3 64 0", "tick step 1",
                "damage 2 100 by Steve", "tick step 1 ", "nightshift trigger anomaly silent_night", "leave", "tick step 2");
        // One tick after the summon, the client draws particles for zombie 2.
        assertTrue(after(out, "tick step 1").contains("[client] particles: {dust(16763904)=[#2"));
        // The regex needs "#2" followed by "]" or ",", so a longer id such as #20 would not count;
        // after the kill, zombie 2 must be gone from the list.
        assertFalse(after(out, "tick step 1 ").matches("(?s).*#2[],].*"));
        // With no world loaded, the client reports music playing, and fog stays in the 9.6 to 96.0
        // range that the thick-fog flag gives.
        assertTrue(after(out, "tick step 2").contains("music: playing; fog: 9.6 to 96.0 (thick); no world"));
    }

    @Test
    void silentNightStopsMusicAndMutesAndRaisesSounds() throws Exception {
        // Each playsound covers one case: a player step, the player hurt sound, music, ambient and
        // hostile.
        String out = run("nightshift trigger anomaly silent_night", "tick step 1", "playsound \"minecraft:block.stone.step\" player",
                "playsound \"minecraft:entity.player.hurt\" player", "playsound \"minecraft:music.game\" music",
                "playsound \"minecraft:ambient.cave\" ambient", "playsound \"minecraft:entity.zombie.ambient\" hostile");
        assertTrue(after(out, "tick step 1").contains("music: stopped"));
        // Player sounds are doubled to 2.0 except the hurt sound, hostile sounds keep 1.0, and
        // music and ambient sounds are never played at all.
        assertTrue(out.contains("plays minecraft:block.stone.step (player) at volume 2.0"));
        assertTrue(out.contains("plays minecraft:entity.player.hurt (player) at volume 1.0"));
        assertTrue(out.contains("plays minecraft:entity.zombie.ambient (hostile) at volume 1.0"));
        assertFalse(out.contains("(music)") || out.contains("(ambient)"));
    }

    @Test
    void fogNightsDrawThickFogUntilDawn() throws Exception {
        // Fog rolls are forced: brutal nights always get fog and sparse nights never do.
        config("{\"brutalFogChance\": 1.0, \"sparseFogChance\": 0.0}");
        String out = run("nightshift trigger main zombie tough sparse", "tick step 1", "nightshift trigger main zombie tough brutal",
                "tick step 2", "time set 22999", "tick step 3");
        // The trailing newline checks that no "(thick)" follows the normal range.
        assertTrue(after(out, "tick step 1").contains("fog: 172.8 to 192.0\n"));
        // The brutal night's thick fog pulls the range in to 9.6 to 96.0.
        assertTrue(after(out, "tick step 2").contains("fog: 9.6 to 96.0 (thick)"));
        // After dawn the normal range is back.
        assertTrue(after(out, "tick step 3").contains("fog: 172.8 to 192.0\n"));
    }

    @Test
    void modMenuOpensTheConfigScreen() throws Exception {
        String out = run("modmenu");
        // The screen opens with ModsScreen as its parent, and each entry shows a label, its value
        // and a help text.
        assertTrue(out.contains("[screen] Nightshift Config\n[screen] parent: ModsScreen\n"));
        assertTrue(out.contains("[screen]   Event chance = 0.33 — Baseline per-night event chance (0.0–1.0)."));
    }
}
