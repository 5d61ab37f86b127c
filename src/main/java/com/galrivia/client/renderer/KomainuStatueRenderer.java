package com.galrivia.client.renderer;

import com.galrivia.block.entity.KomainuStatueBlockEntity;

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
 * Renders the dormant Komainu statue block with the colossus model in its statue pose.
 */
public class KomainuStatueRenderer implements class_827<KomainuStatueBlockEntity> {

    private static final class_2960 STONE = class_2960.method_60655("trick_quiver", "textures/entity/moriya_colossus.png");

    private final MoriyaColossusModel model;

    public KomainuStatueRenderer(class_5614.class_5615 ctx) {
        // Built from the layer definition rather than from ctx; one instance serves every statue.
        this.model = new MoriyaColossusModel(MoriyaColossusModel.createBodyLayer().method_32109());
    }

    @Override
    public void method_3569(KomainuStatueBlockEntity be, float partialTick, class_4587 pose,
                       class_4597 buf, int packedLight, int packedOverlay) {
        if (be.isAwake()) return; // nothing to draw while awake

        // start at the facing yaw on the first frame instead of swinging in
        if (Float.isNaN(be.renderYaw)) be.renderYaw = be.getFacingYaw();
        // Closes 40% of the remaining gap per render call; renderYaw is never wrapped, which the
        // rotation tolerates.
        be.renderYaw = approachAngle(be.renderYaw, be.getFacingYaw(), 0.4f);

        // The model is shared, so the pose must be set on every call.
        model.poseStatue(be.isUn());

        pose.method_22903();
        pose.method_22904(0.5, 2.19, 0.5);
        pose.method_22905(1.0f, -1.0f, -1.0f);
        // After the (1, -1, -1) flip, a positive angle turns the model the opposite way in world
        // space.
        pose.method_22907(class_7833.field_40716.rotationDegrees(be.renderYaw));

        class_4588 vc = buf.getBuffer(class_1921.method_23578(STONE));
        model.rootPart().method_22698(pose, vc, packedLight, class_4608.field_21444);

        pose.method_22909();
    }

    /** Shortest-path angle chase that snaps to the target once within 0.1 degrees */
    private static float approachAngle(float cur, float target, float t) {
        float diff = class_3532.method_15393(target - cur);
        // Without the snap the factor only shrinks the gap, so the yaw would keep taking ever
        // smaller steps.
        if (Math.abs(diff) < 0.1f) return target;
        return cur + diff * t;
    }
}
