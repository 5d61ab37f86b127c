// Stand-in for Minecraft's MobEntityRenderer (class_927), not the real class.
package net.minecraft;

/** Renderer for mobs (leashes are looks-only). */
public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }
}
