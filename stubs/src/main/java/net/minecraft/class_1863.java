// Stand-in for Minecraft's RecipeManager (class_1863), not the real class.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Recipes by id, read from data/<ns>/recipe/<path>.json on the classpath when first asked for. */
public class class_1863 {
    private final Map<class_2960, Optional<class_8786<?>>> recipes = new HashMap<>();

    public Optional<class_8786<?>> method_8130(class_2960 id) {
        // Reads a recipe from the classpath the first time it is asked for and caches misses too,
        // while Minecraft loads every recipe from data packs at reload.
        return recipes.computeIfAbsent(id, class_1863::load);
    }

    private static Optional<class_8786<?>> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/recipe/" + id.method_12832() + ".json";
        try (InputStream in = class_1863.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new class_8786<>(id, json));
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
