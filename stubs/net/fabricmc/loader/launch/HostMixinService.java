// Part of the stand-in for Fabric Loader (not the real Fabric Loader): the Mixin service of the host launcher.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** Mixin service: finds classes through the newest game class loader, reads bytes from the class path. */
public final class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    static volatile IMixinTransformerFactory transformerFactory;
    /** The class loader of the latest start; classes are looked up through it (it delegates the rest). */
    static volatile ClassLoader gameLoader;

    static ClassLoader loader() {
        ClassLoader l = gameLoader;
        return l != null ? l : HostMixinService.class.getClassLoader();
    }

    @Override public String getName() { return "NightshiftHost"; }
    @Override public boolean isValid() { return true; }

    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) transformerFactory = f;
        super.offer(internal);
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return HostMixinService.class.getClassLoader().getResourceAsStream(name); }

    // IClassProvider
    @Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }

    // IClassBytecodeProvider: untransformed bytes of any class, JDK classes included
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, flags);
        return node;
    }

    static byte[] classBytes(String name) throws ClassNotFoundException, IOException {
        String res = name.replace('.', '/') + ".class";
        InputStream found = HostMixinService.class.getClassLoader().getResourceAsStream(res);
        if (found == null) found = ClassLoader.getSystemResourceAsStream(res);
        if (found != null) try (InputStream in = found) { return in.readAllBytes(); }
        int slash = res.lastIndexOf('/'); // last resort: the JDK's own image
        if (slash > 0) {
            FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
            Path pkg = jrt.getPath("/packages", res.substring(0, slash).replace('/', '.'));
            if (Files.isDirectory(pkg)) try (Stream<Path> mods = Files.list(pkg)) {
                for (Path m : (Iterable<Path>) mods::iterator) {
                    Path p = jrt.getPath("/modules", m.getFileName().toString(), res);
                    if (Files.exists(p)) return Files.readAllBytes(p);
                }
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Override protected ILogger createLogger(String name) { return new StderrLogger(name); }

    /** Prints warnings and worse to System.err; drops the rest. */
    static final class StderrLogger extends LoggerAdapterAbstract {
        StderrLogger(String id) { super(id); }
        @Override public String getType() { return "stderr"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }
        @Override public void log(Level level, String message, Throwable t) {
            if (level.compareTo(Level.WARN) > 0) return;
            System.err.println("[Mixin/" + getId() + "] " + level + ": " + message);
            if (t != null) t.printStackTrace();
        }
        @Override public void log(Level level, String message, Object... params) {
            if (level.compareTo(Level.WARN) > 0) return;
            StringBuilder b = new StringBuilder();
            int i = 0, from = 0, at;
            while ((at = message.indexOf("{}", from)) >= 0 && params != null && i < params.length) {
                b.append(message, from, at).append(params[i++]);
                from = at + 2;
            }
            b.append(message.substring(from));
            Throwable t = params != null && params.length > i && params[params.length - 1] instanceof Throwable x ? x : null;
            log(level, b.toString(), t);
        }
    }
}
