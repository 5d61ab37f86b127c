// Stand-in host: tag membership read from data/<ns>/tags/<registry dir>/<path>.json (and the host's standin/data/) on the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Tags {
    private static final Map<String, Set<class_2960>> CACHE = new HashMap<>();

    private Tags() {
    }

    /** True if the tag's JSON (following #tag references) lists the id. */
    public static boolean contains(class_6862<?> tag, class_2960 id) {
        return id != null && members(tag.comp_326().method_29177().method_12832(), tag.comp_327()).contains(id);
    }

    /** All ids a tag lists, after resolving #references; registry dir e.g. "item", "worldgen/structure". */
    public static synchronized Set<class_2960> members(String dir, class_2960 tagId) {
        String cacheKey = dir + "|" + tagId;
        Set<class_2960> cached = CACHE.get(cacheKey);
        if (cached != null) return cached;
        Set<class_2960> out = new HashSet<>();
        CACHE.put(cacheKey, out); // guards against reference cycles
        String path = tagId.method_12836() + "/tags/" + dir + "/" + tagId.method_12832() + ".json";
        try {
            for (String root : DataPack.ROOTS) read(root + path, dir, out);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return out;
    }

    /** Adds what every copy of the file on the classpath lists. */
    private static void read(String path, String dir, Set<class_2960> out) throws Exception {
        Enumeration<URL> urls = Tags.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                for (JsonElement v : o.getAsJsonArray("values")) {
                    String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    if (s.startsWith("#")) out.addAll(members(dir, class_2960.method_60654(s.substring(1))));
                    else out.add(class_2960.method_60654(s));
                }
            }
        }
    }
}
