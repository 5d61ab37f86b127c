// Stand-in for Minecraft's BipedEntityRenderer (class_909), not the real class.
package net.minecraft;

/** Renderer for biped mobs; adds the held-item layer as Minecraft does. */
public abstract class class_909<T extends class_1308, M extends class_572<T>> extends class_927<T, M> {
    public class_909(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
        method_4046(new class_989<>(this, ctx.method_43338()));
    }
}
