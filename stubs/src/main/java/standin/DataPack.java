// Stand-in host: the data pack on the classpath (data/<ns>/<dir>/<path>.json, then the host's vanilla pack standin/data/...).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class DataPack {
    /** The mod's data, then Minecraft's own (kept apart so one output folder can hold both). */
    static final String[] ROOTS = {"data/", "standin/data/"};

    private DataPack() {
    }

    /** The JSON of <root><ns>/<dir>/<path>.json from the first root that has it, or null. */
    public static JsonObject read(String dir, class_2960 id) {
        for (String root : ROOTS) {
            String path = root + id.method_12836() + "/" + dir + "/" + id.method_12832() + ".json";
            try (InputStream in = DataPack.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
        }
        return null;
    }

    /** Ids of every file under <root><ns>/<dir>/ on the classpath, folders and jars alike. */
    public static Set<class_2960> list(String dir) {
        Set<String> files = new TreeSet<>();
        try {
            for (String root : ROOTS) {
                Enumeration<URL> urls = DataPack.class.getClassLoader().getResources(root);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("jar".equals(url.getProtocol())) {
                        JarURLConnection c = (JarURLConnection) url.openConnection();
                        c.setUseCaches(false);
                        try (JarFile jar = c.getJarFile()) {
                            jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root))
                                    .forEach(n -> files.add(n.substring(root.length())));
                        }
                    } else {
                        Path base = Paths.get(url.toURI());
                        try (Stream<Path> walk = Files.walk(base)) {
                            walk.filter(Files::isRegularFile)
                                    .forEach(p -> files.add(base.relativize(p).toString().replace('\\', '/')));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list data/*/" + dir, e);
        }
        Set<class_2960> ids = new TreeSet<>((a, b) -> a.toString().compareTo(b.toString()));
        for (String f : files) {
            int slash = f.indexOf('/');
            if (slash < 0 || !f.endsWith(".json") || !f.startsWith(dir + "/", slash + 1)) continue;
            ids.add(class_2960.method_60655(f.substring(0, slash), f.substring(slash + dir.length() + 2, f.length() - 5)));
        }
        return ids;
    }
}
