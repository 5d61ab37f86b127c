/*
 * Builds and animates a boss model with two bodies: an outer shell (head, arms, shoulder pads,
 * back parts and a tracked chassis) and a four-legged core body that stays hidden under the shell
 * until the entity is transformed. createBodyLayer defines the whole part tree once. The
 * constructor fetches each part by the name and parent used there. method_2819 runs every frame:
 * it resets all driven values, picks shell or core visibility, then applies idle motion, the form
 * pose, the core gait, the minigun spin and finally the current action, so later steps add to or
 * override earlier ones.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.boss.KikoWardenEntity;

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
 * 키코 워든 보스 모델. 껍질(몸통·팔·섀시)과 합체 후 드러나는 코어(전투체)로 이루어지며,
 * 모든 모션은 시간과 이동량에 사인/코사인을 곱한 절차 애니메이션이다.
 */
public class KikoWardenModel extends class_5597<KikoWardenEntity> {

	/**
	 * Layer key with namespace trick_quiver, path kiko_warden and layer name main.
	 */
	public static final class_5601 LAYER = new class_5601(class_2960.method_60655("trick_quiver", "kiko_warden"), "main");

	// torso
	private final class_630 root, torso, head, brow, hornR, hornL, chestGear, coreLens,
			armorR, armorL, backbox, stack, cannon, coreColumn, coreFinL, coreFinR, coreCrest;
	// core (전투체) — torso 자식
	private final class_630 cfEye, cfLens, cfEyeSpikeL, cfEyeSpikeR, cfHeart, cfHub;
	/**
	 * Leg index i keeps one quadrant everywhere: 0 is (-x,-z), 1 is (+x,-z), 2 is (-x,+z), 3 is
	 * (+x,+z), matching legSign in createBodyLayer and the sx/sz formulas in applyCoreForm.
	 */
	private final class_630[] cfRibs = new class_630[6], cfThigh = new class_630[4],
			cfShin = new class_630[4], cfFoot = new class_630[4];
	// arms
	private final class_630 armL, minigun, barrels, armR, claw;
	// chassis (껍질 전용)
	private final class_630 chassis, trackL, trackR, outriggerL, outriggerR;
	/**
	 * Three wheels per track, indexed front to back by their z offsets -6, 0 and 6.
	 */
	private final class_630[] wheelsL = new class_630[3], wheelsR = new class_630[3];

	/**
	 * Every lookup must use the same name and the same parent as createBodyLayer: brow, horns and
	 * core_crest sit under head, cf_lens and the spikes under cfEye, and legs and wheels under
	 * their own parents.
	 */
	public KikoWardenModel(class_630 root) {
		this.root = root;
		this.torso = root.method_32086("torso");
		this.head = torso.method_32086("head");
		this.brow = head.method_32086("brow");
		this.hornR = head.method_32086("horn_r");
		this.hornL = head.method_32086("horn_l");
		this.chestGear = torso.method_32086("chest_gear");
		this.coreLens = torso.method_32086("core_lens");
		this.armorR = torso.method_32086("armor_r");
		this.armorL = torso.method_32086("armor_l");
		this.backbox = torso.method_32086("backbox");
		this.stack = torso.method_32086("stack");
		this.cannon = torso.method_32086("cannon");
		this.coreColumn = torso.method_32086("core_column");
		this.coreFinL = torso.method_32086("core_fin_l");
		this.coreFinR = torso.method_32086("core_fin_r");
		this.coreCrest = head.method_32086("core_crest");
		this.cfEye = torso.method_32086("cf_eye");
		this.cfLens = cfEye.method_32086("cf_lens");
		this.cfEyeSpikeL = cfEye.method_32086("cf_eye_spike_l");
		this.cfEyeSpikeR = cfEye.method_32086("cf_eye_spike_r");
		this.cfHeart = torso.method_32086("cf_heart");
		this.cfHub = torso.method_32086("cf_hub");
		for (int i = 0; i < 6; i++) this.cfRibs[i] = torso.method_32086("cf_rib" + i);
		for (int i = 0; i < 4; i++) {
			// Lookups follow the built chain: each shin is fetched from its own thigh and each
			// foot from its shin, so a thigh must be found before its shin.
			this.cfThigh[i] = cfHub.method_32086("cf_thigh" + i);
			this.cfShin[i] = cfThigh[i].method_32086("cf_shin" + i);
			this.cfFoot[i] = cfShin[i].method_32086("cf_foot" + i);
		}
		this.armL = torso.method_32086("arm_l");
		this.minigun = armL.method_32086("minigun");
		this.barrels = minigun.method_32086("barrels");
		this.armR = torso.method_32086("arm_r");
		this.claw = armR.method_32086("claw");
		this.chassis = root.method_32086("chassis");
		this.trackL = chassis.method_32086("track_l");
		this.trackR = chassis.method_32086("track_r");
		this.outriggerL = chassis.method_32086("outrigger_l");
		this.outriggerR = chassis.method_32086("outrigger_r");
		for (int i = 0; i < 3; i++) {
			this.wheelsL[i] = trackL.method_32086("wheel_l" + i);
			this.wheelsR[i] = trackR.method_32086("wheel_r" + i);
		}
	}

	/**
	 * Offsets are relative to the parent's pivot. The torso and chassis both pivot at y 16, the
	 * value method_2819 restores to torso every frame.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		// ── torso: 본체 껍데기 ──
		class_5610 torso = root.method_32117("torso", class_5606.method_32108()
				.method_32101(0, 20).method_32097(-8, -16, -4, 16, 16, 8),
				class_5603.method_32090(0, 16, 0));

		// The torso box spans y -16 to 0, so a pivot of -16 seats the head on the torso's top
		// face.
		class_5610 head = torso.method_32117("head", class_5606.method_32108()
				.method_32101(0, 0).method_32097(-4.5f, -9, -4.5f, 9, 9, 9),
				class_5603.method_32090(0, -16, 0));
		head.method_32117("brow", class_5606.method_32108()
				.method_32101(62, 0).method_32097(-5, -1.5f, -1, 10, 3, 2),
				class_5603.method_32091(0, -2.5f, -4.5f, -0.3f, 0, 0));
		head.method_32117("horn_r", class_5606.method_32108()
						.method_32101(38, 0).method_32097(-1.5f, -6, -1.5f, 3, 6, 3)
						.method_32101(52, 0).method_32097(-1, -10, -1, 2, 5, 2),
				class_5603.method_32091(-4, -7, 0, -0.25f, 0, -0.55f));
		// Repeats horn_r's two boxes with method_32096 before each, and negates the x offset and
		// the last rotation so the horns splay apart.
		head.method_32117("horn_l", class_5606.method_32108()
						.method_32101(38, 0).method_32096().method_32097(-1.5f, -6, -1.5f, 3, 6, 3)
						.method_32101(52, 0).method_32096().method_32097(-1, -10, -1, 2, 5, 2),
				class_5603.method_32091(4, -7, 0, -0.25f, 0, 0.55f));

		// 가슴 기어: 톱니 12개가 달린 링
		class_5606 gearB = class_5606.method_32108().method_32101(0, 64).method_32097(-5, -5, -0.5f, 10, 10, 1);
		// Places 12 teeth every 30° on a radius of 5, each 2×2 box shifted by -1 to centre it. For
		// i = 3, th is 90°, cos ≈ 0 and sin = 1, giving a corner at (-1, 4) and a centre at (0,
		// 5).
		for (int i = 0; i < 12; i++) {
			float th = (float) Math.toRadians(i * 30);
			gearB.method_32101(102, 0).method_32097(class_3532.method_15362(th) * 5 - 1, class_3532.method_15374(th) * 5 - 1, -1, 2, 2, 1);
		}
		torso.method_32117("chest_gear", gearB, class_5603.method_32090(0, -8, -4.6f));
		// Its pivot is 0.25 further forward than the gear's, so the lens sits in front of the gear
		// disc.
		torso.method_32117("core_lens", class_5606.method_32108().method_32101(88, 0).method_32097(-2.5f, -2.5f, -0.5f, 5, 5, 1),
				class_5603.method_32090(0, -8, -4.85f));

		// 어깨 패드(접힌 자세)
		torso.method_32117("armor_r", class_5606.method_32108().method_32101(80, 20).method_32097(-7, -6, 0, 7, 12, 2),
				class_5603.method_32090(-0.2f, -8, -5));
		// Mirrors armor_r: the box runs from x 0 to 7 instead of -7 to 0, so the pads hinge near
		// the centre. method_2819 folds them to yaw ±0.6.
		torso.method_32117("armor_l", class_5606.method_32108().method_32101(80, 20).method_32096().method_32097(0, -6, 0, 7, 12, 2),
				class_5603.method_32090(0.2f, -8, -5));

		// z 4 is the torso's back face, so the box extends backward from it.
		torso.method_32117("backbox", class_5606.method_32108().method_32101(50, 20).method_32097(-5, -5, 0, 10, 10, 4),
				class_5603.method_32090(0, -8, 4));
		// 스택: 기둥 + 위쪽 캡
		torso.method_32117("stack", class_5606.method_32108()
						.method_32101(100, 20).method_32097(-1.5f, -7, -1.5f, 3, 7, 3)
						.method_32101(100, 31).method_32097(-2, -9, -2, 4, 2, 4),
				class_5603.method_32090(4, -12, 6));
		// 등 뒤 포신
		torso.method_32117("cannon", class_5606.method_32108()
						.method_32101(34, 46).method_32097(-1.5f, -11, -1.5f, 3, 11, 3)
						.method_32101(34, 46).method_32097(-2, -11, -2, 4, 2, 4),
				class_5603.method_32091(-4, -12, 5.5f, -0.35f, 0, 0));

		// 합체 후(전투체)용 기둥과 지느러미·볏 (지느러미·볏은 항상 숨김)
		torso.method_32117("core_column", class_5606.method_32108()
				.method_32101(0, 104).method_32097(-2.5f, -18, -2.5f, 5, 18, 5),
				class_5603.method_32090(0, -8, 3));
		// The fins and crest are built but method_2819 hides them every frame.
		torso.method_32117("core_fin_l", class_5606.method_32108().method_32101(22, 104).method_32097(-0.5f, -12, -3.5f, 1, 12, 7),
				class_5603.method_32090(-7, -14, 2));
		torso.method_32117("core_fin_r", class_5606.method_32108().method_32101(40, 104).method_32097(-0.5f, -12, -3.5f, 1, 12, 7),
				class_5603.method_32090(7, -14, 2));
		head.method_32117("core_crest", class_5606.method_32108().method_32101(58, 104).method_32097(-1.5f, -6, -1, 3, 6, 2),
				class_5603.method_32091(0, -9, 0, -0.3f, 0, 0));

		// ── core (전투체): 껍질 아래 숨어 있다가 합체 때에만 보임 — torso 자식 ──
		class_5610 cfEye = torso.method_32117("cf_eye", class_5606.method_32108()
				.method_32101(0, 130).method_32097(-4, -4, -3, 8, 8, 6),
				class_5603.method_32090(0, -15, 0));
		cfEye.method_32117("cf_lens", class_5606.method_32108().method_32101(30, 130).method_32097(-3, -3, -0.5f, 6, 6, 1),
				class_5603.method_32090(0, 0, -3.5f));
		cfEye.method_32117("cf_eye_spike_l", class_5606.method_32108().method_32101(46, 130).method_32097(-1, -4, -1, 2, 4, 2),
				class_5603.method_32091(-2.5f, -4, 0, 0, 0, -0.4f));
		cfEye.method_32117("cf_eye_spike_r", class_5606.method_32108().method_32101(56, 130).method_32097(-1, -4, -1, 2, 4, 2),
				class_5603.method_32091(2.5f, -4, 0, 0, 0, 0.4f));
		torso.method_32117("cf_heart", class_5606.method_32108().method_32101(66, 130).method_32097(-2.5f, -2.5f, -2.5f, 5, 5, 5),
				class_5603.method_32090(0, -8, 0));
		// For i = 1, a is 60°, so the rib stands at x = 1.6 and z ≈ 2.77. Each rib is 13 tall, and
		// its texture u moves 6 per rib.
		for (int i = 0; i < 6; i++) {  // 갈비 6개: 반지름 3.2 원 위에 60°씩
			double a = Math.toRadians(i * 60);
			torso.method_32117("cf_rib" + i, class_5606.method_32108()
							.method_32101(88 + i * 6, 130).method_32097(-0.5f, -13, -0.5f, 1, 13, 1),
					class_5603.method_32090(class_3532.method_15362((float) a) * 3.2f, -2, class_3532.method_15374((float) a) * 3.2f));
		}
		// cf_hub 아래 로봇 다리 4개
		class_5610 cfHub = torso.method_32117("cf_hub", class_5606.method_32108()
				.method_32101(0, 148).method_32097(-4, -1.5f, -4, 8, 3, 8),
				class_5603.method_32090(0, -2, 0));
		// The signs set the thigh pivots (x ±3.5, z ±2), a thigh pitch of sz·0.3 and roll of
		// -sx·0.9, a shin roll of sx·0.7 and a foot pitch of -sz·0.6. applyCoreForm and legSplay
		// later overwrite the thigh angles.
		int[][] legSign = {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}};  // x, z 사분면
		for (int i = 0; i < 4; i++) {
			int sx = legSign[i][0], sz = legSign[i][1];
			class_5610 thigh = cfHub.method_32117("cf_thigh" + i, class_5606.method_32108()
							.method_32101(34 + i * 14, 148).method_32097(-1.5f, 0, -1.5f, 3, 7, 3),
					class_5603.method_32091(sx * 3.5f, -1, sz * 2, sz * 0.3f, 0, -sx * 0.9f));
			class_5610 shin = thigh.method_32117("cf_shin" + i, class_5606.method_32108()
							.method_32101(90 + i * 10, 148).method_32097(-1, 0, -1, 2, 8, 2),
					class_5603.method_32091(0, 7, 0, 0, 0, sx * 0.7f));
			shin.method_32117("cf_foot" + i, class_5606.method_32108().method_32101(12 + i * 12, 162).method_32097(-1.5f, 0, -1, 3, 3, 2),
					class_5603.method_32091(0, 8, 0, -sz * 0.6f, 0, 0));
		}

		// ── arm_l: 미니건 팔 ──
		class_5610 armL = torso.method_32117("arm_l", class_5606.method_32108()
				.method_32101(68, 46).method_32097(-3, -2, -3, 6, 10, 6),
				class_5603.method_32090(-10, -14, 0));
		// The minigun hangs from the arm's lower end at y 8. Only its barrels child spins.
		class_5610 minigun = armL.method_32117("minigun", class_5606.method_32108()
						.method_32101(0, 46).method_32097(-2.5f, 0, -2.5f, 5, 6, 5),
				class_5603.method_32090(0, 8, 0));
		// Six barrels on a circle of radius 1.8 in the x–z plane, each 14 long. For i = 0 the box
		// corner is (0.8, 0, -1). method_2819 spins this group about field_3675.
		class_5606 barrelMesh = class_5606.method_32108();
		for (int i = 0; i < 6; i++) {
			float th = (float) Math.toRadians(i * 60);
			barrelMesh.method_32101(24, 46).method_32097(class_3532.method_15362(th) * 1.8f - 1, 0, class_3532.method_15374(th) * 1.8f - 1, 2, 14, 2);
		}
		minigun.method_32117("barrels", barrelMesh, class_5603.method_32090(0, 6, 0));

		// ── arm_r: 갈고리 팔, 발톱 3개 ──
		class_5610 armR = torso.method_32117("arm_r", class_5606.method_32108()
				.method_32101(94, 46).method_32097(-3, -2, -3, 6, 10, 6),
				class_5603.method_32090(10, -14, 0));
		// A 7×7×5 palm with three 2-wide fingers at x -3, -0.5 and 2, starting at y 7 where the
		// palm ends.
		class_5606 clawMesh = class_5606.method_32108().method_32101(24, 64).method_32097(-3.5f, 0, -2.5f, 7, 7, 5);
		for (int i = 0; i < 3; i++) {
			clawMesh.method_32101(50, 64).method_32097(-3 + i * 2.5f, 7, -4, 2, 7, 2);
		}
		armR.method_32117("claw", clawMesh, class_5603.method_32090(0, 9, 0));

		// ── chassis: 궤도 섀시 ──
		class_5610 chassis = root.method_32117("chassis", class_5606.method_32108()
				.method_32101(52, 77).method_32097(-7, 0, -7, 14, 5, 14),
				class_5603.method_32090(0, 16, 0));

		// 좌우 궤도, 각 궤도에 바퀴 3개
		class_5610 trackL = chassis.method_32117("track_l", class_5606.method_32108()
						.method_32101(0, 77).method_32097(-2.5f, 0, -10, 5, 7, 20),
				class_5603.method_32090(-8, 1, 0));
		// Mirror of track_l: method_32096 is applied and the pivot x is flipped to 8.
		class_5610 trackR = chassis.method_32117("track_r", class_5606.method_32108()
						.method_32101(0, 77).method_32096().method_32097(-2.5f, 0, -10, 5, 7, 20),
				class_5603.method_32090(8, 1, 0));
		// The tracks run from z -10 to 10, and the wheels sit at z -6, 0 and 6. Each wheel is
		// offset 3 sideways, which puts it outside the track's 2.5 half-width.
		for (int i = 0; i < 3; i++) {
			float z = -6 + i * 6;
			trackL.method_32117("wheel_l" + i, class_5606.method_32108()
							.method_32101(60, 64).method_32097(-1, -2.5f, -2.5f, 1, 5, 5),
					class_5603.method_32090(-3, 3.5f, z));
			trackR.method_32117("wheel_r" + i, class_5606.method_32108()
							.method_32101(60, 64).method_32096().method_32097(0, -2.5f, -2.5f, 1, 5, 5),
					class_5603.method_32090(3, 3.5f, z));
		}

		// 접이식 스태빌라이저 — SHOOT 폼에서 펼쳐짐
		chassis.method_32117("outrigger_l", class_5606.method_32108().method_32101(74, 64).method_32097(-1, 0, -1, 2, 8, 2),
				class_5603.method_32091(-11, 2, 0, 0, 0, 0.6f));
		// Rolled ±0.6 here, the same values method_2819 restores. applyForm widens them to ±1.1
		// for SHOOT and nearly closes them to ±0.05 for MOVE.
		chassis.method_32117("outrigger_r", class_5606.method_32108().method_32101(74, 64).method_32096().method_32097(-1, 0, -1, 2, 8, 2),
				class_5603.method_32091(11, 2, 0, 0, 0, -0.6f));

		// The texture is 128 wide and 256 tall. The UVs used above reach v 162.
		return class_5607.method_32110(mesh, 128, 256);
	}

	@Override
	public class_630 method_32008() {
		return root;
	}

	/**
	 * Expects p in 0..1. For example, p = 0.25 gives 0.15625 and p = 0.5 gives 0.5. Every caller
	 * passes the clamped p from method_2819.
	 */
	private static float ease(float p) {
		return p * p * (3 - 2 * p);  // smoothstep 0→1
	}

	@Override
	public void method_2819(KikoWardenEntity e, float limbSwing, float limbSwingAmount,
	                      float ageInTicks, float netHeadYaw, float headPitch) {
		// ── 포즈를 기본값으로 리셋 ──
		torso.field_3654 = 0; torso.field_3675 = 0; torso.field_3674 = 0;
		// Parts keep their values between frames, and breathing, core lowering and the lunge cases
		// change field_3656 with += or -=. Without restoring the built pivot of 16, these changes
		// would pile up each frame.
		torso.field_3657 = 0; torso.field_3656 = 16; torso.field_3655 = 0;
		// The head follows 60% of the look angles. A netHeadYaw of 50° becomes 0.873 rad × 0.6 ≈
		// 0.52.
		head.field_3654 = (float) Math.toRadians(headPitch) * 0.6f; head.field_3675 = (float) Math.toRadians(netHeadYaw) * 0.6f; head.field_3674 = 0;
		// The arms get a slight outward roll of ±0.04. CHAIN_WIND starts armR from the same -0.04.
		armL.field_3654 = armL.field_3675 = 0; armL.field_3674 = 0.04f;
		armR.field_3654 = armR.field_3675 = 0; armR.field_3674 = -0.04f;
		minigun.field_3654 = 0; minigun.field_3674 = 0;   // 배럴만 회전
		claw.field_3654 = 0;
		armorR.field_3675 = -0.6f; armorL.field_3675 = 0.6f; // 접힌 어깨패드
		cannon.field_3654 = -0.35f;
		outriggerL.field_3674 = 0.6f; outriggerR.field_3674 = -0.6f;
		// Restored to 0 so the wheels only turn while applyForm is in MOVE.
		for (int i = 0; i < 3; i++) wheelsL[i].field_3654 = wheelsR[i].field_3654 = 0;

		// awaken is true only while AWAKEN still has time left. During that time a transformed
		// boss keeps showing its shell, so the AWAKEN action can animate the shoulder pads.
		boolean awaken = e.getAnim() == KikoWardenEntity.Anim.AWAKEN && e.getAnimTime() > 0;
		boolean core = e.isTransformed() && !awaken;
		setShellVisible(!core);
		setCoreVisible(core);
		torso.field_38456 = core;          // 코어일 때 몸통 자체 큐브만 숨기고 자식은 그림
		coreCrest.field_3665 = false;      // 볏은 숨김
		coreFinL.field_3665 = coreFinR.field_3665 = false;
		// Scale values restored to 1 every frame because applyCoreForm, which pulses the column,
		// only runs in core mode.
		coreColumn.field_37938 = coreColumn.field_37939 = coreColumn.field_37940 = 1;

		// One idle cycle lasts 2π / 0.05 ≈ 126 ticks.
		float sway = class_3532.method_15374(ageInTicks * 0.05f);
		{  // 기어 회전 + 스택 흔들림 + 숨쉬기
			chestGear.field_3674 = ageInTicks * 0.05f;
			stack.field_3654 = -0.04f + 0.03f * sway;
			// Moves the torso pivot between 15.7 and 16.3. The chassis is not a torso child, so it
			// stays still.
			torso.field_3656 += 0.3f * sway;          // idle 숨쉬기: 섀시 제외
		}
		// The form pose comes first, the core gait adds to it, and applyAction runs last so action
		// poses win.
		applyForm(e.getForm(), ageInTicks);
		if (core) applyCoreForm(ageInTicks, limbSwing, limbSwingAmount);
		// The barrels turn 1.4 rad per tick while spinning and snap back to 0 otherwise.
		if (e.isMinigunSpinning()) barrels.field_3675 = ageInTicks * 1.4f;
		else barrels.field_3675 = 0;

		KikoWardenEntity.Anim anim = e.getAnim();
		// The dur > 0 check prevents dividing by zero. p rises from 0 to 1 as getAnimTime falls
		// from dur to 0. With dur 20 and 15 ticks left, p = 0.25. Values outside that range are
		// clamped.
		if (anim != KikoWardenEntity.Anim.NONE && anim.dur > 0) {
			float p = class_3532.method_15363(
					(float) (anim.dur - e.getAnimTime()) / anim.dur, 0, 1);
			applyAction(anim, p, ageInTicks);
		}
	}

	// 폼별 기본 자세
	private void applyForm(KikoWardenEntity.Form form, float age) {
		// Any other form keeps the reset pose. Every case assigns its values except MOVE's torso
		// tilt, which adds to the reset 0.
		switch (form) {
			case SHOOT -> {
				outriggerL.field_3674 = 1.1f;
				outriggerR.field_3674 = -1.1f;
				armL.field_3654 = -1.45f;  // 미니건 팔을 앞으로 듦
			}
			case MOVE -> {
				outriggerL.field_3674 = 0.05f;
				outriggerR.field_3674 = -0.05f;
				// The wheel angle comes from age alone, so the wheels spin at a constant 1.3 rad
				// per tick however fast the entity moves.
				float roll = age * 1.3f;  // 바퀴 회전
				for (int i = 0; i < 3; i++) {
					wheelsL[i].field_3654 = roll;
					wheelsR[i].field_3654 = roll;
				}
				torso.field_3654 += 0.1f;
				armL.field_3654 = -0.7f;
				armR.field_3654 = -0.5f;
			}
			case DEPLOY -> {    // 어깨패드를 바깥으로 열기
				armorR.field_3675 = -1.5f;
				armorL.field_3675 = 1.5f;
				armL.field_3654 = -1.3f;
			}
			default -> { }      // 기본 포즈
		}
	}

	/**
	 * Children follow their parents here, as cfHub does for the legs. Hiding head also hides the
	 * brow and horns, and hiding the arms hides the minigun and claw.
	 */
	private void setShellVisible(boolean v) {
		head.field_3665 = v;
		chestGear.field_3665 = v;
		coreLens.field_3665 = v;
		armorR.field_3665 = armorL.field_3665 = v;
		backbox.field_3665 = v;
		stack.field_3665 = v;
		cannon.field_3665 = v;
		armL.field_3665 = v;
		armR.field_3665 = v;
		chassis.field_3665 = v;
	}

	/**
	 * cf_lens and the eye spikes are not listed because they follow cfEye.
	 */
	private void setCoreVisible(boolean v) {
		cfEye.field_3665 = v;
		cfHeart.field_3665 = v;
		cfHub.field_3665 = v;   // hub 아래 전체(다리 포함) 가시성 여기서 게이팅
		for (class_630 r : cfRibs) r.field_3665 = v;
		coreColumn.field_3665 = v;
	}

	// 코어 폼: 떠 있는 눈, 맥동하는 기둥·심장, 걷기 세기에 따라 대각선 보행과 idle 흔들림을 섞음
	private void applyCoreForm(float age, float limbSwing, float limbSwingAmount) {
		// With breathing, the torso pivot moves between about 13.7 and 15.3.
		float bob = class_3532.method_15374(age * 0.12f);
		torso.field_3656 -= 2.0f + bob;           // 몸통 낮춤 + 위아래 흔들림
		cfEye.field_3656 = -15f + bob * 0.4f;
		cfEye.field_3654 = 0;
		cfEye.field_37938 = cfEye.field_37939 = cfEye.field_37940 = 1;
		// The column scale swings between 0.75 and 1.05, and the heart scale between 0.65 and
		// 1.05.
		float spire = 0.9f + 0.15f * class_3532.method_15374(age * 0.3f);   // 기둥 맥동
		coreColumn.field_37938 = coreColumn.field_37939 = coreColumn.field_37940 = spire;
		float heart = 0.85f + 0.2f * class_3532.method_15374(age * 0.35f);  // 심장 펄스
		cfHeart.field_37938 = cfHeart.field_37939 = cfHeart.field_37940 = heart;

		// walk is how strongly the walk cycle applies. A limbSwingAmount of 0.3 gives 0.66, and
		// any value of 0.455 or more reaches the full 1.
		float walk = Math.min(1f, limbSwingAmount * 2.2f);
		float gait = limbSwing * 0.65f;
		for (int i = 0; i < 4; i++) {
			int sx = i % 2 == 0 ? -1 : 1;
			int sz = i < 2 ? -1 : 1;
			// Legs 0 and 3 are diagonal partners, (-x,-z) and (+x,+z), and share a phase. Legs 1
			// and 2 run half a cycle behind.
			float ph = gait + ((i == 0 || i == 3) ? 0 : (float) Math.PI);  // 대각선 트로트
			float swing = class_3532.method_15362(ph) * 0.45f * walk;
			// Only the positive half of the sine lifts, so each shin rises for half the cycle and
			// rests at 0 for the other half.
			float lift = Math.max(0, class_3532.method_15374(ph)) * 0.5f * walk;
			// The idle sway fades as walking takes over, and each leg is offset 1.6 rad in phase.
			float idle = class_3532.method_15374(age * 0.18f + i * 1.6f) * 0.06f * (1f - walk);
			// The base values repeat the thigh angles from createBodyLayer, so at walk 0 the legs
			// return to their built pose plus the idle sway.
			cfThigh[i].field_3654 = (sz * 0.3f) + swing;          // 기본 기울기와 전진 스윙
			cfThigh[i].field_3674 = -sx * 0.9f + idle;             // 펼침 splay + idle 흔들림
			cfShin[i].field_3654 = lift;       // 스윙 동안 정강이 들어올림
		}
	}

	// 4다리 모두 같은 각도로 벌림
	private void legSplay(float base) {
		// Overwrites only the thigh roll, including applyCoreForm's idle sway. The built roll is
		// -sx·0.9, so legSplay(-0.9) gives the built pose, -1.2 spreads the legs wider and -0.35
		// pulls them in.
		for (int i = 0; i < 4; i++) {
			int sx = i % 2 == 0 ? -1 : 1;
			cfThigh[i].field_3674 = sx * base;
		}
	}

	/**
	 * Runs after every other step. Cases that assign replace the form or gait value, and cases
	 * that use += or -= stack on it.
	 */
	private void applyAction(KikoWardenEntity.Anim anim, float p, float age) {
		switch (anim) {
			case SCAN_AIM -> {
				armL.field_3654 = -1.55f;
				armL.field_3675 = -0.15f;
				// 조준하며 몸을 흔듦
				torso.field_3675 += 0.1f * class_3532.method_15374(age * 0.4f);
			}
			// Same pose as SCAN_AIM.
			case SCAN_FIRE -> {
				armL.field_3654 = -1.55f;
				armL.field_3675 = -0.15f;
				torso.field_3675 += 0.1f * class_3532.method_15374(age * 0.4f);
			}
			// The arm swings back to -2.4 rad as s reaches 1. The twitch amplitude grows with s,
			// reaching 0.6 at the end.
			case CHAIN_WIND -> {    // 휘두르려 젖힘 + 체인 트위치 추가
				float s = ease(p);
				armR.field_3654 = -2.4f * s;
				armR.field_3674 = -0.04f + class_3532.method_15374(age * 1.2f) * 0.6f * s;
			}
			case CHAIN_THROW -> {   // 앞으로 휘두름
				float e = ease(p);
				// Starts at -2.4, where CHAIN_WIND ends, and finishes at 0.8. The torso nod peaks
				// at p = 0.5.
				armR.field_3654 = -2.4f + 3.2f * e;
				torso.field_3654 += 0.18f * (float) Math.sin(p * Math.PI);
			}
			case DASH_WIND -> torso.field_3654 -= 0.3f * ease(p); // 돌진 전 젖힘
			case DASH -> torso.field_3654 += 0.4f;               // 앞으로 숙임
			case STUN -> {
				float w = class_3532.method_15374(age * 0.6f) * 0.08f;  // 흔들림
				// The total tilt is 0.28 ± 0.08 rad.
				torso.field_3654 += 0.28f + w;                      // ≈16° 앞으로 숙임
				head.field_3654 += 0.4f;
				armL.field_3654 = armR.field_3654 = -0.2f;               // 팔을 늘어뜨림
			}
			case CLAW_SWIPE -> {    // 갈고리 휘두르기
				// The pitch goes from -1.2 to a peak of 0.4 at p = 0.5 and back to -1.2, while the
				// yaw sweeps linearly from -1 to 1.
				float swipe = class_3532.method_15374(p * (float) Math.PI);
				armR.field_3654 = -1.2f + 1.6f * swipe;
				armR.field_3675 = -1.0f + 2.0f * p;
				claw.field_3654 = 0.2f * swipe;
			}
			case DEPLOY_OPEN -> {
				float s = ease(p);
				// The pads move from the folded -0.6 to -1.5, the DEPLOY form's value, so they
				// hand over without a jump.
				armorR.field_3675 = -0.6f - 0.9f * s;
				armorL.field_3675 = 0.6f + 0.9f * s;
			}
			case DEPLOY_CLOSE -> {
				float s = ease(p);
				// The reverse of DEPLOY_OPEN: the pads go from -1.5 back to the folded ±0.6.
				armorR.field_3675 = -1.5f + 0.9f * s;
				armorL.field_3675 = 1.5f - 0.9f * s;
			}
			case SPIN_FIRE -> {
				// The yaw grows with age at 0.5 rad per tick rather than following p.
				torso.field_3675 += age * 0.5f;        // 몸통 회전
				armL.field_3654 = -1.4f;
			}
			case BEAM_CHARGE -> {   // 양팔을 들어 올림
				float s = ease(p);
				armL.field_3654 = armR.field_3654 = -1.3f;
				// The arms fan out to yaw ±0.3 as the charge completes.
				armL.field_3675 = 0.3f * s;
				armR.field_3675 = -0.3f * s;
				torso.field_3654 -= 0.1f * s;
			}
			case BEAM_SWEEP -> {
				armL.field_3654 = armR.field_3654 = -1.5f;
			}
			case CANNON_AIM -> {    // 포신을 들어 조준
				float s = ease(p);
				// The cannon goes from -0.5 to -1.0, where CANNON_FIRE starts and ends. The recoil
				// there peaks at -0.5 when p is 0.5.
				cannon.field_3654 = -0.5f - 0.5f * s;
				torso.field_3654 -= 0.06f * s;
			}
			case CANNON_FIRE -> {   // 포문 반동
				float recoil = (float) Math.sin(p * Math.PI);
				cannon.field_3654 = -1.0f + 0.5f * recoil;
				torso.field_3654 += 0.08f * recoil;
			}
			case TRANSFORM -> torso.field_3674 += class_3532.method_15374(age * 2.0f) * 0.06f;  // 구조 진동
			case AWAKEN -> {       // 어깨패드가 펼쳐지고 몸통이 떨림
				float s = ease(p);
				// The pads open to ±2.5, wider than DEPLOY's ±1.5. They are visible because awaken
				// keeps the shell shown.
				armorR.field_3675 = -0.6f - 1.9f * s;   // 어깨패드가 접힘 각도에서 펼쳐짐
				armorL.field_3675 = 0.6f + 1.9f * s;
				head.field_3654 += 0.5f * s;
				armL.field_3654 = armR.field_3654 = -0.4f * s;
				torso.field_3654 += class_3532.method_15374(age * 1.6f) * 0.06f * s;  // 떨림
			}
			case EYE_CHARGE -> {    // 눈을 들고 심장이 맥동
				float s = ease(p);
				// Core-only parts. applyCoreForm resets cfEye's pitch and scale each core frame,
				// so these values last only while the action runs.
				cfEye.field_3654 = -0.3f * s;
				cfEye.field_37940 = 1f + 0.35f * s;
				float h = 1f + 0.45f * class_3532.method_15374(age * 0.9f) * s;
				cfHeart.field_37938 = cfHeart.field_37939 = cfHeart.field_37940 = h;
			}
			case EYE_BEAM -> {      // 눈 빔 발사 자세
				cfEye.field_3654 = -0.3f;
				cfEye.field_37940 = 1.3f;
			}
			case MEGA_CHARGE -> {   // 충전: 눈이 커지고 심장 맥동
				float s = ease(p);
				cfEye.field_3654 = -0.35f * s;     // 위를 응시
				cfEye.field_37938 = cfEye.field_37939 = 1f + 0.25f * s;
				cfEye.field_37940 = 1f + 0.6f * s;
				// method_15379 is applied to the sine so the pulse only grows, reaching 1.6 at
				// full charge.
				float h = 1f + 0.6f * class_3532.method_15379(class_3532.method_15374(age * 0.9f)) * s;  // 펄스
				cfHeart.field_37938 = cfHeart.field_37939 = cfHeart.field_37940 = h;
				torso.field_3654 -= 0.12f * s;     // 전신 윈드업
				legSplay(-1.1f);              // 다리 벌림
			}
			case MEGA_FIRE -> {     // 발사: 몸통 진동
				// Holds the values MEGA_CHARGE ends on: pitch -0.35, scale 1.25 and 1.6.
				cfEye.field_3654 = -0.35f;
				cfEye.field_37938 = cfEye.field_37939 = 1.25f;
				cfEye.field_37940 = 1.6f;
				torso.field_3654 += class_3532.method_15374(age * 2.2f) * 0.05f;
				legSplay(-1.2f);
			}
			case LUNGE_CROUCH -> {  // 웅크림: 본체 주저앉힘, 다리 splay
				float s = ease(p);
				// At full crouch this adds 2, cancelling the 2.0 that applyCoreForm subtracts from
				// field_3656.
				torso.field_3656 += 2.0f * s;
				legSplay(-1.2f);
			}
			case LUNGE_LEAP -> {    // 도약: 다리 모으고 눈을 듦
				legSplay(-0.35f);
				cfEye.field_3654 = -0.2f;
			}
			case LUNGE_SLAM -> {    // 착지: 다리 벌리고 몸통 낮춤
				// The widest splay used anywhere, together with a fixed 1.5 shift of field_3656.
				legSplay(-1.35f);
				torso.field_3656 += 1.5f;
			}
			default -> { }
		}
	}
}
