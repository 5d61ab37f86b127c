package com.galrivia.client.renderer;

import com.galrivia.block.KarakuriTurretBlock;
import com.galrivia.block.entity.KarakuriTurretBlockEntity;

import java.util.WeakHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Renders the Karakuri Turret block entity, with a glowing core lens pass.
 */
public class KarakuriTurretRenderer implements class_827<KarakuriTurretBlockEntity> {
    private static final class_2960 TEX = class_2960.method_60655("trick_quiver", "textures/entity/karakuri_turret.png");
    /**
     * Smoothed angles are kept in degrees; model rotations take radians.
     */
    private static final float DEG = (float) (Math.PI / 180);

    private static final float RESTING_PITCH = 34f; // cradle pitch when there is no target
    /**
     * One model is shared by every turret, so each render sets all animated parts before drawing.
     */
    private final KarakuriTurretModel model;

    // per-BE smoothed yaw / pitch / winch angle / winch speed so slew and spin ease rather than snap.
    // weakly keyed by the block entity so removed ones can be collected
    private final WeakHashMap<KarakuriTurretBlockEntity, float[]> smooth = new WeakHashMap<>();

    public KarakuriTurretRenderer(class_5614.class_5615 ctx) {
        this.model = new KarakuriTurretModel(ctx.method_32140(KarakuriTurretModel.LAYER));
    }

    @Override
    public void method_3569(KarakuriTurretBlockEntity be, float pt, class_4587 pose,
                       class_4597 buf, int light, int overlay) {
        class_2680 state = be.method_11010();
        class_2350 face = state.method_11654(KarakuriTurretBlock.FACING);

        float targetYaw = be.getAimYaw();
        float targetPitch = be.hasTarget() ? be.getAimPitch() : RESTING_PITCH;
        // New entries start at the current target so the first frame doesn't swing in.
        float[] sm = smooth.computeIfAbsent(be, k -> new float[] { targetYaw, targetPitch, 0f, 0f });
        // Each call closes 30% of the gap; the easing runs once per render call, not per tick.
        sm[0] = approachAngle(sm[0], targetYaw, 0.30f);
        sm[1] += (targetPitch - sm[1]) * 0.30f;

        float wind = be.getWindProgress();
        model.turret.field_3675 = sm[0] * DEG;
        model.cradle.field_3654 = sm[1] * DEG;
        // Wind 0 gives -7.5, the pivot the model is built with; wind 1 gives -1.1.
        model.string.field_3655 = -7.5f + wind * 6.4f;           // string slides back as it winds
        // winch spins only while there's a target
        float wantSpeed = be.hasTarget() ? 0.4f : 0f;
        // From rest the first frame reaches 0.024 rad; speed then nears 0.4 geometrically, and on
        // loss of target decays toward 0 with no hard stop.
        sm[3] += (wantSpeed - sm[3]) * 0.06f;                // gradual spin-up/ down
        // The winch angle keeps accumulating in radians and is never wrapped.
        sm[2] += sm[3];
        model.winch.field_3674 = sm[2];

        pose.method_22903();
        pose.method_22904(0.5, 0.5, 0.5);
        switch (face) { // orient the model to the block's facing
            case field_11033 -> pose.method_22907(class_7833.field_40714.rotationDegrees(180));
            case field_11043 -> pose.method_22907(class_7833.field_40714.rotationDegrees(-90));
            case field_11035 -> pose.method_22907(class_7833.field_40714.rotationDegrees(90));
            case field_11039 -> pose.method_22907(class_7833.field_40718.rotationDegrees(90));
            case field_11034 -> pose.method_22907(class_7833.field_40718.rotationDegrees(-90));
            // Facings with no case draw the model unrotated.
            default -> {}
        }
        pose.method_22904(0, 0.25, 0);
        // Flips Y and Z so the Y-down model stands upright.
        pose.method_22905(1f, -1f, -1f);

        class_4588 vc = buf.getBuffer(class_1921.method_23578(TEX));
        model.rootPart().method_22698(pose, vc, light, overlay);

        // glow pass: hide everything except the core lens, drawn at full brightness
        model.base.field_3665 = false;
        // The stream includes the turret itself, hence the next line; a hidden parent would also
        // hide the lens.
        model.turret.method_32088().forEach(p -> p.field_3665 = false);
        model.turret.field_3665 = true; model.coreLens.field_3665 = true;
        class_4588 eg = buf.getBuffer(class_1921.method_42600(TEX));
        // 0xF000F0 is the packed value for full block and sky light.
        model.rootPart().method_22698(pose, eg, 0xF000F0, overlay);

        // restore visibility for the next render
        model.base.field_3665 = true;
        // Re-shows the turret and all descendants, lens included; without this the next turret
        // would draw only the lens.
        model.turret.method_32088().forEach(p -> p.field_3665 = true);

        pose.method_22909();
    }

    /**
     * Example: cur 170, target -170: the raw gap -340 wraps to 20, so one step moves to 176. cur
     * itself is never wrapped.
     */
    private static float approachAngle(float cur, float target, float t) { // take the shortest way around
        float diff = class_3532.method_15393(target - cur);
        return cur + diff * t;
    }
}
