// Stand-in for Minecraft's HeldItemFeatureRenderer (class_989), not the real class.
package net.minecraft;

/** Draws the items a living entity holds; item drawing is looks-only. */
public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
    }
}
