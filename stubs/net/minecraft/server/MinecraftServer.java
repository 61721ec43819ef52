// Stand-in for Minecraft's dedicated server (a host program, not rebuilt): one overworld in a world
// folder, players and their integrated client, and a console that reads one line at a time until
// `stop` or the end of input. Each line is a command for the dispatcher, or one of the things the
// game's client does (join, sleep, Tab completion, leaving the world, Mod Menu's config screen).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2989;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_9383;

public class MinecraftServer {
    private final PrintStream out;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final class_9383 reloadableRegistries = new class_9383();
    final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /**
     * Operators live only in memory for this run, unlike Minecraft's ops.json.
     */
    private final List<String> operators = new ArrayList<>();
    private final class_310 client;
    private final List<Object> modMenuEntrypoints;
    private String clientPlayer;
    boolean running = true;

    private MinecraftServer(Path gameDir, long seed, PrintStream out, List<Object> modMenuEntrypoints) {
        this.out = out;
        this.overworld = new class_3218(this, class_1937.field_25179, seed, gameDir.resolve("world"));
        this.client = new class_310(out);
        this.modMenuEntrypoints = modMenuEntrypoints;
        ClientPlayNetworking.setClient(client);
    }

    /**
     * Starts the server: arguments --gameDir DIR (default the current folder), --seed N (default a
     * random one) and --player NAME (default Steve), the first player, whose client this is.
     */
    public static int runHost(String[] args, InputStream in, PrintStream out, List<Object> modMenuEntrypoints) throws Exception {
        List<String> options = List.of(args);
        String gameDir = option(options, "--gameDir", ".");
        long seed = Long.parseLong(option(options, "--seed", Long.toString(System.nanoTime())));
        MinecraftServer server = new MinecraftServer(Path.of(gameDir), seed, out, modMenuEntrypoints);
        out.println("[Server] Starting world in " + Path.of(gameDir).resolve("world") + " with seed " + seed);
        HostCommands.register(server);
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, new class_7157(), class_2170.class_5364.field_25421);
        // Only SERVER_STARTED fires here, and SERVER_STOPPED at the end; Fabric's SERVER_STARTING
        // and SERVER_STOPPING are never invoked.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        server.clientPlayer = option(options, "--player", "Steve");
        server.join(server.clientPlayer);
        server.afterLine();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = reader.readLine()) != null) {
            // Trailing spaces stay: Tab completion of "a b " asks for the next word.
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            line = line.startsWith("tab ") ? line : line.strip();
            server.handle(line);
            server.afterLine();
        }
        server.overworld.method_17983().save();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        out.println("[Server] Stopped");
        return 0;
    }

    private static String option(List<String> options, String name, String fallback) {
        int index = options.indexOf(name);
        return index >= 0 && index + 1 < options.size() ? options.get(index + 1) : fallback;
    }

    private void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> join(rest);
            case "leave" -> leave(clientPlayer);
            case "rejoin" -> join(clientPlayer);
            case "as" -> {
                String[] parts = rest.split(" ", 2);
                class_3222 player = player(parts[0]);
                if (player == null || parts.length < 2) {
                    out.println("[Server] No player was found");
                } else {
                    execute(parts[1].startsWith("/") ? parts[1].substring(1) : parts[1], source(player));
                }
            }
            case "sleep" -> sleep(rest);
            case "tab" -> complete(rest);
            case "modmenu" -> openConfigScreen();
            default -> execute(line.startsWith("/") ? line.substring(1) : line, new class_2168(this, null, 4));
        }
    }

    private void execute(String command, class_2168 source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    class_2168 source(class_3222 player) {
        return new class_2168(this, player, player.permissionLevel);
    }

    /** Packets reach the players, then the spawns since the last print are listed. */
    void afterLine() {
        deliverPackets();
        if (!overworld.spawnTally.isEmpty()) {
            out.println("[spawns] " + overworld.spawnTally.entrySet().stream().map(e -> e.getKey() + " x" + e.getValue()).collect(Collectors.joining(", ")));
            overworld.spawnTally.clear();
        }
    }

    private void deliverPackets() {
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            ServerPlayNetworking.deliver(player, player.getName().equals(clientPlayer));
        }
    }

    /** One tick: the world (clock, spawns, mobs, END_WORLD_TICK), packets, then the client's tick. */
    void tick() {
        // Nothing here ticks on a timer, unlike Minecraft's server loop of 20 ticks a second; tick
        // runs only when called, as by /tick step.
        overworld.tick();
        deliverPackets();
        client.tick();
    }

    void reportClient() {
        client.report();
    }

    void join(String name) {
        if (player(name) != null) {
            out.println("[Server] " + name + " is already online");
            return;
        }
        class_3222 player = new class_3222(overworld, name, out);
        player.setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        player.permissionLevel = operators.contains(name) ? 4 : 0;
        player.method_5814(0.5, class_1937.SURFACE_Y, 0.5);
        playerManager.method_14571().add(player);
        overworld.method_18456().add(player);
        overworld.method_8649(player);
        if (name.equals(clientPlayer)) {
            client.field_1687 = new class_638(overworld);
        }
        out.println("[Server] " + name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, player.field_13987, this);
    }

    private void leave(String name) {
        class_3222 player = player(name);
        if (player == null) {
            out.println("[Server] " + name + " is not online");
            return;
        }
        // No ServerPlayConnectionEvents.DISCONNECT fires here, though Fabric fires it when a
        // player leaves.
        playerManager.method_14571().remove(player);
        overworld.method_18456().remove(player);
        player.method_31472();
        client.field_1687 = null;
        out.println("[Server] " + name + " left the game");
    }

    private void sleep(String name) {
        class_3222 player = player(name);
        if (player == null) {
            out.println("[Server] No player was found");
            return;
        }
        // Only the ALLOW_SLEEPING event decides; Minecraft's own checks on time of day and nearby
        // monsters do not run, and the player never lies down.
        class_1657.class_1658 refusal = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(player, player.method_24515());
        out.println("[sleep " + name + "] " + (refusal == null ? "allowed" : "refused: " + refusal));
    }

    private void complete(String partial) {
        String command = partial.startsWith("/") ? partial.substring(1) : partial;
        List<String> suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(command, new class_2168(this, null, 4)))
                .join().getList().stream().map(Suggestion::getText).toList();
        out.println("[tab] " + suggestions);
    }

    /** As Mod Menu does: each modmenu entrypoint's factory makes the screen, with the mod list as parent. */
    private void openConfigScreen() {
        for (Object entrypoint : modMenuEntrypoints) {
            ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(new ModsScreen()).render(out);
        }
    }

    /** Mod Menu's list of mods, the parent of a mod's config screen. */
    static class ModsScreen extends class_437 {
        ModsScreen() {
            super(class_2561.method_43470("Mods"));
        }
    }

    class_3222 player(String name) {
        return playerManager.method_14571().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    void op(String name) {
        operators.add(name);
        class_3222 player = player(name);
        if (player != null) {
            player.permissionLevel = 4;
        }
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        // Only the overworld exists, so any other dimension key gives null, where Minecraft also
        // has the Nether and the End.
        return key.equals(overworld.method_27983()) ? overworld : null;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_9383 method_58576() {
        return reloadableRegistries;
    }

    public class_310 client() {
        return client;
    }

    public PrintStream out() {
        return out;
    }
}
