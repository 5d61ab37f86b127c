/*
 * Builds and poses the mesh for a four-legged beast statue entity. createBodyLayer defines the
 * part tree on a 128 by 128 texture, and the constructor looks up the animated parts by the same
 * names. The per-frame pose method then writes part rotations and the body height from the
 * entity's un, active, wake and attack state. poseStatue writes the same horn, jaw, head, body and
 * leg fields to a fixed rest pose. Both paths set body height and leg pitch outright, so whichever
 * runs last before drawing decides them.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.MoriyaColossusEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * 守護像（四足の獣像）のモデル。エンティティとして動かすほか、poseStatue で静止した像のポーズにも使う。
 */
public class MoriyaColossusModel extends class_5597<MoriyaColossusEntity> {

    /**
     * The renderer bakes this model from this key, so the definition built by createBodyLayer has
     * to be available under it.
     */
    public static final class_5601 LAYER =
            new class_5601(class_2960.method_60655("trick_quiver", "moriya_colossus"), "main");

    private final class_630 root;
    private final class_630 body;
    private final class_630 head;
    private final class_630 jaw;
    private final class_630 horn;
    private final class_630 tail;
    private final class_630 frontLeftLeg;
    private final class_630 frontRightLeg;
    private final class_630 hindLeftLeg;
    private final class_630 hindRightLeg;

    /**
     * Each name looked up here must match a name given in createBodyLayer, and at the same depth:
     * jaw and horn sit under head, head and tail under body, and the four legs directly under the
     * root.
     */
    public MoriyaColossusModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.head = body.method_32086("head");
        this.jaw = head.method_32086("jaw");
        this.horn = head.method_32086("horn");
        this.tail = body.method_32086("tail");
        this.frontLeftLeg = root.method_32086("front_left_leg");
        this.frontRightLeg = root.method_32086("front_right_leg");
        this.hindLeftLeg = root.method_32086("hind_left_leg");
        this.hindRightLeg = root.method_32086("hind_right_leg");
    }

    /**
     * Body, head, horn, jaw, tail and legs get fields in the model. Bib, collar, bell, ears and
     * mane are only built here and only move with their parents.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // 胴
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().method_32101(0, 0).method_32097(-6.0F, -5.0F, -10.0F, 12.0F, 11.0F, 20.0F)
                        .method_32101(0, 0).method_32097(-6.5F, -7.0F, -13.0F, 13.0F, 8.0F, 7.0F)
                        .method_32101(0, 0).method_32097(-4.5F, -9.0F, -13.0F, 9.0F, 9.0F, 7.0F),
                class_5603.method_32090(0.0F, 7.0F, 0.0F));

        // 胴の装飾：前掛け・襟・鈴
        body.method_32117("bib", class_5606.method_32108().method_32101(96, 16).method_32097(-4.5F, -1.0F, -13.6F, 9.0F, 10.0F, 1.0F), class_5603.field_27701);
        body.method_32117("collar_f", class_5606.method_32108().method_32101(96, 0).method_32097(-5.0F, -9.5F, -13.6F, 10.0F, 2.0F, 1.0F), class_5603.field_27701);
        body.method_32117("collar_r", class_5606.method_32108().method_32101(96, 4).method_32097(-7.0F, -9.5F, -13.5F, 1.0F, 2.0F, 8.0F), class_5603.field_27701);
        body.method_32117("collar_l", class_5606.method_32108().method_32101(96, 4).method_32097(6.0F, -9.5F, -13.5F, 1.0F, 2.0F, 8.0F), class_5603.field_27701);
        body.method_32117("bell", class_5606.method_32108().method_32101(96, 40).method_32097(-1.5F, -6.5F, -14.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);

        // 頭：頭部・鼻面・鼻先
        class_5603 headOff = class_5603.method_32090(0.0F, -8.0F, -11.0F);
        // The head pivots at (0, -8, -11) in body space, so head pitch and yaw turn it about the
        // neck, and body pitch or roll carries the whole head group with it.
        class_5610 head = body.method_32117("head",
                class_5606.method_32108().method_32101(0, 40).method_32097(-5.0F, -6.0F, -6.0F, 10.0F, 11.0F, 10.0F)
                        .method_32101(0, 0).method_32097(-3.5F, 0.0F, -10.0F, 7.0F, 5.0F, 5.0F)
                        .method_32101(0, 0).method_32097(-1.5F, -0.5F, -11.0F, 3.0F, 2.0F, 1.0F),
                headOff);

        // 耳
        head.method_32117("ear_l", class_5606.method_32108().method_32101(0, 0).method_32097(3.0F, -8.0F, -1.0F, 2.0F, 3.0F, 2.0F), class_5603.field_27701);
        head.method_32117("ear_r", class_5606.method_32108().method_32101(0, 0).method_32097(-5.0F, -8.0F, -1.0F, 2.0F, 3.0F, 2.0F), class_5603.field_27701);

        // 角：表示は setupAnim / poseStatue で切り替える
        head.method_32117("horn", class_5606.method_32108().method_32101(0, 0).method_32097(-1.5F, -11.0F, -3.0F, 3.0F, 6.0F, 3.0F), class_5603.field_27701);
        // 顎：開き具合は毎フレームのポーズ側で決める
        head.method_32117("jaw", class_5606.method_32108().method_32101(0, 0).method_32097(-3.5F, 0.0F, -9.0F, 7.0F, 2.0F, 4.0F),
                class_5603.method_32090(0.0F, 3.0F, -1.0F));

        // 鬣：頭のまわりに巻き毛を10個並べる
        class_5610 mane = head.method_32117("mane", class_5606.method_32108(), class_5603.field_27701);
        // Each row is the pivot of one 4-unit cube centred on that point; for example, the first
        // row puts a curl 9 units above the head pivot. Since the mane is a child of the head, all
        // ten curls follow head rotation.
        float[][] curls = {
                {0, -9, 4}, {-5, -7, 3}, {5, -7, 3}, {-7, -2, 3}, {7, -2, 3},
                {-6, 3, 3}, {6, 3, 3}, {0, 6, 4}, {-4, 6, 4}, {4, 6, 4},
        };
        for (int i = 0; i < curls.length; i++) {
            mane.method_32117("curl" + i,
                    class_5606.method_32108().method_32101(0, 0).method_32097(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                    class_5603.method_32090(curls[i][0], curls[i][1], curls[i][2]));
        }

        // 尾
        body.method_32117("tail", class_5606.method_32108().method_32101(0, 0).method_32097(-2.0F, -8.0F, 8.0F, 4.0F, 9.0F, 4.0F)
                .method_32101(0, 0).method_32097(-1.5F, -13.0F, 7.0F, 3.0F, 6.0F, 3.0F)
                .method_32101(0, 0).method_32097(-1.5F, -16.0F, 4.0F, 3.0F, 4.0F, 3.0F), class_5603.field_27701);

        // 四肢：脚と足先。左右で同じ形を使い回す
        class_5606 legFront = class_5606.method_32108().method_32101(0, 0).method_32097(-2.5F, 0.0F, -2.5F, 5.0F, 11.0F, 5.0F)
                .method_32101(0, 0).method_32097(-3.0F, 8.0F, -4.0F, 6.0F, 3.0F, 5.0F);
        // Legs hang from the root rather than the body, so lowering or tilting the body during
        // waking does not move them; only their own pitch is set. Both sides reuse one builder,
        // mirrored only by the sign of the pivot x.
        root.method_32117("front_left_leg", legFront, class_5603.method_32090(3.5F, 13.0F, -8.0F));
        root.method_32117("front_right_leg", legFront, class_5603.method_32090(-3.5F, 13.0F, -8.0F));
        class_5606 legHind = class_5606.method_32108().method_32101(0, 0).method_32097(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F)
                .method_32101(0, 0).method_32097(-3.5F, 9.0F, -4.5F, 7.0F, 3.0F, 6.0F);
        root.method_32117("hind_left_leg", legHind, class_5603.method_32090(4.0F, 12.0F, 8.0F));
        root.method_32117("hind_right_leg", legHind, class_5603.method_32090(-4.0F, 12.0F, 8.0F));

        // Texture offsets in the builders are read against this 128 by 128 sheet.
        return class_5607.method_32110(mesh, 128, 128);
    }

    @Override
    public void method_2819(MoriyaColossusEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // un and active are read once per frame and steer the horn, jaw and head offsets below.
        boolean un = entity.isUn();
        boolean active = entity.isActive();
        // 角は un のときだけ表示
        horn.field_3665 = un;
        // 顎の基本の開き：un はほぼ閉じ、それ以外は開いたまま
        jaw.field_3654 = un ? 0.05F : 0.55F;

        // 起動演出：残りティックに応じて身を沈め、のけぞり、震わせる
        int wake = entity.getWakeTicks();
        // While waking, this branch sets its own pose and returns, so walking, head tracking and
        // attack motion are all skipped until the wake count reaches zero.
        if (wake > 0) {
            // Example: with wake at half of WAKE_TICKS, progress is 0.5. The body then sinks to y
            // 9.75 (7 + 2.75) and pitches -0.14 rad, and the legs splay by ±0.11 rad.
            float progress = wake / (float) MoriyaColossusEntity.WAKE_TICKS;
            float quake = class_3532.method_15374(ageInTicks * 1.7F) * 0.11F * progress;
            body.field_3656 = 7.0F + 5.5F * progress;
            body.field_3654 = -0.28F * progress;
            body.field_3674 = quake;
            head.field_3654 = -0.45F * progress + class_3532.method_15374(ageInTicks * 2.1F) * 0.07F * progress;
            head.field_3675 = 0.0F;
            // Adds a pulsing extra opening of up to 0.45 rad on top of the un-dependent base,
            // scaled by progress.
            jaw.field_3654 = (un ? 0.05F : 0.55F)
                    + 0.45F * class_3532.method_15379(class_3532.method_15374(ageInTicks * 1.3F)) * progress;
            frontLeftLeg.field_3654 = -0.22F * progress;
            frontRightLeg.field_3654 = -0.22F * progress;
            hindLeftLeg.field_3654 = 0.22F * progress;
            hindRightLeg.field_3654 = 0.22F * progress;
            return;
        }
        // Clears the quake roll set in the wake branch; no later step in this method writes body
        // roll, so without this reset the last quake value would stay.
        body.field_3674 = 0.0F;

        // 歩行：対角の脚を同じ位相で振る
        head.field_3675 = netHeadYaw * (float) (Math.PI / 180.0) * 0.6F;
        head.field_3654 = headPitch * (float) (Math.PI / 180.0) * 0.5F;
        // Front-left pairs with hind-right and front-right with hind-left, at opposite signs. For
        // example, with limbSwing 0 and limbSwingAmount 1, the first pair gets 1.2 rad and the
        // other pair -1.2 rad.
        float gait = class_3532.method_15362(limbSwing * 0.6F) * 1.2F * limbSwingAmount;
        body.field_3654 = 0.0F;
        body.field_3656 = 7.0F;
        frontLeftLeg.field_3654 = gait;
        hindRightLeg.field_3654 = gait;
        frontRightLeg.field_3654 = -gait;
        hindLeftLeg.field_3654 = -gait;

        // 休眠中は頭をわずかに下げる
        if (!active) {
            // Added rather than assigned, so the dip rides on top of the tracked head pitch set
            // above.
            head.field_3654 += -0.08F;
        }

        // 攻撃：頭を振り下ろし、顎を開き、胴を前に傾ける
        int attackTick = entity.getAttackAnimationTick();
        if (attackTick > 0) {
            // swing follows half a sine wave over ten ticks. At attackTick 5 it is 1: head pitch
            // gains 0.6 rad, jaw opens to 0.8 rad and body pitch gains 0.15 rad. At attackTick 10
            // it is back to 0.
            float swing = class_3532.method_15374(attackTick / 10.0F * (float) Math.PI);
            head.field_3654 += 0.6F * swing;
            jaw.field_3654 = 0.7F * swing + 0.1F;
            body.field_3654 += 0.15F * swing;
        }
    }

    /**
     * 静止した像のポーズを適用する。角と顎は un に合わせ、ほかのパーツは初期姿勢に戻す。
     */
    public void poseStatue(boolean un) {
        // Uses the same horn and jaw rule as the per-frame pose so a statue matches the un state
        // of a live entity. Body height returns to 7, the pivot given in createBodyLayer.
        horn.field_3665 = un;
        jaw.field_3654 = un ? 0.05F : 0.55F;
        head.field_3654 = 0.0F;
        head.field_3675 = 0.0F;
        body.field_3654 = 0.0F;
        body.field_3656 = 7.0F;
        frontLeftLeg.field_3654 = 0.0F;
        frontRightLeg.field_3654 = 0.0F;
        hindLeftLeg.field_3654 = 0.0F;
        hindRightLeg.field_3654 = 0.0F;
    }

    /**
     * Exposes the same root the overridden root accessor below returns.
     */
    public class_630 rootPart() {
        return root;
    }

    @Override
    public class_630 method_32008() {
        return root;
    }
}
