// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614), not the real class.
package net.minecraft;

/** Makes a block entity renderer from the renderer context. */
@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> standinCreate(class_5615 ctx);

    /** What block entity renderers are built with: the client's model loader. */
    class class_5615 {
        private final class_5599 modelLoader = class_310.method_1551().method_31974();

        public class_630 method_32140(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }
    }
}
