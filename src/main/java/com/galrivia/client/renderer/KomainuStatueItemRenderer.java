/*
 * Draws the statue item by building a MoriyaColossusModel straight from its layer definition on
 * first use. It forces the plain statue pose and draws the model shrunk and mirrored in the slot
 * between a push and pop.
 */
package com.galrivia.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_811;

/**
 * Item rendering for the Komainu Statue, reusing the colossus model in its statue pose.
 */
public class KomainuStatueItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private static final class_2960 STONE = class_2960.method_60655("trick_quiver", "textures/entity/moriya_colossus.png");
    private MoriyaColossusModel model;

    @Override
    public void render(class_1799 stack, class_811 mode,
                       class_4587 pose, class_4597 buf, int light, int overlay) {
        if (model == null) model = new MoriyaColossusModel(MoriyaColossusModel.createBodyLayer().method_32109());
        model.poseStatue(false); // item always renders the plain statue, never the Un pose

        pose.method_22903();
        pose.method_22904(0.5, 0.5, 0.5);
        pose.method_22905(0.45f, -0.45f, -0.45f);
        // This runs after the scale, so the shift is in scaled, flipped space. With the Y scale at
        // -0.45, a -1.4 step lifts the model by 0.63 of a block.
        pose.method_22904(0, -1.4, 0);

        class_4588 vc = buf.getBuffer(class_1921.method_23578(STONE));
        model.rootPart().method_22698(pose, vc, light, class_4608.field_21444);

        pose.method_22909();
    }
}
