// Stand-in for Minecraft's EntityRenderer (class_897), not the real class.
package net.minecraft;

/** Draws one kind of entity; the base draws nothing (name tags are looks-only). */
public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 ctx) {
    }

    /** Frustum culling is looks-only: every entity counts as in view. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);

    static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
