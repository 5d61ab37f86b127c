// Stand-in for Minecraft's LivingEntityRenderer (class_922), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

/** Poses the model from the entity (body/head yaw, pitch, age), scales it, then runs the feature layers. */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    /**
     * Has no dying, sleeping or riding pose, unlike Minecraft, and draws invisible entities too.
     */
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public M standinModel() {
        return field_4737;
    }

    public final boolean method_4046(class_3887<T, M> feature) {
        return field_4738.add(feature);
    }

    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = lerp(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = lerp(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
        float pitch = lerp(tickDelta, entity.field_6004, entity.method_36455());
        float age = entity.field_6012 + tickDelta;
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, matrices, tickDelta);
        matrices.method_22904(0.0, -1.501, 0.0);
        // Limbs are passed as 0 and the overlay is fixed at the default, where Minecraft uses the
        // entity's walk animation and red hurt tint.
        field_4737.method_2819(entity, 0.0F, 0.0F, age, headYaw, pitch);
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity)));
        field_4737.method_2828(matrices, vertices, light, class_4608.field_21444, -1);
        for (class_3887<T, M> feature : field_4738) {
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, age, headYaw, pitch);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
