/*
 * Draws the guardian statue block entity by easing a displayed yaw and a form progress, both
 * stored on the block entity, toward the targets it reports. Every render call advances that
 * state, so the easing speed follows the frame rate, and partialTick is not used. Progress above
 * one half switches both pose and texture, and the middle of the transition adds a squash and
 * forced full brightness.
 */
package com.galrivia.client.renderer;

import com.galrivia.block.entity.GuardianStatueBlockEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * 护卫者雕塑 — 方块实体渲染器（程序化远古卫士模型）。
 *
 * <p>朝向平滑跟随方块实体给出的目标角度；封印/破封之间以 formProgress
 * 渐变切换姿态与贴图，过渡中段有一次形体拉伸并全亮闪现。渲染时把原点抬到
 * y=1.5 并翻转 Y/Z 轴，使模型在方块空间正立。
 */
public class GuardianStatueRenderer implements class_827<GuardianStatueBlockEntity> {

    private static final class_2960 SEALED = class_2960.method_60655(
            "trick_quiver", "textures/entity/guardian_statue_sealed.png");
    private static final class_2960 FREED = class_2960.method_60655(
            "trick_quiver", "textures/entity/guardian_statue_freed.png");

    private final GuardianStatueModel model = new GuardianStatueModel(
            GuardianStatueModel.createBodyLayer().method_32109());

    public GuardianStatueRenderer(class_5614.class_5615 ctx) {
    }

    /** 角度趋近（按比例 t），支持 ±180° 环绕，用于平滑跟随朝向。 */
    private static float approachAngle(float cur, float target, float t) {
        // Wrapping the difference takes the short way round. For example, going from 170 to -170
        // gives d = 20, so with t 0.3 the step is +6 rather than a long swing the other way. Gaps
        // under 0.1 degree snap straight to the target.
        float d = class_3532.method_15393(target - cur);
        if (Math.abs(d) < 0.1f) return target;
        return cur + d * t;
    }

    @Override
    public void method_3569(GuardianStatueBlockEntity be, float partialTick,
                            class_4587 pose, class_4597 buf,
                            int packedLight, int packedOverlay) {
        // 朝向平滑跟随，每帧自行趋近。NaN 哨兵时直接锁定初值。
        if (Float.isNaN(be.renderYaw)) be.renderYaw = be.getFacingYaw();
        // A negative value marks progress as unset; it starts at the end state, so a statue that
        // is already freed does not replay the transition.
        if (be.formProgress < 0f) be.formProgress = be.isFreed() ? 1f : 0f;
        be.renderYaw = approachAngle(be.renderYaw, be.getFacingYaw(), 0.3f);

        // formProgress：封印(0) → 破封(1)，双向趋近目标。爆发峰在中段。
        float target = be.isFreed() ? 1f : 0f;
        // Each frame closes 18% of the remaining gap. From 0 toward 1 this gives 0.18, 0.328,
        // 0.449 and then 0.548, so the switch to the freed look happens on the fourth frame.
        be.formProgress += (target - be.formProgress) * 0.18f;
        float fp = be.formProgress;
        boolean showFreed = fp > 0.5f;
        // 爆发强度：仅在过渡中段出现，两端为 0。
        float burst = Math.max(0f, 4f * fp * (1f - fp));

        pose.method_22903();
        // After the Y/Z flip, model feet at y 24 land at 1.5 - 24/16 = 0, which is the block
        // floor.
        pose.method_22904(0.5, 1.5, 0.5);    // 移到方块中心、抬高 1.5
        pose.method_22905(1.0f, -1.0f, -1.0f);    // 翻转 Y/Z，使模型正立
        pose.method_22907(class_7833.field_40716.rotationDegrees(be.renderYaw));

        // 破封脉冲：横向略胖、纵向略压。
        pose.method_22905(1.0f + 0.12f * burst, 1.0f - 0.18f * burst, 1.0f + 0.12f * burst);

        if (showFreed) {
            model.poseFreed();
        } else {
            model.poseSealed();
        }

        class_2960 tex = showFreed ? FREED : SEALED;
        // 破封后及爆发帧强制全亮。
        int light = (showFreed || burst > 0.05f) ? 0x00F000F0 : packedLight;
        class_4588 vc = buf.getBuffer(class_1921.method_23578(tex));
        model.root.method_22698(pose, vc, light, class_4608.field_21444);

        // Pops the pose pushed before the transforms, so the scale and rotation do not reach later
        // block entities.
        pose.method_22909();
    }
}
