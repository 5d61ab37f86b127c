// Stand-in for Fabric API's FabricBakedModelManager, not the real class.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_2960;

/** Implemented by the baked model manager (class_1092): extra models by id. */
public interface FabricBakedModelManager {
    class_1087 getModel(class_2960 id);
}
