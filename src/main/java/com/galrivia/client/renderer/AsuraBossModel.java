package com.galrivia.client.renderer;

import com.galrivia.entity.boss.AsuraBossEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Asura — a bipedal archer boss.
 *
 * Coordinate convention (Minecraft model space): rotX = pitch, rotY = yaw,
 * rotZ = roll. Each frame the pose is reset to its defaults in setupAnim and
 * the current action (see {@link AsuraBossEntity.Anim}) is layered on top,
 * driven by its progress p (0..1).
 *
 * Movement vocabulary:
 * - [DRAW] pulls the string back with the right arm; [LOOSE] releases it with a
 * snap of the bow.
 * - [RAIN_AIM / RAIN_RAPID] raise the bow high and repeat quick draw/snap cycles.
 * - [SUMMON / ROAR] raise the arms along a trapezoid envelope, looking up.
 * - [BALLISTA] a heavier, longer draw with the whole arm.
 * - [CAST] both arms raised forward with a tremor.
 * - [NOVA] arms raised while the body spins.
 * - [MELEE] wind-up and sweeping strike with the bow.
 * - [BLINK_IN] rise out of a crouch.
 * - [DOWNED] slumped pose, applied on top of everything else.
 */
public class AsuraBossModel extends class_583<AsuraBossEntity> {

    public static final class_5601 LAYER_LOCATION =
            new class_5601(class_2960.method_60655("trick_quiver", "asura_boss"), "main");

    /** Height of the hip pivot above the ground. */
    private static final float HIP = -38f;

    private final class_630 root;
    private final class_630 body;
    private final class_630 head;
    private final class_630 armL;
    private final class_630 armR;
    private final class_630 cape;
    private final class_630 legL;
    private final class_630 legR;
    private final class_630 bow;
    private final class_630 stringU;
    private final class_630 stringL;
    private final class_630 nock;

    // ------------------------------------------------- Default angles (rad)
    private static final float ARML_X0 = -1.5f;
    /**
     * These defaults are used both for building the parts and for the per-frame reset, so changing
     * one value moves both.
     */
    private static final float ARMR_X0 = -1.05f;
    private static final float ARMR_Z0 = -0.30f;
    private static final float BOW_X0 = 1.5f;
    private static final float NOCK_Z0 = 3.5f;
    /** Maximum pull angle of each string half. */
    private static final float MAX_DRAW_ANG = 0.22f;

    // Bow draw offsets, relative to the default pose.
    private static final float DRAW_ARMR_X = -0.60f, DRAW_ARMR_Z = 0.35f;
    private static final float DRAW_ARML_X = -0.10f;
    private static final float DRAW_BODY_Y = 0.18f; // body twist
    private static final float DRAW_HEAD_Y = -0.10f; // head turns against the twist

    /**
     * These child names must match the ones given in createLayerDefinition. Head, arms and cape
     * hang from body, the bow from arm_l, and string and nock from the bow.
     */
    public AsuraBossModel(class_630 root) {
        this.root = root;
        class_630 g = root.method_32086("g");
        this.legL = g.method_32086("leg_l");
        this.legR = g.method_32086("leg_r");
        this.body = g.method_32086("body");
        this.head = body.method_32086("head");
        this.armL = body.method_32086("arm_l");
        this.armR = body.method_32086("arm_r");
        this.cape = body.method_32086("cape");
        this.bow = armL.method_32086("bow");
        this.stringU = bow.method_32086("string_u");
        this.stringL = bow.method_32086("string_l");
        this.nock = bow.method_32086("nock");
    }

    public static class_5607 createLayerDefinition() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // g sits at y 24, so children placed at y −38 pivot 38 px above it. Legs 38 long then
        // reach back down to y 24.
        class_5610 g = root.method_32117("g", class_5606.method_32108(),
                class_5603.method_32090(0f, 24f, 0f));

        buildLeg(g, "leg_l", 5f);
        buildLeg(g, "leg_r", -5f);

        // This y must equal HIP, since setupAnim resets the body to HIP every frame.
        class_5610 body = g.method_32117("body", class_5606.method_32108()
                        .method_32101(120, 0).method_32097(-10f, -24f, -6f, 20f, 24f, 12f) // torso 20×24
                        .method_32101(190, 0).method_32097(-8f, -8f, -5.5f, 16f, 8f, 11f) // waist 16×8
                        .method_32101(250, 0).method_32097(-11f, -2f, -7.0f, 22f, 4f, 14f) // belt 22×4
                        .method_32101(385, 0).method_32097(-3f, -19f, -7.0f, 6f, 6f, 1f),  // chest emblem
                class_5603.method_32090(0f, HIP, 0f));

        buildSkirt(body);
        buildHead(body);
        buildPauldron(body, "pauldron_l", 10f);
        buildPauldron(body, "pauldron_r", -10f);

        // The bow hangs from the left arm; the right arm draws the string.
        class_5610 armL = buildArm(body, "arm_l", 11f, ARML_X0, 0f);
        buildArm(body, "arm_r", -11f, ARMR_X0, ARMR_Z0);
        buildQuiver(body);
        buildBow(armL);

        body.method_32117("cape", class_5606.method_32108()
                        .method_32101(405, 0).method_32097(-11f, 0f, 0.0f, 22f, 42f, 2f),
                class_5603.method_32091(0f, -24f, 6.5f, 0.06f, 0f, 0f));

        // Every texture offset above must fit inside this 512×512 sheet.
        return class_5607.method_32110(mesh, 512, 512);
    }

    /** Leg with a boot at the ankle. */
    private static void buildLeg(class_5610 g, String name, float x) {
        class_5610 leg = g.method_32117(name, class_5606.method_32108()
                        .method_32101(70, 60).method_32097(-4f, 0f, -4f, 8f, 38f, 8f),
                class_5603.method_32090(x, HIP, 0f));
        // The boot starts at 34 and is 4 tall, ending at 38, the leg's length.
        leg.method_32117(name + "_boot", class_5606.method_32108()
                        .method_32101(110, 60).method_32097(-4.5f, 0f, -6f, 9f, 4f, 12f),
                class_5603.method_32090(0f, 34f, 0f));
    }

    /** Battle skirt — six plates hung from the belt, tilted outwards. */
    private static void buildSkirt(class_5610 body) {
        class_5606 plate = class_5606.method_32108().method_32101(155, 60).method_32097(-4f, 0f, -1f, 8f, 11f, 2f);
        // x offset, z offset, yaw
        float[][] p = {
                {0f, -7f, 0.15f},                    // 0 front strip
                {-9f, -7f, 0.15f},                   // 1 front side strips
                {9f, -7f, 0.15f},
                {-12f, 0f, 1.4f},                    // 3 side plates
                {12f, 0f, -1.4f},
                {0f, 7f, 2.9915926f},                // 5 back strip
        };
        for (int i = 0; i < p.length; i++) {
            body.method_32117("skirt_" + i, plate,
                    class_5603.method_32091(p[i][0], 1f, p[i][1], 0.25f, p[i][2], 0f));
        }
    }

    /** Helmet with a mask and two horns. */
    private static void buildHead(class_5610 body) {
        class_5610 head = body.method_32117("head", class_5606.method_32108()
                        .method_32101(78, 110).method_32097(-3f, -4f, -3f, 6f, 4f, 6f)        // neck 6×4
                        .method_32101(0, 0).method_32097(-6f, -16f, -6f, 12f, 12f, 12f)       // helmet 12×12
                        .method_32101(52, 0).method_32097(-5f, -8f, -8f, 10f, 6f, 2f)         // mask
                        .method_32101(80, 0).method_32097(-6f, -21f, -3f, 12f, 5f, 6f),
                class_5603.method_32090(0f, -24f, 0f));
        head.method_32117("horn_l", class_5606.method_32108()
                        .method_32101(180, 60).method_32097(-1.5f, -12f, -1.5f, 3f, 12f, 3f),
                class_5603.method_32091(5f, -16f, 0f, -0.30f, 0f, 0.60f));
        head.method_32117("horn_r", class_5606.method_32108()
                        .method_32101(180, 60).method_32097(-1.5f, -12f, -1.5f, 3f, 12f, 3f),
                class_5603.method_32091(-5f, -16f, 0f, -0.30f, 0f, -0.60f));
    }

    /** Square pauldron with a small spike tilted outwards. */
    private static void buildPauldron(class_5610 body, String name, float x) {
        class_5610 pa = body.method_32117(name, class_5606.method_32108()
                        .method_32101(325, 0).method_32097(-6f, -5f, -7.5f, 12f, 9f, 15f),
                class_5603.method_32090(x, -22f, 0f));
        pa.method_32117(name + "_spike", class_5606.method_32108()
                        .method_32101(195, 60).method_32097(-1f, -6f, -1f, 2f, 6f, 2f),
                class_5603.method_32091(x > 0f ? 3f : -3f, -5f, 0f, 0f, 0f, x > 0f ? 0.20f : -0.20f));
    }

    /**
     * Arm with bracer, built at its default angles; setupAnim overrides the
     * rotations every frame.
     */
    private static class_5610 buildArm(class_5610 body, String name, float x, float rotX, float rotZ) {
        class_5610 arm = body.method_32117(name, class_5606.method_32108()
                        .method_32101(0, 60).method_32097(-3f, 0f, -3f, 6f, 26f, 6f),      // arm 6×26
                class_5603.method_32091(x, -22f, 0f, rotX, 0f, rotZ));
        arm.method_32117(name + "_bracer", class_5606.method_32108()
                        .method_32101(30, 60).method_32097(-4f, 14f, -4f, 8f, 9f, 8f),      // bracer
                class_5603.method_32090(0f, 0f, 0f));
        return arm;
    }

    /** The quiver sits on the back by the right shoulder, with arrows sticking out. */
    private static void buildQuiver(class_5610 body) {
        class_5610 q = body.method_32117("quiver", class_5606.method_32108()
                        .method_32101(460, 0).method_32097(-4.5f, 0f, -4.5f, 9f, 26f, 9f),
                class_5603.method_32091(-7f, -22f, 7.5f, 0f, 0f, 0.35f));
        // 4 tilted arrows, 14 px long.
        class_5606 arrow = class_5606.method_32108().method_32101(70, 110).method_32097(-0.5f, -14f, -0.5f, 1f, 14f, 1f);
        q.method_32117("arrow_a", arrow, class_5603.method_32091(-2f, 0f, -1.5f, 0.12f, 0f, 0.12f));
        q.method_32117("arrow_b", arrow, class_5603.method_32091(2f, 1f, 0.5f, 0.12f, 0f, -0.12f));
        q.method_32117("arrow_c", arrow, class_5603.method_32091(0f, 0.5f, 2f, -0.12f, 0f, 0f));
        q.method_32117("arrow_d", arrow, class_5603.method_32091(-0.5f, 1.5f, -0.5f, 0f, 0f, 0.06f));
    }

    /** Bow: grip → 2 limbs → tips → two string halves, plus a nock holding 3 arrows. */
    private static void buildBow(class_5610 arm) {
        class_5610 bow = arm.method_32117("bow", class_5606.method_32108()
                        .method_32101(0, 110).method_32097(-2f, -6f, -1.5f, 4f, 12f, 3f), // grip 4×12
                class_5603.method_32091(0f, 26f, 0f, BOW_X0, 0f, 0f));
        bow.method_32117("bow_upper", class_5606.method_32108()
                        .method_32101(20, 110).method_32097(-1.5f, -32f, -1f, 3f, 32f, 2f),  // limb 32px
                class_5603.method_32091(0f, -6f, 0f, -0.13f, 0f, 0f));
        bow.method_32117("bow_lower", class_5606.method_32108()
                        .method_32101(35, 110).method_32097(-1.5f, 0f, -1f, 3f, 32f, 2f),
                class_5603.method_32091(0f, 6f, 0f, 0.13f, 0f, 0f));
        // Tips and string sit on the +Z side of the limbs.
        bow.method_32117("tip_u", class_5606.method_32108()
                .method_32101(50, 110).method_32097(-1f, -42f, 2f, 2f, 4f, 2f), class_5603.method_32090(0f, 0f, 0f));
        bow.method_32117("tip_l", class_5606.method_32108()
                .method_32101(50, 110).method_32097(-1f, 38f, 2f, 2f, 4f, 2f), class_5603.method_32090(0f, 0f, 0f));
        bow.method_32117("string_u", class_5606.method_32108()
                .method_32101(70, 250).method_32097(-0.5f, 0f, -0.5f, 1f, 40f, 1f), class_5603.method_32090(0f, -40f, 3.5f));
        bow.method_32117("string_l", class_5606.method_32108()
                .method_32101(76, 250).method_32097(-0.5f, -40f, -0.5f, 1f, 40f, 1f), class_5603.method_32090(0f, 40f, 3.5f));

        // Nock = 3 arrows on the string: one centred, two fanned out to the sides.
        class_5610 nock = bow.method_32117("nock", class_5606.method_32108(), class_5603.method_32090(0f, 0f, NOCK_Z0));
        buildArrow(nock, "arrow_c", 0f, 0f, 250);
        buildArrow(nock, "arrow_l", -2.6f, 0.1f, 290);
        buildArrow(nock, "arrow_r", 2.6f, -0.1f, 330);
    }

    /** Nocked arrow, running from the string along −Z. */
    private static void buildArrow(class_5610 nock, String name, float x, float yaw, int texV) {
        // The arrow spans z −30..0, so its back end is at the nock pivot.
        nock.method_32117(name, class_5606.method_32108()
                        .method_32101(0, texV).method_32097(-1f, -1f, -30f, 2f, 2f, 30f),
                class_5603.method_32091(x, 0f, 0f, 0f, yaw, 0f));
    }

    // ------------------------------------------------------------------- vocabulary

    @Override
    public void method_2819(AsuraBossEntity e, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // -------- Base: idle breathing + walking --------
        head.field_3675 = (float) Math.toRadians(netHeadYaw) * 0.6f;
        head.field_3654 = (float) Math.toRadians(headPitch) * 0.6f;
        head.field_3674 = 0f;

        body.field_3657 = 0f;
        // Every body field is assigned here because actions and the downed pose add to them with
        // +=. Without the reset, NOVA's spin or BLINK_IN's drop would pile up frame after frame.
        // The y value also replaces the −38 built into the layer, so both must stay equal to HIP.
        body.field_3656 = HIP + 0.4f * (float) Math.sin(ageInTicks * 0.05f); // slow breathing rise/fall
        body.field_3655 = 0f;
        body.field_3654 = 0f;
        body.field_3675 = 0f;
        body.field_3674 = 0f;

        // Idle cape sway.
        cape.field_3654 = 0.06f + 0.05f * (float) Math.sin(ageInTicks * 0.08f);

        // -------- Arms --------
        armL.field_3654 = ARML_X0;
        armL.field_3675 = 0f;
        armL.field_3674 = 0.05f + 0.02f * (float) Math.sin(ageInTicks * 0.06f); // idle sway
        // The +1 phase offset keeps the two arms from swaying in unison.
        armR.field_3654 = ARMR_X0 + 0.03f * (float) Math.sin(ageInTicks * 0.06f + 1f);
        armR.field_3675 = 0f;
        armR.field_3674 = ARMR_Z0;

        // Bow: default angle with a slight idle sway.
        bow.field_3654 = BOW_X0;
        bow.field_3675 = 0f;
        bow.field_3674 = 0.02f * (float) Math.sin(ageInTicks * 0.07f);

        // The cap on limbSwingAmount limits the leg swing to ±0.6 rad however fast the entity
        // moves.
        float legSwing = (float) Math.cos(limbSwing * 0.6f) * 0.6f * Math.min(limbSwingAmount, 1f);
        legL.field_3654 = legSwing;
        legR.field_3654 = -legSwing;
        legL.field_3674 = 0f;
        legR.field_3674 = 0f;

        // -------- Hit reaction --------
        float flash = e.getDamageFlash() / 10f;
        if (flash > 0f) {        // recoil: body leans back
            body.field_3654 += -0.14f * flash;
            head.field_3654 += 0.10f * flash;
        }

        // Rest the bow rig; arrows are hidden unless an action shows them.
        setDraw(0f, false);

        AsuraBossEntity.Anim anim = e.getAnim();
        // The dur <= 0 check keeps the division below from dividing by zero. The downed pose still
        // applies when no action plays.
        if (anim == AsuraBossEntity.Anim.NONE || anim.dur <= 0) {
            if (e.isDowned()) applyDowned();
            return;
        }
        // p — progress 0..1 through the current action.
        float p = class_3532.method_15363((anim.dur - e.getAnimTime()) / (float) anim.dur, 0f, 1f);
        applyAction(anim, p, ageInTicks);
        // Downed runs after the action so its plain assignments, such as armL pitch = −1.0,
        // override whatever the action set.
        if (e.isDowned()) applyDowned();
    }

    /** Smoothstep: 3t² − 2t³ (gentle start and end). */
    private static float ease(float t) {
        // t is expected in 0..1. ease(0.25) = 0.156 and ease(0.5) = 0.5.
        return t * t * (3f - 2f * t);
    }

    /** Trapezoid envelope: rises over the first {@code rise} of the time, stays flat up to {@code 1−fall}, falls over the rest. */
    private static float trapezoid(float p, float rise, float fall) {
        // rise and fall must be above zero. For example, trapezoid(0.1, 0.25, 0.30) = 0.4 and
        // trapezoid(0.85, 0.25, 0.30) = 0.5.
        float up = class_3532.method_15363(p / rise, 0f, 1f);
        float down = class_3532.method_15363((1f - p) / fall, 0f, 1f);
        return Math.min(up, down);
    }

    private void applyAction(AsuraBossEntity.Anim anim, float p, float age) {
        switch (anim) {
            case DRAW -> {
                float s = ease(p);
                applyDraw(s);
                setDraw(s, true);
            }
            case LOOSE -> applyLoose(p);
            case SUMMON -> applyRaise(trapezoid(p, 0.25f, 0.30f), 1.0f);
            case ROAR -> applyRaise(trapezoid(p, 0.15f, 0.25f), 1.35f);
            case RAIN_AIM -> {
                // The bow is fully raised by p = 0.2 and held there.
                float rise = class_3532.method_15363(p / 0.2f, 0f, 1f);  // raise the bow
                applyRainAim(rise);
                setDraw(rise, true);
            }
            case RAIN_RAPID -> applyRainRapid(age);
            case MELEE -> applyMelee(p);
            case BLINK_IN -> applyBlinkIn(p);
            case NOVA -> applyNova(p, age);
            case BALLISTA -> applyBallista(p);
            case CAST -> applyCast(p);
            default -> { /* NONE is handled by the caller */ }
        }
    }

    /** Bends both string halves back by the draw amount and moves the nock with them. */
    private void setDraw(float draw, boolean showArrows) {
        float a = MAX_DRAW_ANG * draw;
        stringU.field_3654 = a;
        // The lower half hangs the other way from its pivot, so it turns by −a. That way both free
        // ends swing the same way and meet at the nock.
        stringL.field_3654 = -a;
        // 40 is the length of each string half, so the nock follows the string's tips. At full
        // draw a = 0.22, sin ≈ 0.218, and z ≈ 3.5 + 8.7 = 12.2.
        nock.field_3655 = NOCK_Z0 + 40f * (float) Math.sin(a); // visual span
        nock.field_3665 = showArrows;
    }

    /** Arm and body pose of the draw (s = 0 rest → 1 fully pulled). */
    private void applyDraw(float s) {
        armR.field_3654 = ARMR_X0 + DRAW_ARMR_X * s;
        armR.field_3674 = ARMR_Z0 + DRAW_ARMR_Z * s;
        armL.field_3654 = ARML_X0 + DRAW_ARML_X * s;
        body.field_3675 += DRAW_BODY_Y * s;
        head.field_3675 += DRAW_HEAD_Y * s;
    }

    /** Release: the draw pose eases back to rest while the bow snaps forward. */
    private void applyLoose(float p) {
        // At p = 0, rel is 1, which is exactly the end pose of DRAW, so the release starts where
        // the draw ended. The snap peaks at p = 0.5.
        float rel = ease(1f - p);           // 1 = pulled → 0 = rest
        float snap = (float) Math.sin(p * Math.PI); // release impulse
        armR.field_3654 = ARMR_X0 + DRAW_ARMR_X * rel;
        armR.field_3674 = ARMR_Z0 + DRAW_ARMR_Z * rel;
        body.field_3675 += DRAW_BODY_Y * rel;
        armL.field_3654 = ARML_X0 + DRAW_ARML_X * rel - 0.18f * snap;
        bow.field_3654 = BOW_X0 + 0.30f * snap;
    }

    /**
     * Raises both arms and tilts the head up, following the envelope
     * {@code env}; {@code scale} makes the pitch larger (ROAR uses 1.35).
     */
    private void applyRaise(float env, float scale) {
        float e = env * scale;
        armL.field_3654 = ARML_X0 - 1.70f * e;
        armL.field_3674 += 0.10f * env;
        armR.field_3654 = ARMR_X0 - 1.00f * e;
        body.field_3654 += -0.30f * e;            // lean back
        head.field_3654 += -0.35f * e;            // look up
    }

    /** Arrow-rain aim: bow raised high, head tilted up. */
    private void applyRainAim(float rise) {
        armL.field_3654 = ARML_X0 - 1.50f * rise;
        armR.field_3654 = ARMR_X0 - 0.90f * rise;
        armR.field_3674 = ARMR_Z0 + 0.30f * rise;
        head.field_3654 += -0.50f * rise;
    }

    /** Rapid rain: repeated draw over 65% of each cycle, then a snap over the rest. */
    private void applyRainRapid(float age) { // age = tick
        // This sets the raised head and arm bases. The right arm is then reassigned with the same
        // −0.90 / +0.30 offsets plus the draw.
        applyRainAim(1f);
        float cyc = 6f;                      // 6-tick cycle
        // Float modulo on the tick gives the position within the cycle. At age 104.5, frac ≈ 0.417
        // and d ≈ 0.64. At frac 0.8, d is 0 and snap ≈ 0.57. The snap jumps to 1 at 0.65 and
        // decays to 0 by the end of the cycle.
        float frac = (age % cyc) / cyc;
        float d = frac < 0.65f ? frac / 0.65f : 0f;                 // 0→1 draw
        float snap = frac >= 0.65f ? 1f - (frac - 0.65f) / 0.35f : 0f; // release impulse
        armR.field_3654 = ARMR_X0 - 0.90f - 0.55f * d;
        armR.field_3674 = ARMR_Z0 + 0.30f + 0.20f * d;
        bow.field_3654 = BOW_X0 + 0.28f * snap;
        setDraw(d, d > 0.12f);              // arrows shown once the draw has started
    }

    /** Melee: a short wind-up twist, then a sweeping strike with the bow arm. */
    private void applyMelee(float p) {
        float wind = class_3532.method_15363(p / 0.22f, 0f, 1f); // 0..1 wind-up
        // The strike starts only when the wind-up is full, at p = 0.22. Body yaw is 0.35 there and
        // reaches 0.35 − 1.15 = −0.80 at p = 1.
        float swing = p < 0.22f ? 0f : ease((p - 0.22f) / 0.78f); // 0..1 strike
        float yaw = 0.35f * wind - 1.15f * swing;
        body.field_3675 += yaw;
        head.field_3675 += yaw * 0.5f;            // the head follows the strike
        // The raise peaks at p = 0.5, midway through the strike.
        float raise = (float) Math.sin(Math.min(1f, p) * Math.PI);
        armL.field_3654 = ARML_X0 + 0.55f * raise;
        armL.field_3674 += 0.20f * wind - 0.55f * swing;
        bow.field_3674 += 0.40f * swing;
    }

    /** Nova: arms raised while the body spins. */
    private void applyNova(float p, float age) {
        float up = trapezoid(p, 0.20f, 0.20f);
        armL.field_3654 = ARML_X0 - 0.90f * up;
        armL.field_3674 += 0.40f * up;
        armR.field_3654 = ARMR_X0 - 0.60f * up;
        // The spin grows without bound at 0.7 rad per tick. It only stays in check because body
        // yaw is reset to 0 each frame.
        body.field_3675 += age * 0.7f;            // continuous spin
    }

    /** Cast: both arms raised forward, spread slightly, with a tremor. */
    private void applyCast(float p) {
        float e = class_3532.method_15363(p / 0.25f, 0f, 1f); // raise, then hold
        armL.field_3654 = ARML_X0 - 1.90f * e;
        armR.field_3654 = ARMR_X0 - 1.90f * e;
        armL.field_3674 += 0.35f * e;
        armR.field_3674 += -0.35f * e;
        body.field_3654 += -0.18f * e;
        head.field_3654 += -0.45f * e;
        // The tremor follows progress, not time, so the same 40 rad span of p trembles slower when
        // the action lasts longer.
        float tremor = 0.04f * e * (float) Math.sin(p * 40f);
        armL.field_3674 += tremor;
        armR.field_3674 -= tremor;
    }

    /** Ballista: a deeper draw over the first half of the action, then held. */
    private void applyBallista(float p) {
        // The draw is full at p = 0.5 and held for the rest of the action.
        float d = ease(Math.min(1f, p / 0.5f));
        setDraw(d, true);
        // At full draw the arm pitch offset totals −0.75, against −0.60 for a normal draw.
        armR.field_3654 = ARMR_X0 + DRAW_ARMR_X * d - 0.15f * d; // the arm pulls further back
        armR.field_3674 = ARMR_Z0 + DRAW_ARMR_Z * d;
        armL.field_3654 = ARML_X0 + DRAW_ARML_X * d;
        body.field_3675 += DRAW_BODY_Y * 1.2f * d;
        body.field_3654 += -0.12f * d;            // lean back
        head.field_3675 += DRAW_HEAD_Y * d;
    }

    /** Downed: slumped forward, head down, arms hanging. */
    private void applyDowned() {
        setDraw(0f, false);
        body.field_3654 += 0.60f;                // slump forward
        body.field_3656 += 3.0f;                     // sink lower
        head.field_3654 += 0.50f;
        armL.field_3654 = -1.0f;
        armL.field_3674 += 0.40f;
        armR.field_3654 = ARMR_X0 + 0.50f;
        armR.field_3674 += -0.40f;
        legL.field_3654 += 0.40f;
        legR.field_3654 += 0.40f;
    }

    /** Blink-in: rises out of a crouch while the arms flare out. */
    private void applyBlinkIn(float p) {
        float rise = ease(p);
        float crouch = 1f - rise;
        float flare = (float) Math.sin(p * Math.PI);
        body.field_3656 += 6.0f * crouch;
        body.field_3654 += -0.15f * crouch;
        legL.field_3654 += 0.60f * crouch;
        legR.field_3654 += 0.60f * crouch;
        armL.field_3674 += 0.40f * flare;
        armR.field_3674 += -0.40f * flare;
        armL.field_3654 += -0.20f * flare;
    }

    // ------------------------------------------------------------------- rendering

    @Override
    public void method_2828(class_4587 pose, class_4588 buf, int light, int overlay, int colour) {
        root.method_22699(pose, buf, light, overlay, colour);
    }
}
