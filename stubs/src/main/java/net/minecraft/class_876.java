// Stand-in for Minecraft's ProjectileEntityRenderer (class_876), not the real class.
package net.minecraft;

import org.joml.Quaternionf;

/** Renders arrows: turns to the arrow's yaw and pitch (the arrow quads are looks-only). */
public abstract class class_876<T extends class_1665> extends class_897<T> {
    public class_876(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3875(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_3875(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(lerp(tickDelta, entity.field_5982, entity.method_36454()) - 90.0F)));
        matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(lerp(tickDelta, entity.field_6004, entity.method_36455()))));
        vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity)));
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
