// Stand-in for Minecraft's VertexConsumerProvider (class_4597), not the real class.
package net.minecraft;

/** Hands out a vertex consumer per render layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** The frame's provider; every layer gets the same no-op consumer. */
    class class_4598 implements class_4597 {
        private static final class_4588 NONE = new class_4588() {};

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return NONE;
        }
    }
}
