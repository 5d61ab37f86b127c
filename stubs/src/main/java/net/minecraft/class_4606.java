// Stand-in for Minecraft's EyesFeatureRenderer (class_4606), not the real class.
package net.minecraft;

/** Draws the context model again in a full-bright eyes layer. */
public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_17165().method_2828(matrices, vertexConsumers.getBuffer(method_23193()), 15728640, class_4608.field_21444, -1);
    }

    public abstract class_1921 method_23193();
}
