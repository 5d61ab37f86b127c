// Stand-in host: the java agent that applies the mod's mixins as classes load.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Premain: boots Mixin with the stand-in service, registers the mixin configs named by every
 * fabric.mod.json on the class path, then hands each newly defined class to Mixin.
 */
public final class MixinAgent {
    /** Packages never handed to Mixin: the JDK, libraries and the host itself. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "standin/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "org/slf4j/", "io/netty/", "org/joml/", "org/lwjgl/", "org/junit/", "org/opentest4j/",
        "org/apiguardian/", "org/apache/", "org/jetbrains/", "org/intellij/", "org/codehaus/"
    };
    private static final Set<String> SEEN = ConcurrentHashMap.newKeySet();
    private static final Map<String, List<String>> APPLIED = Collections.synchronizedMap(new TreeMap<>());
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static boolean started;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is always CLIENT here, even when server classes are transformed, whereas Fabric
        // Loader sets it from the environment it was launched in, client or dedicated server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Map<String, String> configs = mixinConfigs();
        configs.keySet().forEach(Mixins::addConfiguration);
        for (Config config : Mixins.getConfigs()) {
            if (configs.containsKey(config.getName())) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, configs.get(config.getName()));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandinMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null || skipped(className)) return null;
                String name = className.replace('/', '.');
                SEEN.add(name);
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM drops exceptions thrown here silently, so keep them for Host.start to report.
                    FAILURES.add(name + ": " + t);
                    System.err.println("[standin] mixin transform failed for " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
        started = true;
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) return true;
        }
        return false;
    }

    /** Mixin config name -> id of the mod naming it in the "mixins" of its fabric.mod.json. */
    static Map<String, String> mixinConfigs() {
        Map<String, String> configs = new LinkedHashMap<>();
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                String config = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
                configs.put(config, mod.get("id").getAsString());
            }
        }
        return configs;
    }

    /** Every fabric.mod.json on the class path, parsed. */
    static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    static boolean seen(String className) {
        return SEEN.contains(className);
    }

    static void recordApplied(String className, String mixinName) {
        APPLIED.computeIfAbsent(className, k -> new ArrayList<>()).add(mixinName);
    }

    /** True once premain has run (the JVM was started with this agent). */
    public static boolean started() {
        return started;
    }

    /** Target class -> mixins applied to it, so far. */
    public static Map<String, List<String>> applied() {
        synchronized (APPLIED) {
            return new TreeMap<>(APPLIED);
        }
    }

    /** Classes whose mixin transformation threw. */
    public static List<String> failures() {
        synchronized (FAILURES) {
            return new ArrayList<>(FAILURES);
        }
    }
}
