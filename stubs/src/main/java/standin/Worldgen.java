// Stand-in host: structures read from data/<ns>/worldgen/structure/*.json, as world generation reads them.
package standin;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_7923;

public final class Worldgen {
    private Worldgen() {
    }

    /** The structure worldgen/structure/<id>.json describes, built by the codec of its "type". */
    public static class_3195 structure(class_2960 id) {
        JsonObject json = DataPack.read("worldgen/structure", id);
        MapCodec<? extends class_3195> codec = class_7923.field_41147
                .method_10223(class_2960.method_60654(json.get("type").getAsString())).standinCodec();
        return codec.standinDecode(new class_2487());
    }
}
