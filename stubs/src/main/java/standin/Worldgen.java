// Stand-in host: structure placement from data/<ns>/worldgen/structure_set/*.json (random_spread) and worldgen/structure/*.json.
package standin;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import java.util.Random;

public final class Worldgen {
    /** The one world's seed. */
    private static final long SEED = 0L;

    private Worldgen() {
    }

    /**
     * World generation of one chunk: every structure set whose region starts in this chunk places its (first)
     * structure there, read from worldgen/structure/<id>.json and decoded by its type's codec.
     */
    public static void generate(class_3218 world, class_1923 chunk) {
        for (class_2960 setId : DataPack.list("worldgen/structure_set")) {
            JsonObject set = DataPack.read("worldgen/structure_set", setId);
            JsonObject placement = set.getAsJsonObject("placement");
            if (!"minecraft:random_spread".equals(placement.get("type").getAsString())) continue;
            int spacing = placement.get("spacing").getAsInt();
            class_1923 start = startChunk(placement, Math.floorDiv(chunk.field_9181, spacing), Math.floorDiv(chunk.field_9180, spacing));
            if (!start.equals(chunk)) continue;
            class_2960 id = class_2960.method_60654(set.getAsJsonArray("structures").get(0).getAsJsonObject().get("structure").getAsString());
            world.standinPlaceStructure(id, structure(id), chunk);
        }
    }

    /** The structure worldgen/structure/<id>.json describes, built by the codec of its "type". */
    public static class_3195 structure(class_2960 id) {
        JsonObject json = DataPack.read("worldgen/structure", id);
        MapCodec<? extends class_3195> codec = class_7923.field_41147
                .method_10223(class_2960.method_60654(json.get("type").getAsString())).standinCodec();
        return codec.standinDecode(new class_2487());
    }

    /** RandomSpreadStructurePlacement.getStartChunk with linear spread. */
    private static class_1923 startChunk(JsonObject placement, int regionX, int regionZ) {
        int spacing = placement.get("spacing").getAsInt();
        int spread = spacing - placement.get("separation").getAsInt();
        Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + SEED + placement.get("salt").getAsLong());
        return new class_1923(regionX * spacing + random.nextInt(spread), regionZ * spacing + random.nextInt(spread));
    }
}
