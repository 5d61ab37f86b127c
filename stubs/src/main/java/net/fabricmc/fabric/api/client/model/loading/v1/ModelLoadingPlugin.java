// Stand-in for Fabric API's ModelLoadingPlugin, not the real class.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2960;

/** Plugins run when the client loads its models (standin.Host after the client entrypoints). */
@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> STANDIN_PLUGINS = new ArrayList<>();
    /** Extra model ids the plugins asked for; the baked model manager serves these. */
    Set<class_2960> STANDIN_EXTRA_MODELS = new LinkedHashSet<>();

    static void register(ModelLoadingPlugin plugin) {
        STANDIN_PLUGINS.add(plugin);
    }

    /** Runs every registered plugin once, collecting the model ids they add. */
    static void standinLoadModels() {
        for (ModelLoadingPlugin plugin : STANDIN_PLUGINS) {
            plugin.onInitializeModelLoader(ids -> STANDIN_EXTRA_MODELS.addAll(List.of(ids)));
        }
    }

    void onInitializeModelLoader(Context pluginContext);

    @FunctionalInterface
    interface Context {
        void addModels(class_2960... ids);
    }
}
