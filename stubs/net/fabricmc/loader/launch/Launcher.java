// Part of the stand-in for Fabric Loader (not the real Fabric Loader): starts the host with the mod's mixins applied.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Boots Mixin once per JVM, then for each start makes a fresh class loader for the game and mod classes,
 * calls the mod's entrypoints through it and hands over to the host's {@code MinecraftServer.runHost}.
 */
public final class Launcher {
    /** Packages whose classes each start's own loader defines (after Mixin has transformed them). */
    static final String[] GAME_PACKAGES = {"net.minecraft.", "com.DrataNix.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "com.mojang.", "me.shedaniel.", "com.terraformersmc."};

    private static IMixinTransformer transformer;
    private static JsonObject modJson;
    /** The mixin configs; kept here because Mixin drops them from {@link Mixins#getConfigs()} once it has selected them. */
    private static final List<Config> configs = new ArrayList<>();
    /** The {@code package} of each mixin config: Mixin refuses to transform any class under it. */
    private static final List<String> mixinPackages = new ArrayList<>();

    private Launcher() {}

    public static void main(String[] args) {
        int code;
        try {
            code = run(args, System.in, System.out);
        } catch (Throwable t) {
            t.printStackTrace();
            code = 1;
        }
        System.out.flush();
        System.exit(code);
    }

    public static int run(String[] args, InputStream in, PrintStream out) throws Exception {
        IMixinTransformer t = boot();
        // The game directory, where the host keeps its world and the config library its files.
        int gameDir = List.of(args).indexOf("--gameDir");
        System.setProperty("fabric.gameDir", gameDir >= 0 && gameDir + 1 < args.length ? args[gameDir + 1] : ".");
        GameClassLoader loader = new GameClassLoader(t);
        HostMixinService.gameLoader = loader;
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            // The host class first: being outside the mixin packages it goes through Mixin, which selects its configs.
            Class<?> server = Class.forName("net.minecraft.server.MinecraftServer", false, loader);
            JsonObject entrypoints = modJson.has("entrypoints") ? modJson.getAsJsonObject("entrypoints") : new JsonObject();
            Map<String, List<Class<?>>> classes = new LinkedHashMap<>();
            for (String key : List.of("main", "client", "modmenu")) {
                List<Class<?>> list = new ArrayList<>();
                if (entrypoints.has(key)) for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    list.add(Class.forName(name, false, loader));
                }
                classes.put(key, list);
            }
            // Load every mixin target now, so an injection that cannot be applied stops the start here.
            for (Config config : configs)
                for (String target : config.getConfig().getTargets()) Class.forName(target.replace('/', '.'), false, loader);

            Map<Class<?>, Object> instances = new IdentityHashMap<>();
            for (List<Class<?>> list : classes.values())
                for (Class<?> c : list) if (!instances.containsKey(c)) {
                    Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    instances.put(c, ctor.newInstance());
                }
            for (Class<?> c : classes.get("main")) { Object o = instances.get(c); o.getClass().getMethod("onInitialize").invoke(o); }
            for (Class<?> c : classes.get("client")) { Object o = instances.get(c); o.getClass().getMethod("onInitializeClient").invoke(o); }
            List<Object> modmenu = new ArrayList<>();
            for (Class<?> c : classes.get("modmenu")) modmenu.add(instances.get(c));

            Method host = Class.forName(server.getName(), true, loader).getMethod("runHost", String[].class, InputStream.class, PrintStream.class, List.class);
            return (Integer) host.invoke(null, args, in, out, modmenu);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error err) throw err;
            if (cause instanceof Exception ex) throw ex;
            throw e;
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Starts Mixin with the mod's configs; done once per JVM, later starts reuse the transformer. */
    private static synchronized IMixinTransformer boot() throws Exception {
        if (transformer != null) return transformer;
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IOException("fabric.mod.json is not on the class path");
            modJson = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (modJson.has("mixins")) for (JsonElement e : modJson.getAsJsonArray("mixins"))
            Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        configs.addAll(Mixins.getConfigs());
        for (Config config : configs) {
            String pkg = config.getConfig().getMixinPackage();
            if (!pkg.isEmpty()) mixinPackages.add(pkg.endsWith(".") ? pkg : pkg + ".");
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (HostMixinService.transformerFactory == null) throw new IllegalStateException("Mixin offered no transformer factory");
        transformer = HostMixinService.transformerFactory.createTransformer();
        return transformer;
    }

    static boolean isGameClass(String name) {
        for (String p : GAME_PACKAGES) if (name.startsWith(p)) return true;
        return false;
    }

    static boolean inMixinPackage(String name) {
        for (String p : mixinPackages) if (name.startsWith(p)) return true;
        return false;
    }

    static boolean isMixin(byte[] bytes) {
        boolean[] found = {false};
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if ("Lorg/spongepowered/asm/mixin/Mixin;".equals(desc)) found[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found[0];
    }

    /** Child-first for the game and mod packages: defines those classes itself from the parent's bytes, transformed. */
    static final class GameClassLoader extends ClassLoader {
        static { registerAsParallelCapable(); }
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super("nightshift-game", Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!isGameClass(name)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                if (c == null) c = findClass(name);
                if (resolve) resolveClass(c);
                return c;
            }
        }

        @Override protected Class<?> findClass(String name) throws ClassNotFoundException {
            if (!isGameClass(name)) throw new ClassNotFoundException(name);
            byte[] bytes;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            // Mixin refuses every class in a mixin package: mixins themselves go to it (accessor interfaces come
            // back loadable, real mixins are refused), plain mod classes that share the package are defined as they are.
            if (!inMixinPackage(name) || isMixin(bytes)) bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
