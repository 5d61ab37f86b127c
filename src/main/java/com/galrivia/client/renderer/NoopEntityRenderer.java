/*
 * Entity renderer for entities that should draw nothing. Culling always reports the entity as not
 * visible, and the render method has no body, so nothing is drawn even if it is called.
 */
package com.galrivia.client.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * 何も描画しないエンティティ用のレンダラ。
 */
public class NoopEntityRenderer<T extends class_1297> extends class_897<T> {

    private static final class_2960 EMPTY = class_2960.method_60656("textures/misc/white.png");

    public NoopEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public boolean method_3933(T entity, class_4604 frustum, double camX, double camY, double camZ) {
        // Returning false culls the entity every frame, so the dispatcher skips rendering, name
        // tags included.
        return false;
    }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack,
                       class_4597 buffer, int packedLight) {
    }

    @Override
    public class_2960 method_3931(T entity) {
        // Only satisfies the abstract texture lookup; with rendering skipped, this vanilla white
        // texture is not drawn.
        return EMPTY;
    }
}
