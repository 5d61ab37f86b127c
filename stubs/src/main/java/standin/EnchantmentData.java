// Stand-in host: loads the data-driven enchantments (data/<ns>/enchantment/*.json) into the enchantment registry.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** Fills the enchantment registry once: vanilla ones the mod names, then every enchantment JSON on the class path. */
public final class EnchantmentData {
    /**
     * The flag is static and never reset, so the registry is filled one time per JVM and later
     * server starts reuse it; Minecraft loads enchantments anew for each world it opens.
     */
    private static boolean loaded;

    private EnchantmentData() {}

    /** Called by the host when the server starts (data-pack load time). Idempotent. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        class_2378<class_1887> registry = SimpleRegistry.byKey(class_7924.field_41265);
        registry.standinAdd(class_1893.field_9103, new class_1887(5));
        registry.standinAdd(class_1893.field_9125, new class_1887(1));
        for (String path : findJsonPaths()) {
            String[] parts = path.split("/", 4); // data, ns, enchantment, name.json
            class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
            if (registry.method_10250(id)) continue;
            try (InputStream in = EnchantmentData.class.getClassLoader().getResourceAsStream(path)) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                int maxLevel = json.has("max_level") ? json.get("max_level").getAsInt() : 1;
                registry.standinAdd(class_5321.method_29179(class_7924.field_41265, id), new class_1887(maxLevel));
            } catch (Exception e) {
                throw new IllegalStateException("Bad enchantment file " + path, e);
            }
        }
    }

    /** Paths like data/ns/enchantment/name.json in every class-path directory and jar, sorted. */
    private static TreeSet<String> findJsonPaths() {
        TreeSet<String> out = new TreeSet<>();
        try {
            Enumeration<URL> roots = EnchantmentData.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path data = Paths.get(url.toURI());
                    // Depth 3 reaches only files directly in an enchantment folder; Minecraft's
                    // loader also takes nested ones, such as data/ns/enchantment/a/b.json as id
                    // a/b.
                    try (Stream<Path> files = Files.walk(data, 3)) {
                        files.map(p -> "data/" + data.relativize(p).toString().replace('\\', '/'))
                                .filter(EnchantmentData::isEnchantmentJson).forEach(out::add);
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (isEnchantmentJson(name)) out.add(name);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list enchantment data", e);
        }
        return out;
    }

    private static boolean isEnchantmentJson(String path) {
        String[] parts = path.split("/");
        return parts.length == 4 && parts[0].equals("data") && parts[2].equals("enchantment") && parts[3].endsWith(".json");
    }
}
