// Part of the stand-in for Fabric Loader (not the real Fabric Loader): starts the host with the mod's mixins applied.
package net.fabricmc.loader.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

// Also the class loader of each start: defines the game classes itself, passing their bytes through Mixin.
public final class Launcher extends ClassLoader {
    static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "com.DrataNix.", "net.fabricmc.api.",
            "net.fabricmc.fabric.", "com.mojang.", "me.shedaniel.", "com.terraformersmc.");

    static IMixinTransformer transformer;
    static JsonObject modJson;
    // Kept here: Mixin drops selected configs from Mixins.getConfigs().
    static final List<Config> configs = new ArrayList<>();

    private Launcher() {
        super(Launcher.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        int code = run(args, System.in, System.out);
        System.out.flush();
        System.exit(code);
    }

    public static int run(String[] args, InputStream in, PrintStream out) throws Exception {
        boot();
        int gameDir = List.of(args).indexOf("--gameDir");
        System.setProperty("fabric.gameDir", gameDir >= 0 && gameDir + 1 < args.length ? args[gameDir + 1] : ".");
        Launcher loader = new Launcher();
        try {
            // The host class makes Mixin select its configs; then every target, so a failed injection stops here.
            Class<?> server = loader.loadClass("net.minecraft.server.MinecraftServer");
            for (Config config : configs) {
                for (String target : config.getConfig().getTargets()) {
                    loader.loadClass(target.replace('/', '.'));
                }
            }
            Map<Class<?>, Object> instances = new HashMap<>();
            List<List<Object>> entrypoints = new ArrayList<>();
            // Main and client initializers both run in this one process, with the side fixed to
            // CLIENT, unlike Fabric Loader, which runs client entrypoints only on a client;
            // modmenu ones are handed to the host uncalled.
            for (String key : List.of("main", "client", "modmenu")) {
                List<Object> list = new ArrayList<>();
                // Values must be plain class names with a no-argument constructor; Fabric's
                // Class::member references and the adapter field are not supported here.
                for (String name : names(modJson.getAsJsonObject("entrypoints"), key, "value")) {
                    Class<?> c = loader.loadClass(name);
                    if (!instances.containsKey(c)) {
                        var constructor = c.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instances.put(c, constructor.newInstance());
                    }
                    list.add(instances.get(c));
                }
                entrypoints.add(list);
            }
            for (Object o : entrypoints.get(0)) {
                o.getClass().getMethod("onInitialize").invoke(o);
            }
            for (Object o : entrypoints.get(1)) {
                o.getClass().getMethod("onInitializeClient").invoke(o);
            }
            var runHost = server.getMethod("runHost", String[].class, InputStream.class, PrintStream.class, List.class);
            return (Integer) runHost.invoke(null, args, in, out, entrypoints.get(2));
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error error) throw error;
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    // The array json[key]: strings, or objects holding the string under the given field.
    static List<String> names(JsonObject json, String key, String field) {
        if (json == null || !json.has(key)) return List.of();
        return json.getAsJsonArray(key).asList().stream()
                .map(e -> e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString()).toList();
    }

    private static synchronized void boot() throws Exception {
        if (transformer != null) return;
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        try (InputStream in = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new FileNotFoundException("fabric.mod.json");
            modJson = JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
        }
        for (String config : names(modJson, "mixins", "config")) {
            Mixins.addConfiguration(config);
        }
        configs.addAll(Mixins.getConfigs());
        // Without the DEFAULT phase no mixin is applied; the method is not public.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        transformer = HostMixinService.transformerFactory.createTransformer();
    }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (GAME_PACKAGES.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            byte[] bytes = transformer.transformClassBytes(name, name, HostMixinService.bytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
