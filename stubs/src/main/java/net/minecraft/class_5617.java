// Stand-in for Minecraft's EntityRendererFactory (class_5617), not the real class.
package net.minecraft;

/** Makes an entity renderer from the renderer context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> standinCreate(class_5618 ctx);

    /** What renderers are built with: the client's model loader and held-item renderer. */
    class class_5618 {
        private final class_5599 modelLoader;
        private final class_759 heldItemRenderer;

        public class_5618() {
            class_310 client = class_310.method_1551();
            this.modelLoader = client.method_31974();
            this.heldItemRenderer = client.standinGameRenderer().standinHeldItemRenderer();
        }

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        public class_759 method_43338() {
            return heldItemRenderer;
        }
    }
}
