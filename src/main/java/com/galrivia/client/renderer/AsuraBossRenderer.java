/*
 * Renders the Asura boss through AsuraBossModel, baked from LAYER_LOCATION, with one fixed texture
 * for every instance.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.boss.AsuraBossEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class AsuraBossRenderer extends class_927<AsuraBossEntity, AsuraBossModel> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("trick_quiver", "textures/entity/asura_boss.png");

    public AsuraBossRenderer(class_5617.class_5618 ctx) {
        super(ctx, new AsuraBossModel(ctx.method_32167(AsuraBossModel.LAYER_LOCATION)), 2.6f);
    }

    @Override
    public class_2960 method_3931(AsuraBossEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(AsuraBossEntity entity, class_4587 pose, float partialTick) {
        // A factor of 1 on each axis leaves the pose unchanged, so the model's built sizes alone
        // decide the drawn size.
        pose.method_22905(1.0f, 1.0f, 1.0f);
    }
}
