// Stand-in for Minecraft's EntityModelLoader (class_5599), not the real class.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

/** Builds model parts from the layers registered through Fabric's EntityModelLayerRegistry. */
public class class_5599 {
    public class_630 method_32072(class_5601 layer) {
        class_5607 data = EntityModelLayerRegistry.standinGet(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.method_32109();
    }
}
