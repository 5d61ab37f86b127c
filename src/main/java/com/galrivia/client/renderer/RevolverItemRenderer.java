/*
 * Dynamic item renderer that draws a revolver as two separately baked models, the body and the
 * cylinder. For hand display contexts it reads a reload progress from the stack and game time, and
 * in first person it adds aim and recoil from RevolverAimState. It also spins the cylinder by
 * CylinderSpin's angle about a fixed axis. All transforms are applied inside one pose push/pop
 * pair so nothing leaks to later items.
 */
package com.galrivia.client.renderer;

import com.galrivia.client.CylinderSpin;
import com.galrivia.client.RevolverAimState;
import com.galrivia.item.RevolverItem;

import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * リボルバーの動的アイテムレンダラ。
 * 本体とシリンダーを別モデル（item/clockwork_revolver_body / _cylinder）で描き、
 * 手持ち時はシリンダーを回転させ、エイム・反動・リロードに応じた姿勢を加える。
 */
public class RevolverItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    public static final class_2960 BODY =
            class_2960.method_60655("trick_quiver", "item/clockwork_revolver_body");

    public static final class_2960 CYLINDER =
            class_2960.method_60655("trick_quiver", "item/clockwork_revolver_cylinder");

    /**
     * シリンダーの回転軸（モデル座標 y=7.5, z=8）。
     */
    private static final float PIVOT_Y = 7.5F / 16.0F;
    /**
     * Pixel coordinates divided by 16 give model units, e.g. 7.5 pixels becomes 0.46875.
     */
    private static final float PIVOT_Z = 8.0F / 16.0F;

    /**
     * Cached so each draw iterates one shared array instead of copying the enum values.
     */
    private static final class_2350[] DIRECTIONS = class_2350.values();

    /**
     * Reseeded before every quad lookup in drawModel, so any quad selection that depends on it is
     * the same every frame.
     */
    private final class_5819 random = class_5819.method_43047();

    @Override
    public void render(class_1799 stack, class_811 displayContext, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        class_310 mc = class_310.method_1551();
        FabricBakedModelManager modelManager = mc.method_1554();
        class_1087 body = modelManager.getModel(BODY);
        class_1087 cylinder = modelManager.getModel(CYLINDER);
        // If either model is not loaded, nothing is drawn at all, rather than a body without its
        // cylinder.
        if (body == null || cylinder == null) {
            return;
        }
        class_4588 vertexConsumer = buffers.getBuffer(class_4722.method_24074());

        boolean held = isHeld(displayContext);
        float partial = mc.method_60646().method_60637(false);
        // -1 means no reload tilt; it is forced when the item is not in a hand or no world is
        // loaded.
        float reload = held && mc.field_1687 != null ? reloadProgress(stack, mc.field_1687.method_8510(), partial) : -1.0F;

        pose.method_22903();
        // エイムと反動の姿勢
        if (displayContext == class_811.field_4322
                || displayContext == class_811.field_4321) {
            float aim = RevolverAimState.aim(partial);
            float recoil = RevolverAimState.recoil(partial);
            // Rotating by -102° about Y, translating, then rotating back makes the aim shift run
            // along a turned axis. With aim 1 the shift is (-0.34, 0.1, 0) in that frame, and the
            // model is scaled to 0.66 about its centre (0.5, 0.5, 0.5).
            pose.method_22907(class_7833.field_40716.rotationDegrees(-102.0F));
            pose.method_46416(-0.34F * aim, 0.1F * aim, 0.0F);
            pose.method_22907(class_7833.field_40716.rotationDegrees(102.0F));
            pose.method_46416(0.5F, 0.5F, 0.5F);
            pose.method_22907(class_7833.field_40716.rotationDegrees(-10.0F * aim));
            pose.method_22907(class_7833.field_40718.rotationDegrees(4.0F * aim));
            pose.method_22905(1.0F - 0.34F * aim, 1.0F - 0.34F * aim, 1.0F - 0.34F * aim);
            pose.method_46416(-0.5F, -0.5F, -0.5F);
            // Recoil lifts the gun by 0.05 and pitches it up to -16° about X; both scale linearly
            // with the recoil value.
            pose.method_46416(0.0F, 0.05F * recoil, 0.0F);
            pose.method_22907(class_7833.field_40714.rotationDegrees(-16.0F * recoil));
        }
        // リロード中は銃を傾ける
        if (reload >= 0.0F) {
            // flick is sin(reload·π), peaking at reload 0.5 with 28° about Z and 18° about Y, and
            // back to 0 at both ends. The translate pair makes the tilt pivot on the point (5.5,
            // 4, 8) pixels.
            float flick = class_3532.method_15374(reload * (float) Math.PI);
            pose.method_46416(5.5F / 16.0F, 4.0F / 16.0F, 8.0F / 16.0F);
            pose.method_22907(class_7833.field_40718.rotationDegrees(28.0F * flick));
            pose.method_22907(class_7833.field_40716.rotationDegrees(18.0F * flick));
            pose.method_46416(-5.5F / 16.0F, -4.0F / 16.0F, -8.0F / 16.0F);
        }

        // 本体
        drawModel(body, pose, vertexConsumer, light, overlay);

        // シリンダー：手持ち時のみ回転軸まわりに回す
        float spin = held ? CylinderSpin.renderAngle(partial) : 0.0F;
        // The inner push keeps the spin from affecting anything drawn after the cylinder; each
        // push here is matched by one of the two pops below.
        pose.method_22903();
        pose.method_46416(0.0F, PIVOT_Y, PIVOT_Z);
        pose.method_22907(class_7833.field_40714.rotationDegrees(spin));
        pose.method_46416(0.0F, -PIVOT_Y, -PIVOT_Z);
        drawModel(cylinder, pose, vertexConsumer, light, overlay);
        pose.method_22909(); // シリンダー
        pose.method_22909(); // 全体
    }

    /** リロードの進み具合（0〜1）。リロード中でなければ -1 */
    public static float reloadProgress(class_1799 stack, long gameTime, float partial) {
        long end = RevolverItem.getReloadEnd(stack);
        // A non-positive end tick marks a stack with no reload in progress.
        if (end <= 0L) {
            return -1.0F;
        }
        // The tick difference is taken in long before the partial tick is taken off, so a large
        // game time keeps its precision.
        float remaining = (float) (end - gameTime) - partial;
        if (remaining <= 0.0F) {
            return -1.0F;
        }
        // Example: with remaining equal to a quarter of RELOAD_TICKS the result is 0.75. If
        // remaining exceeds RELOAD_TICKS the clamp holds it at 0.
        return class_3532.method_15363(1.0F - remaining / RevolverItem.RELOAD_TICKS, 0.0F, 1.0F);
    }

    /**
     * Draws every face-culled quad list for the six directions, then the unculled list under the
     * null face. All quads use white colour with the given light and overlay.
     */
    private void drawModel(class_1087 model, class_4587 pose, class_4588 vertexConsumer, int light, int overlay) {
        class_4587.class_4665 last = pose.method_23760();
        for (class_2350 face : DIRECTIONS) {
            this.random.method_43052(42L);
            for (class_777 quad : model.method_4707(null, face, this.random)) {
                vertexConsumer.method_22919(last, quad, 1.0F, 1.0F, 1.0F, 1.0F, light, overlay);
            }
        }
        this.random.method_43052(42L);
        for (class_777 quad : model.method_4707(null, null, this.random)) {
            vertexConsumer.method_22919(last, quad, 1.0F, 1.0F, 1.0F, 1.0F, light, overlay);
        }
    }

    /**
     * The four hand contexts, first- and third-person in both hands; GUI, ground, head and fixed
     * displays return false.
     */
    private static boolean isHeld(class_811 displayContext) {
        return displayContext == class_811.field_4322
                || displayContext == class_811.field_4321
                || displayContext == class_811.field_4320
                || displayContext == class_811.field_4323;
    }
}
