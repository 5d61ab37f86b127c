// Stand-in host: the data pack on the classpath (data/<ns>/<dir>/<path>.json, then the host's vanilla pack standin/data/...).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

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
}
