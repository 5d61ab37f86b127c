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
 * 护卫者雕塑（封印态）· 物品形态渲染。
 *
 * <p>与方块版共用同一套模型（{@link GuardianStatueModel}）与封印态贴图，保证
 * 物品 ⇄ 方块外观一致：手持/GUI 中显示缩小的封印雕塑。
 *
 * <p>模型以方块体坐标建模：x/z 居中于 0，脚底在 y=24。
 * 这里将原点平移到中心并整体缩小，使其落进物品的 16×16 盒。
 */
public class GuardianStatueItemRenderer
        implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    private static final class_2960 TEX = class_2960.method_60655(
            "trick_quiver", "textures/entity/guardian_statue_sealed.png");

    private final GuardianStatueModel model = new GuardianStatueModel(
            GuardianStatueModel.createBodyLayer().method_32109());

    @Override
    public void render(class_1799 stack, class_811 mode,
                       class_4587 pose, class_4597 buf,
                       int light, int overlay) {
        // 物品只显示封印态。
        model.poseSealed();

        pose.method_22903();
        // 平移到物品盒中心，缩小适配物品盒。
        pose.method_22904(0.5, 0.5, 0.5);
        // After the flip, later translates are in model space at half scale.
        pose.method_22905(0.5f, -0.5f, -0.5f); // 整体缩小 + Y/Z 翻转正对镜头
        // The figure spans model y -8..24, so its middle is y=8, half a block. This shift brings the
        // middle to 0, which lands at world y 0.5, so the half-size figure fills the box from 0 to 1.
        pose.method_22904(0.0, -0.5, 0.0);
        class_4588 vc = buf.getBuffer(class_1921.method_23578(TEX));
        // poseSealed above resets the limbs it moves first, so this renderer's own model always
        // draws the sealed pose.
        model.root.method_22698(pose, vc, light, class_4608.field_21444);
        pose.method_22909();
    }
}
