/*
 * Defines a humanoid guardian statue model in code and sets its two fixed poses. createBodyLayer
 * describes the part tree and a 64x64 texture; the constructor then looks up named parts in the
 * baked tree, so each name there must match one defined in createBodyLayer. Head, arms and bow
 * hang under the body, so rotating the body carries them along, while the legs hang off the root.
 * The instance keeps whatever rotations were last written, so callers pick a pose before every
 * draw.
 */
package com.galrivia.client.renderer;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * 护卫者雕塑 · 程序化远古卫士模型。
 *
 * <p>人形比例，带头盔、双角、护肩、裙甲、背负箭筒与身前的弓。
 *
 * <p>原点在两脚中心、脚底 y=24（便于贴地摆放）。{@link #poseSealed()} 双臂
 * 抬起护住弓、头微低；{@link #poseFreed()} 右臂放下、头更低。
 */
public class GuardianStatueModel {

    public final class_630 root;
    public final class_630 head;
    public final class_630 body;
    public final class_630 armL;
    public final class_630 armR;
    public final class_630 legL;
    public final class_630 legR;
    public final class_630 bow;

    /**
     * Expects the root baked from createBodyLayer: head, both arms and bow are looked up under
     * body, and the legs under root.
     */
    public GuardianStatueModel(class_630 root) {
        this.root = root;
        this.body = root.method_32086("body");
        this.head = body.method_32086("head");
        this.armL = body.method_32086("armL");
        this.armR = body.method_32086("armR");
        this.legL = root.method_32086("legL");
        this.legR = root.method_32086("legR");
        this.bow = body.method_32086("bow");
    }

    /** 所有肢段归位默认姿态（站立、自然垂放、弓直立）。 */
    private void reset() {
        // Clears body yaw and the head, arm and bow rotations. Leg rotations are not written
        // anywhere in this class.
        head.field_3675 = 0.0f;
        head.field_3654 = 0.0f;
        armL.field_3674 = 0.0f; armL.field_3675 = 0.0f; armL.field_3654 = 0.0f;
        armR.field_3674 = 0.0f; armR.field_3675 = 0.0f; armR.field_3654 = 0.0f;
        body.field_3675 = 0.0f;
        bow.field_3674 = 0.0f; bow.field_3675 = 0.0f; bow.field_3654 = 0.0f;
    }

    /** 封印态：双臂抬起护住弓，头微低。 */
    public void poseSealed() {
        // Resetting first stops rotations from the other pose from carrying over.
        reset();
        // 臂由肩向下，负 pitch 为向前抬起。
        armL.field_3654 = -1.45f;  // 左臂≈83°：近乎平举
        armR.field_3654 = -1.05f;  // 右臂≈60°
        armR.field_3674 = -0.3f;   // 右臂略向内收
        head.field_3654 = 0.1f;    // 头微低
    }

    /** 破封态：左臂仍平举，右臂几乎垂下，头低看地。 */
    public void poseFreed() {
        // Without this reset, switching from sealed would leave the right arm's -0.3 roll in
        // place, because this pose never sets roll.
        reset();
        armL.field_3654 = -1.45f;  // 左臂≈83°平举（与 poseSealed 同）
        armR.field_3654 = -0.1f;   // 右臂几乎垂下
        head.field_3654 = 0.5f;    // 头低看地
    }

    /**
     * Uses a y-down layout: the body runs from y 0 to 12, the head from -8 to 0, and the legs from
     * a pivot at y 12 down to 24. The feet therefore land on y 24 and the figure spans roughly
     * -8..24, or -9.5 with the crest.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 r = mesh.method_32111();
        class_5605 none = class_5605.field_27715;

        // ---- 躯干 ----
        class_5610 body = r.method_32117("body", class_5606.method_32108()
                .method_32101(16, 16).method_32098(-4f, 0f, -2f, 8f, 12f, 4f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // 胸甲（略宽于躯干）
        body.method_32117("chest", class_5606.method_32108().method_32101(16, 32)
                .method_32098(-4.5f, 0.5f, -2.6f, 9f, 7f, 5f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // 下摆裙甲
        body.method_32117("skirt", class_5606.method_32108().method_32101(0, 32)
                .method_32098(-4.5f, 11f, -2.8f, 9f, 5f, 5.6f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // 背负箭筒（摆到背后斜挂）
        body.method_32117("quiver", class_5606.method_32108().method_32101(40, 0)
                .method_32098(-2f, 1f, 2f, 4f, 9f, 3f, none),
                class_5603.method_32091(2.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.3f));

        // ---- 头：头盔主体 → 饰带 → 双角 ----
        class_5610 head = body.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32098(-4f, -8f, -4f, 8f, 8f, 8f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // The crest sits at y -9.5..-7.5 and is half a unit wider than the helmet on each side, so
        // it overlaps the helmet's top half unit.
        head.method_32117("crest", class_5606.method_32108().method_32101(32, 0)
                .method_32098(-4.5f, -9.5f, -4.5f, 9f, 2f, 9f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // The horns mirror each other: x is ±3.5 and roll is ±0.5, while both share a -0.3 pitch,
        // so they splay outward evenly.
        head.method_32117("hornL", class_5606.method_32108().method_32101(0, 48)
                .method_32098(-0.8f, -3f, -0.8f, 1.6f, 4f, 1.6f, none),
                class_5603.method_32091(-3.5f, -9.0f, -1.0f, -0.3f, 0.0f, 0.5f));
        head.method_32117("hornR", class_5606.method_32108().method_32101(8, 48)
                .method_32098(-0.8f, -3f, -0.8f, 1.6f, 4f, 1.6f, none),
                class_5603.method_32091(3.5f, -9.0f, -1.0f, -0.3f, 0.0f, -0.5f));

        // ---- 手臂（各带护肩）----
        class_5610 armL = body.method_32117("armL", class_5606.method_32108()
                .method_32101(40, 16).method_32098(-1.5f, -2f, -2f, 4f, 12f, 4f, none),
                class_5603.method_32090(5f, 2f, 0f));
        // The pauldron spans x -2.5..3.5 and z -3..3 around the arm's -1.5..2.5 and -2..2, one
        // unit wider on each side. It covers y -3..1, capping the top of the shoulder.
        armL.method_32117("pauldronL", class_5606.method_32108().method_32101(40, 32)
                .method_32098(-2.5f, -3f, -3f, 6f, 4f, 6f, none),
                class_5603.method_32090(0f, 0f, 0f));
        // Mirrors the left arm: the pivot is at x -5 instead of 5, and the box spans -2.5..1.5
        // instead of -1.5..2.5.
        class_5610 armR = body.method_32117("armR", class_5606.method_32108()
                .method_32101(40, 16).method_32098(-2.5f, -2f, -2f, 4f, 12f, 4f, none),
                class_5603.method_32090(-5f, 2f, 0f));
        armR.method_32117("pauldronR", class_5606.method_32108().method_32101(40, 32)
                .method_32098(-3.5f, -3f, -3f, 6f, 4f, 6f, none),
                class_5603.method_32090(0f, 0f, 0f));

        // ---- 弓：直立于身前 ----
        class_5610 bow = body.method_32117("bow", class_5606.method_32108()
                .method_32101(24, 40)
                .method_32098(-0.5f, -10f, -0.5f, 1f, 20f, 1f, none),
                class_5603.method_32090(5f, 3f, -9.5f));
        // Each tip sits at one end of the 20-unit shaft (y -10 and +10) with opposite pitch (-0.6
        // and +0.6), so both tips bend toward the same side.
        bow.method_32117("tipU", class_5606.method_32108()
                .method_32101(28, 40).method_32098(-0.5f, -3f, -0.5f, 1f, 3f, 1f, none),
                class_5603.method_32091(0.0f, -10.0f, 0.0f, -0.6f, 0.0f, 0.0f));
        // The bow is a child of the body, not of an arm, so arm poses never move it; only its own
        // rotation, which reset zeroes, does.
        bow.method_32117("tipD", class_5606.method_32108()
                .method_32101(28, 40).method_32098(-0.5f, 0f, -0.5f, 1f, 3f, 1f, none),
                class_5603.method_32091(0.0f, 10.0f, 0.0f, 0.6f, 0.0f, 0.0f));
        // 弓弦：位于弓靠身体的一侧（+Z）
        bow.method_32117("string", class_5606.method_32108()
                .method_32101(60, 0).method_32098(-0.1f, -11.5f, 0.7f, 0.2f, 23f, 0.2f, none),
                class_5603.field_27701);

        // ---- 腿：自然站姿 ----
        r.method_32117("legL", class_5606.method_32108()
                .method_32101(0, 16).method_32098(-2f, 0f, -2f, 4f, 12f, 4f, none),
                class_5603.method_32090(2f, 12f, 0f));
        // The legs sit at x ±2 below the body and are 12 units tall, so their bottoms end at y 24.
        r.method_32117("legR", class_5606.method_32108()
                .method_32101(0, 16).method_32098(-2f, 0f, -2f, 4f, 12f, 4f, none),
                class_5603.method_32090(-2f, 12f, 0f));

        // All UV offsets used above, up to 60,0 for the string, must fit inside this 64x64
        // texture.
        return class_5607.method_32110(mesh, 64, 64);
    }
}
