// Stand-in host: loot tables read from data/<ns>/loot_table/<path>.json (item entries, weights, rolls, set_count).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Loot {
    private Loot() {
    }

    /** The stacks the table gives for this roll, or null if there is no such table. Conditions are taken as met. */
    public static List<class_1799> roll(class_2960 table, Random random) {
        JsonObject json = DataPack.read("loot_table", table);
        if (json == null) return null;
        List<class_1799> out = new ArrayList<>();
        for (JsonElement p : array(json, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            for (int n = number(pool.get("rolls"), random); n > 0; n--) {
                JsonObject entry = pick(array(pool, "entries"), random);
                if (entry == null || !"minecraft:item".equals(entry.get("type").getAsString())) continue;
                int count = 1;
                for (JsonElement f : array(entry, "functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    if ("minecraft:set_count".equals(fn.get("function").getAsString())) count = number(fn.get("count"), random);
                }
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString())), count);
                if (!stack.method_7960()) out.add(stack);
            }
        }
        return out;
    }

    /** What a block drops: its table blocks/<path>, or (no table, as for Minecraft's own blocks here) its item. */
    public static List<class_1799> blockDrops(class_2248 block, Random random) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        List<class_1799> drops = roll(class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()), random);
        if (drops != null) return drops;
        class_1799 self = new class_1799(block.method_8389());
        return self.method_7960() ? List.of() : List.of(self);
    }

    /** Fills a container's empty slots from a table, each stack in a random free slot (chests on first open). */
    public static void fill(class_2960 table, long seed, List<class_1799> slots) {
        Random random = new Random(seed);
        List<class_1799> loot = roll(table, random);
        if (loot == null) return;
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) if (slots.get(i).method_7960()) free.add(i);
        Collections.shuffle(free, random);
        for (int i = 0; i < loot.size() && i < free.size(); i++) slots.set(free.get(i), loot.get(i));
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A number provider: a constant, or {min, max} uniform (whole numbers, both ends included). */
    private static int number(JsonElement n, Random random) {
        if (n.isJsonPrimitive()) return (int) Math.floor(n.getAsFloat());
        int min = (int) Math.floor(n.getAsJsonObject().get("min").getAsFloat());
        int max = (int) Math.floor(n.getAsJsonObject().get("max").getAsFloat());
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    private static JsonObject pick(JsonArray entries, Random random) {
        int total = 0;
        for (JsonElement e : entries) total += weight(e.getAsJsonObject());
        if (total <= 0) return null;
        int at = random.nextInt(total);
        for (JsonElement e : entries) {
            at -= weight(e.getAsJsonObject());
            if (at < 0) return e.getAsJsonObject();
        }
        return null;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }
}
