/*
 * Draws the turret as an item in a fixed display pose that ignores any block entity state. The
 * model is built once and reused, and every call sets its four animated values before drawing,
 * between a push and pop so the caller's matrix stack is left as it was.
 */
package com.galrivia.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

public class KarakuriTurretItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private static final class_2960 TEX = class_2960.method_60655("trick_quiver", "textures/entity/karakuri_turret.png");
    private KarakuriTurretModel model;

    @Override
    public void render(class_1799 stack, class_811 mode,
                       class_4587 pose, class_4597 buf, int light, int overlay) {
        // The baked layer is fetched from the client's entity model loader on the first render,
        // not at construction.
        if (model == null) model = new KarakuriTurretModel(class_310.method_1551().method_31974()
                .method_32072(KarakuriTurretModel.LAYER));

        // These values are radians: 0.5 yaw is about 28.6 degrees and 0.45 pitch about 25.8. A
        // string pivot of -1.5 matches the block renderer's -7.5 + wind * 6.4 at a wind of about
        // 0.94.
        model.turret.field_3675 = 0.5f;
        model.cradle.field_3654 = 0.45f;
        model.string.field_3655 = -1.5f;
        model.winch.field_3674 = 0f;

        pose.method_22903();
        pose.method_22904(0.5, 0.5, 0.5);
        pose.method_22904(0.0, 0.06, 0.0); // small vertical offset within the slot
        // scaled to fit the slot; mirrored like the world model
        pose.method_22905(0.92f, -0.92f, -0.92f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(0f));

        class_4588 vc = buf.getBuffer(class_1921.method_23578(TEX));
        model.rootPart().method_22698(pose, vc, light, class_4608.field_21444);

        pose.method_22909();
    }
}
