// Stand-in for Minecraft's BakedModelManager (class_1092), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

/** Serves the extra models that model loading plugins asked for (model files are not read: no quads). */
public class class_1092 implements FabricBakedModelManager {
    private final Map<class_2960, class_1087> models = new HashMap<>();

    @Override
    public class_1087 getModel(class_2960 id) {
        if (!ModelLoadingPlugin.STANDIN_EXTRA_MODELS.contains(id)) return null;
        return models.computeIfAbsent(id, k -> (state, face, random) -> List.of());
    }
}
