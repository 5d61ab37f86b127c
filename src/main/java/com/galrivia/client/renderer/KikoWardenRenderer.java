/*
 * Renders the Kiko Warden from the baked KikoWardenModel layer with one fixed texture, enlarging
 * it in the scale hook.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.boss.KikoWardenEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * Entity renderer for the Kiko Warden boss, drawn at 1.5x scale.
 */
public class KikoWardenRenderer extends class_927<KikoWardenEntity, KikoWardenModel> {

    private static final class_2960 TEXTURE = class_2960.method_60655("trick_quiver", "textures/entity/kiko_warden.png");

    private static final float BOSS_SCALE = 1.5f;

    public KikoWardenRenderer(class_5617.class_5618 ctx) {
        // The last argument is the shadow radius, one block.
        super(ctx, new KikoWardenModel(ctx.method_32167(KikoWardenModel.LAYER)), 1.0f);
    }

    @Override
    protected void method_4042(KikoWardenEntity entity, class_4587 matrices, float partialTick) {
        // All three axes are scaled equally, so proportions are kept while the model draws half
        // again as large.
        matrices.method_22905(BOSS_SCALE, BOSS_SCALE, BOSS_SCALE);
    }

    @Override
    public class_2960 method_3931(KikoWardenEntity entity) {
        return TEXTURE;
    }
}
