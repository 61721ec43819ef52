// Part of the stand-in for Minecraft's server (a host program, not rebuilt): the game's commands
// that reach the mod's jobs, in plain form, on the dispatcher the mod registers on.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.stream.Collectors;

import net.minecraft.class_1102;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1642;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8779;

final class HostCommands {
    private HostCommands() {
    }

    static void register(MinecraftServer server) {
        CommandDispatcher<class_2168> dispatcher = server.dispatcher;
        class_3218 world = server.method_3847(net.minecraft.class_1937.field_25179);
        // Takes only a plain tick count, unlike Minecraft's /time set, which also accepts units
        // such as 1d and names such as noon.
        dispatcher.register(class_2170.method_9247("time").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("time", IntegerArgumentType.integer(0)).executes(c -> {
                    world.setTimeOfDay(IntegerArgumentType.getInteger(c, "time"));
                    return feedback(c, "Set the time to " + world.method_8532());
                }))));
        // Runs the ticks at once before replying, whereas Minecraft's /tick step queues them for
        // the following server ticks; it also needs a count, where Minecraft defaults to one.
        dispatcher.register(class_2170.method_9247("tick").requires(s -> s.method_9259(3))
                .then(class_2170.method_9247("step").then(class_2170.method_9244("time", IntegerArgumentType.integer(1)).executes(c -> {
                    int ticks = IntegerArgumentType.getInteger(c, "time");
                    for (int i = 0; i < ticks; i++) {
                        server.tick();
                    }
                    server.reportClient();
                    return feedback(c, "Stepped " + ticks + " ticks; time of day " + world.method_8532() % 24000);
                }))));
        // With no coordinates the entity lands at 0 64 0 rather than at the source, and word()
        // rejects the colon of a namespaced id.
        dispatcher.register(class_2170.method_9247("summon").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("entity", StringArgumentType.word())
                        .executes(c -> summon(c, world, 0, 64, 0))
                        .then(class_2170.method_9244("x", IntegerArgumentType.integer()).then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer()).executes(c -> summon(c, world,
                                        IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z"))))))));
        // Looks an entity up by its numeric network id and prints a summary, where Minecraft takes
        // a selector or UUID and prints NBT.
        dispatcher.register(class_2170.method_9247("data").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("get").then(class_2170.method_9247("entity")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer()).executes(c -> describe(c, world))))));
        // Minecraft's /damage takes a selector and a damage type before by; here by follows the
        // amount directly.
        dispatcher.register(class_2170.method_9247("damage").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("id", IntegerArgumentType.integer()).then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                        .then(class_2170.method_9247("by").then(class_2170.method_9244("player", StringArgumentType.word()).executes(c -> damage(c, server, world)))))));
        dispatcher.register(class_2170.method_9247("advancement").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("grant").then(class_2170.method_9244("player", StringArgumentType.word())
                        .then(class_2170.method_9247("only").then(class_2170.method_9244("advancement", StringArgumentType.greedyString()).executes(c -> {
                            class_3222 player = server.player(StringArgumentType.getString(c, "player"));
                            class_2960 id = class_2960.method_12829(StringArgumentType.getString(c, "advancement"));
                            class_8779 advancement = id == null ? null : server.method_3851().method_12896(id);
                            if (player == null || advancement == null) {
                                return error(c, player == null ? "No player was found" : "No advancement was found by the name '" + StringArgumentType.getString(c, "advancement") + "'");
                            }
                            player.method_14236().grant(advancement);
                            return feedback(c, "Granted the advancement [" + id + "] to " + player.getName());
                        }))))));
        // Minecraft's /playsound needs target players and plays at a position; this plays straight
        // on the client.
        dispatcher.register(class_2170.method_9247("playsound").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("sound", StringArgumentType.string()).then(class_2170.method_9244("source", StringArgumentType.word()).executes(c -> {
                    String source = StringArgumentType.getString(c, "source");
                    for (class_3419 category : class_3419.values()) {
                        if (category.method_14840().equals(source)) {
                            server.client().method_1483().method_4873(new class_1102(class_2960.method_12829(StringArgumentType.getString(c, "sound")), category));
                            return 1;
                        }
                    }
                    return error(c, "Unknown sound source: " + source);
                }))));
        dispatcher.register(class_2170.method_9247("op").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("player", StringArgumentType.word()).executes(c -> {
                    server.op(StringArgumentType.getString(c, "player"));
                    return feedback(c, "Made " + StringArgumentType.getString(c, "player") + " a server operator");
                })));
        dispatcher.register(class_2170.method_9247("save-all").requires(s -> s.method_9259(4)).executes(c -> {
            world.method_17983().save();
            return feedback(c, "Saved the game");
        }));
        dispatcher.register(class_2170.method_9247("stop").requires(s -> s.method_9259(4)).executes(c -> {
            server.running = false;
            return feedback(c, "Stopping the server");
        }));
    }

    private static int feedback(CommandContext<class_2168> context, String text) {
        context.getSource().method_9226(() -> class_2561.method_43470(text), true);
        return 1;
    }

    private static int error(CommandContext<class_2168> context, String text) {
        context.getSource().method_9213(class_2561.method_43470(text));
        return 0;
    }

    private static int summon(CommandContext<class_2168> context, class_3218 world, int x, int y, int z) {
        class_2960 id = class_2960.method_12829(StringArgumentType.getString(context, "entity"));
        class_1299<?> type = id == null ? null : class_7923.field_41177.method_63535(id);
        if (type == null) {
            return error(context, "Unable to summon entity");
        }
        class_1297 entity = type.create(world);
        entity.method_5814(x + 0.5, y, z + 0.5);
        world.method_8649(entity);
        return feedback(context, "Summoned new " + type.method_5897().getString() + " #" + entity.method_5628());
    }

    private static class_1297 entity(class_3218 world, int id) {
        for (class_1297 entity : world.method_27909()) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    private static int damage(CommandContext<class_2168> context, MinecraftServer server, class_3218 world) {
        class_3222 player = server.player(StringArgumentType.getString(context, "player"));
        if (!(entity(world, IntegerArgumentType.getInteger(context, "id")) instanceof class_1309 target) || player == null) {
            return error(context, "No entity was found");
        }
        int amount = IntegerArgumentType.getInteger(context, "amount");
        target.damage(world, new class_1282(player, player), amount);
        return feedback(context, "Applied " + amount + " damage to " + target.describe() + (target.method_31481() ? ", which died" : ""));
    }

    private static int describe(CommandContext<class_2168> context, class_3218 world) {
        class_1297 entity = entity(world, IntegerArgumentType.getInteger(context, "id"));
        if (entity == null) {
            return error(context, "No entity was found");
        }
        StringBuilder text = new StringBuilder(entity.describe()).append(" at ").append(entity.method_24515())
                .append("\n  tags: ").append(entity.method_5752());
        if (entity.fireTicks > 0) {
            text.append("\n  burning: ").append(entity.fireTicks).append(" ticks");
        }
        if (entity instanceof class_1309 living) {
            text.append("\n  health: ").append(living.method_6032()).append('/').append(living.method_6063());
            for (class_1324 attribute : class_5134.ALL.stream().map(living::method_5996).toList()) {
                text.append("\n  ").append(attribute.name()).append(": ").append((float) attribute.method_6194())
                        .append(" (base ").append((float) attribute.method_6201())
                        .append(attribute.method_6195().stream().map(m -> ", " + m.id() + " +" + m.value() + " x base").collect(Collectors.joining())).append(')');
            }
            text.append("\n  effects: ").append(living.effects()).append("\n  mainhand: ").append(living.method_6118(class_1304.field_6173));
        }
        if (entity instanceof class_1642 zombie && zombie.method_6109()) {
            text.append("\n  baby");
        }
        if (entity instanceof class_1308 mob) {
            text.append("\n  goals: ").append(mob.field_6201.method_35115())
                    .append("\n  target: ").append(mob.method_5968() == null ? "none" : mob.method_5968().describe());
        }
        return feedback(context, text.toString());
    }
}
