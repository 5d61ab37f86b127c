/*
 * Builds and animates the clockwork archer's biped model. createBodyLayer defines the mesh, the
 * constructor fetches the named child parts from the baked root, and method_17087 runs each frame
 * to pose them. Each frame the biped base pose is applied first. Then only the current ability's
 * parts are shown, and the gear and the active wheel spin from ageInTicks. Finally the arms are
 * overridden by at most one of three poses, in priority order: shove, built-in weapon, plain bow
 * draw. Part names must match between createBodyLayer and the constructor, because every lookup is
 * by string.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.ClockworkArcherEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Biped model with clockwork parts: a head gear, joint sockets, and one
 * back wheel plus weapon parts per ability. Only the current ability's parts
 * are shown.
 */
public class ClockworkArcherModel extends class_572<ClockworkArcherEntity> {

	/**
	 * The renderer bakes this model's root from this layer id.
	 */
	public static final class_5601 LAYER = new class_5601(
			class_2960.method_60655("trick_quiver", "clockwork_archer"), "main");

	/** Plain, Chain, Lightning, Explosive, Shackle, Scatter. */
	private static final float[] WHEEL_SPEED = {
			0.08F, 0.16F, 0.22F, 0.10F, 0.07F, 0.20F
	};

	/**
	 * Spun every frame at a fixed 0.12 rad per tick, whatever the ability.
	 */
	private final class_630 gear;
	/**
	 * Indexed by ability id, so slot i must hold ability i's wheel. method_17087 compares i with
	 * entity.getAbility() and reads WHEEL_SPEED[i]. The six fixed lookups in the constructor
	 * assume ABILITY_COUNT is at least six.
	 */
	private final class_630[] wheel = new class_630[ClockworkArcherEntity.ABILITY_COUNT];

	/**
	 * Ability-specific parts, shown only for their ability: lightning uses both horns and the rail
	 * bow, chain the hang and the rendo, explosive the barrel, shackle the capture bow.
	 */
	private final class_630 coilHornR;
	private final class_630 coilHornL;
	private final class_630 railBow;
	private final class_630 chainHang;
	private final class_630 barrel;
	private final class_630 rendo;
	private final class_630 captureBow;

	/**
	 * Shackle's chest lock and wrist cuffs, then scatter's pair of mini bows.
	 */
	private final class_630 lock;
	private final class_630 cuffR;
	private final class_630 cuffL;
	private final class_630 miniBowR;
	private final class_630 miniBowL;

	/**
	 * Takes the root baked from createBodyLayer's mesh. Each child fetched here must sit under the
	 * same parent there; for example, cuff_l is under left_arm and lock is under body.
	 */
	public ClockworkArcherModel(class_630 root) {
		super(root);

		class_630 head = root.method_32086("head");
		class_630 body = root.method_32086("body");
		class_630 rArm = root.method_32086("right_arm");
		class_630 lArm = root.method_32086("left_arm");

		// Wheel slots follow the ability order listed on WHEEL_SPEED: plain 0, chain 1, lightning
		// 2, explosive 3, shackle 4, scatter 5.
		this.gear = head.method_32086("gear");
		this.wheel[0] = body.method_32086("wheel_plain");
		this.wheel[1] = body.method_32086("wheel_chain");
		this.wheel[2] = body.method_32086("wheel_lightning");
		this.wheel[3] = body.method_32086("wheel_explosive");
		this.wheel[4] = body.method_32086("wheel_shackle");
		this.wheel[5] = body.method_32086("wheel_scatter");

		this.coilHornR = head.method_32086("coil_horn_r");
		this.coilHornL = head.method_32086("coil_horn_l");
		this.railBow = rArm.method_32086("rail_bow");
		this.chainHang = rArm.method_32086("chain_hang");
		this.barrel = rArm.method_32086("barrel");
		this.rendo = rArm.method_32086("rendo");
		this.captureBow = rArm.method_32086("capture_bow");

		this.lock = body.method_32086("lock");
		this.cuffR = rArm.method_32086("cuff_r");
		this.cuffL = lArm.method_32086("cuff_l");
		this.miniBowR = rArm.method_32086("mini_bow_r");
		this.miniBowL = lArm.method_32086("mini_bow_l");
	}

	/**
	 * Starts from the stock biped shape with zero dilation and hangs every clockwork part under
	 * the limb it should move with, so the part inherits that limb's rotation. Each box is given
	 * as a UV origin, a min corner and a size in model units, placed at a pivot relative to its
	 * parent limb.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 mesh = class_572.method_32011(class_5605.field_27715, 0.0F);
		class_5610 root = mesh.method_32111();

		class_5610 head = root.method_32116("head");
		class_5610 body = root.method_32116("body");
		class_5610 rArm = root.method_32116("right_arm");
		class_5610 lArm = root.method_32116("left_arm");
		class_5610 rLeg = root.method_32116("right_leg");
		class_5610 lLeg = root.method_32116("left_leg");

		// Head: spinning gear.
		head.method_32117("gear", class_5606.method_32108().method_32101(64, 0)
				.method_32097(-2.5F, -2.5F, -0.5F, 5.0F, 5.0F, 1.0F),
				class_5603.method_32090(0.0F, -9.0F, 0.0F));

		// Chest core plate.
		body.method_32117("core", class_5606.method_32108().method_32101(80, 0)
				.method_32097(-3.0F, 0.0F, -1.0F, 6.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 2.0F, -2.0F));

		// Elbow sockets.
		rArm.method_32117("elb_r", class_5606.method_32108().method_32101(104, 0)
				.method_32097(-2.5F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F),
				class_5603.method_32090(-1.0F, 5.0F, 0.0F));
		// Left-side copies mirror the right-side box's texture and flip the pivot's x (1 instead
		// of -1), so both elbows share one UV region.
		lArm.method_32117("elb_l", class_5606.method_32108().method_32101(104, 0).method_32096()
				.method_32097(-2.5F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F),
				class_5603.method_32090(1.0F, 5.0F, 0.0F));

		// Knee sockets.
		rLeg.method_32117("kne_r", class_5606.method_32108().method_32101(104, 16)
				.method_32097(-2.5F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F),
				class_5603.method_32090(0.0F, 6.0F, 0.0F));
		// Each leg is its own parent, so both knees share UV 104,16 and the same local pivot, with
		// no x flip needed.
		lLeg.method_32117("kne_l", class_5606.method_32108().method_32101(104, 16).method_32096()
				.method_32097(-2.5F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F),
				class_5603.method_32090(0.0F, 6.0F, 0.0F));

		// Feet.
		rLeg.method_32117("foot_r", class_5606.method_32108().method_32101(148, 0)
				.method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				class_5603.method_32090(0.0F, 12.0F, -1.0F));
		lLeg.method_32117("foot_l", class_5606.method_32108().method_32101(148, 0).method_32096()
				.method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				class_5603.method_32090(0.0F, 12.0F, -1.0F));

		// Back wheels, one per ability.
		body.method_32117("wheel_plain", class_5606.method_32108().method_32101(0, 72)
				.method_32097(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));
		// All six wheels share one pivot behind the back (0, 4, 3), so they overlap exactly. This
		// works only because method_17087 shows a single wheel at a time.
		body.method_32117("wheel_chain", class_5606.method_32108().method_32101(20, 72)
				.method_32097(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));
		// Lightning and scatter use a wider, thinner 8x8x1 disc instead of the 6x6x2 block.
		body.method_32117("wheel_lightning", class_5606.method_32108().method_32101(44, 72)
				.method_32097(-4.0F, -4.0F, -0.5F, 8.0F, 8.0F, 1.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));
		body.method_32117("wheel_explosive", class_5606.method_32108().method_32101(68, 72)
				.method_32097(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));
		body.method_32117("wheel_shackle", class_5606.method_32108().method_32101(88, 72)
				.method_32097(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));
		body.method_32117("wheel_scatter", class_5606.method_32108().method_32101(112, 72)
				.method_32097(-4.0F, -4.0F, -0.5F, 8.0F, 8.0F, 1.0F),
				class_5603.method_32090(0.0F, 4.0F, 3.0F));

		// Lightning: coil horns on the head.
		head.method_32117("coil_horn_r", class_5606.method_32108().method_32101(64, 16)
				.method_32097(-1.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F),
				class_5603.method_32091(-3.0F, -8.0F, 0.0F, 0.0F, 0.0F, -0.30F));
		// The horns tilt outward by equal and opposite rolls of 0.30 rad, mirrored from the right
		// horn.
		head.method_32117("coil_horn_l", class_5606.method_32108().method_32101(64, 16).method_32096()
				.method_32097(-1.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F),
				class_5603.method_32091(3.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.30F));

		// Right-arm weapon devices.
		rArm.method_32117("chain_hang", class_5606.method_32108().method_32101(140, 16)
				.method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F),
				class_5603.method_32091(-3.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.15F));
		// Barrel: chamber, tube and end cap.
		rArm.method_32117("barrel", class_5606.method_32108().method_32101(212, 32)
				.method_32097(-2.5F, -1.5F, -2.5F, 5.0F, 3.0F, 5.0F)
				.method_32101(180, 16).method_32097(-2.0F, 1.5F, -2.0F, 4.0F, 9.0F, 4.0F)
				.method_32101(180, 32).method_32097(-2.5F, 10.0F, -2.5F, 5.0F, 2.0F, 5.0F),
				class_5603.method_32090(0.0F, 6.0F, -0.5F));
		// Rail bow: rail, two cross braces and a tip.
		rArm.method_32117("rail_bow", class_5606.method_32108().method_32101(0, 104)
				.method_32097(-1.0F, 0.0F, -1.5F, 2.0F, 12.0F, 3.0F)
				.method_32101(16, 104).method_32097(-1.5F, 3.0F, -2.0F, 3.0F, 1.0F, 4.0F)
				.method_32101(16, 104).method_32097(-1.5F, 7.0F, -2.0F, 3.0F, 1.0F, 4.0F)
				.method_32101(32, 104).method_32097(-1.5F, 11.5F, -1.5F, 3.0F, 2.0F, 3.0F),
				class_5603.method_32090(0.0F, 5.0F, -0.5F));
		// Rendo: shaft, cross limbs and a back plate.
		rArm.method_32117("rendo", class_5606.method_32108().method_32101(0, 90)
				.method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 9.0F, 3.0F)
				.method_32101(24, 90).method_32097(-6.0F, 6.5F, -0.5F, 12.0F, 2.0F, 1.0F)
				.method_32101(16, 96).method_32097(-2.0F, 2.0F, 1.5F, 4.0F, 4.0F, 1.0F),
				class_5603.method_32090(0.0F, 5.0F, -1.0F));
		// Capture bow: shaft, end block and a front plate.
		rArm.method_32117("capture_bow", class_5606.method_32108().method_32101(60, 90)
				.method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F)
				.method_32101(92, 90).method_32097(-1.5F, 8.0F, -1.5F, 3.0F, 3.0F, 3.0F)
				.method_32101(92, 98).method_32097(-1.0F, 6.0F, -2.5F, 2.0F, 2.0F, 1.0F),
				class_5603.method_32090(0.0F, 5.0F, -0.5F));

		// Shackle: a lock on the chest and a cuff on each wrist.
		body.method_32117("lock", class_5606.method_32108().method_32101(64, 40)
				.method_32097(-2.0F, 0.0F, -1.0F, 4.0F, 5.0F, 2.0F),
				class_5603.method_32090(0.0F, 8.0F, -3.0F));
		// The right cuff spans x -2 to 0 in arm space and the left spans 0 to 2, because the box
		// start and the pivot are both shifted by one unit between sides.
		rArm.method_32117("cuff_r", class_5606.method_32108().method_32101(80, 48)
				.method_32097(-1.5F, -0.5F, -1.5F, 2.0F, 4.0F, 2.0F),
				class_5603.method_32090(-0.5F, 8.5F, 0.0F));
		lArm.method_32117("cuff_l", class_5606.method_32108().method_32101(80, 48).method_32096()
				.method_32097(-0.5F, -0.5F, -1.5F, 2.0F, 4.0F, 2.0F),
				class_5603.method_32090(0.5F, 8.5F, 0.0F));

		// Scatter: a small bow beside each arm.
		rArm.method_32117("mini_bow_r", class_5606.method_32108().method_32101(216, 16)
				.method_32097(-0.5F, -4.0F, -2.0F, 1.0F, 8.0F, 4.0F),
				class_5603.method_32090(-2.5F, 5.0F, 0.0F));
		// Each mini bow is pivoted 2.5 units out from its arm, on the outer side.
		lArm.method_32117("mini_bow_l", class_5606.method_32108().method_32101(216, 16).method_32096()
				.method_32097(-0.5F, -4.0F, -2.0F, 1.0F, 8.0F, 4.0F),
				class_5603.method_32090(2.5F, 5.0F, 0.0F));

		// UV origins above reach u 216 and v 104, so skins are laid out on a 256x256 sheet rather
		// than the stock biped size.
		return class_5607.method_32110(mesh, 256, 256);
	}

	/**
	 * Runs every frame before rendering to set part visibility and rotations from the entity's
	 * state.
	 */
	@Override
	public void method_17087(ClockworkArcherEntity entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch) {
		// The base biped pose runs first, so everything below only overrides it. The head
		// rotations read later already hold the look direction.
		super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// An ability id outside 0 to 5 hides every ability part and every wheel.
		int ability = entity.getAbility();
		// Flags are reassigned every frame because parts keep their last value. This is what hides
		// the old parts when the ability changes.
		this.coilHornL.field_3665 = ability == ClockworkArcherEntity.ABILITY_LIGHTNING;
		this.coilHornR.field_3665 = ability == ClockworkArcherEntity.ABILITY_LIGHTNING;
		this.railBow.field_3665 = ability == ClockworkArcherEntity.ABILITY_LIGHTNING;
		this.chainHang.field_3665 = ability == ClockworkArcherEntity.ABILITY_CHAIN;
		this.rendo.field_3665 = ability == ClockworkArcherEntity.ABILITY_CHAIN;
		this.barrel.field_3665 = ability == ClockworkArcherEntity.ABILITY_EXPLOSIVE;
		this.captureBow.field_3665 = ability == ClockworkArcherEntity.ABILITY_SHACKLE;
		this.lock.field_3665 = ability == ClockworkArcherEntity.ABILITY_SHACKLE;
		this.cuffL.field_3665 = ability == ClockworkArcherEntity.ABILITY_SHACKLE;
		this.cuffR.field_3665 = ability == ClockworkArcherEntity.ABILITY_SHACKLE;
		this.miniBowR.field_3665 = ability == ClockworkArcherEntity.ABILITY_SCATTER;
		this.miniBowL.field_3665 = ability == ClockworkArcherEntity.ABILITY_SCATTER;

		// Only the current ability's wheel is shown, spinning at its own speed.
		for (int i = 0; i < this.wheel.length; i++) {
			// Exactly one wheel is visible when ability is a valid index; the rest are hidden.
			boolean on = i == ability;
			this.wheel[i].field_3665 = on;
			if (on) {
				// The angle grows linearly with age. For example, at ageInTicks 100 the lightning
				// wheel sits at 22 rad and the shackle wheel at 7 rad. Hidden wheels keep their
				// last angle.
				this.wheel[i].field_3674 = ageInTicks * WHEEL_SPEED[i];
			}
		}

		// Spins at the same rate for every ability, e.g. 12 rad at ageInTicks 100.
		this.gear.field_3674 = ageInTicks * 0.12F;

		// Shove: per-ability keyframed pose over the shove progress.
		if (entity.isShoving()) {
			// The shove pose outranks all others. The early return stops the weapon and bow code
			// from overwriting it.
			applyShovePose(ability, entity.getShoveProgress());
			return;
		}

		// Built-in weapons: aim pose, draw tremble and fire recoil.
		if (ClockworkArcherEntity.hasBuiltInWeapon(ability)
				&& (entity.isDrawingBow() || entity.isFiring())) {
			// Only abilities with a built-in weapon reach here; the others fall through to the
			// plain bow draw below.
			applyWeaponPose(ability, entity, ageInTicks);
			return;
		}

		// Bow draw: both arms follow the head's aim, the left pulls back with
		// the draw.
		if (entity.isDrawingBow()) {
			// Both arms start pointing along the head's pitch (-π/2 plus head pitch), with yaw
			// offsets of -0.1 on the right and 0.35 on the left. The left arm's pitch then shifts
			// by up to 0.3 rad at full draw (prog 1). With no shove, weapon or draw, the base
			// biped pose is left as is.
			float prog = entity.getDrawProgress();
			this.field_3401.field_3675 = -0.1F + this.field_3398.field_3675;
			this.field_3401.field_3654 = (-(float) Math.PI / 2F) + this.field_3398.field_3654;
			this.field_3401.field_3674 = 0.0F;
			this.field_27433.field_3675 = 0.35F + this.field_3398.field_3675;
			this.field_27433.field_3654 = (-(float) Math.PI / 2F) + this.field_3398.field_3654
					+ 0.3F * prog;
			this.field_27433.field_3674 = 0.0F;
		}
	}

	/** Aim pose for built-in weapons, with draw tremble and fire recoil. */
	private void applyWeaponPose(int ability, ClockworkArcherEntity entity, float ageInTicks) {
		// base points the arm straight along the head's pitch.
		float base = -(float) Math.PI / 2F + this.field_3398.field_3654;
		float yaw = this.field_3398.field_3675;
		// draw counts as full while only firing. fire is the inverse of the fire progress, so
		// recoil is strongest at the start and fades out; for example, progress 0.25 gives fire
		// 0.75.
		float draw = entity.isDrawingBow() ? entity.getDrawProgress() : 1.0F;
		float fire = entity.isFiring() ? 1.0F - entity.getFireProgress() : 0.0F;

		// Scatter's arms roll apart by 0.25 rad at rest, widening to 0.8 at fire 1. Its early
		// return skips the wheel boost, the tremble and the kick.
		if (ability == ClockworkArcherEntity.ABILITY_SCATTER) {
			// Scatter: both arms aim and spread apart more as the shot recoils.
			float spread = 0.25F + 0.55F * fire;
			this.field_3401.field_3654 = base - 0.05F * fire;
			this.field_27433.field_3654 = base - 0.05F * fire;
			this.field_3401.field_3675 = yaw;
			this.field_27433.field_3675 = yaw;
			this.field_3401.field_3674 = -spread;
			this.field_27433.field_3674 = spread;
			return;
		}

		// Every other built-in weapon uses an asymmetric aim: the right arm sits straight and the
		// left is offset in pitch, yaw and roll as if holding the weapon.
		this.field_3401.field_3654 = base;
		this.field_3401.field_3675 = yaw - 0.05F;
		this.field_3401.field_3674 = 0.0F;
		this.field_27433.field_3654 = base + 0.2F;
		this.field_27433.field_3675 = yaw + 0.32F;
		this.field_27433.field_3674 = 0.18F;

		// While drawing, the wheel spins faster and the arms tremble with the
		// pull.
		if (entity.isDrawingBow()) {
			// Adds to the WHEEL_SPEED angle already set this frame. For example, age 100 at draw
			// 0.5 adds 20 rad. It relies on ability being a valid wheel index.
			this.wheel[ability].field_3674 += ageInTicks * 0.4F * draw;
			// No tremble below 40% draw. At full draw the amplitude is 0.045 × 0.6 = 0.027 rad,
			// oscillating as sin(1.7 × age).
			float shake = class_3532.method_15374(ageInTicks * 1.7F) * 0.045F
					* Math.max(0.0F, draw - 0.4F);
			this.field_3401.field_3654 += shake;
			this.field_27433.field_3654 += shake;
		}

		// Fire recoil: per-ability arm kick, body and head tilt back.
		float kick;
		// Recoil strength per ability; plain, chain and any other id fall to the default 0.28.
		switch (ability) {
			case ClockworkArcherEntity.ABILITY_LIGHTNING -> kick = 0.34F;
			case ClockworkArcherEntity.ABILITY_EXPLOSIVE -> kick = 0.55F;
			case ClockworkArcherEntity.ABILITY_SHACKLE -> kick = 0.40F;
			default -> kick = 0.28F;
		}
		// All kicks are added, so they stack on the aim and the tremble. The left arm gets 80% of
		// the kick. The body tilt is scaled by kick / 0.55, so explosive tilts the body -0.14 rad
		// at fire 1 and lightning about -0.087.
		this.field_3401.field_3654 += kick * fire;
		this.field_27433.field_3654 += kick * 0.8F * fire;
		this.field_3391.field_3654 += -0.14F * kick / 0.55F * fire;
		this.field_3398.field_3654 += -0.1F * fire;
	}

	/** Piecewise-linear keyframes: k0 to k1 over progress 0-0.4, then k1 to
	 *  k2 at 1. */
	private static float key(float prog, float k0, float k1, float k2) {
		// At prog 0.4 both branches give k1, and at prog 1 the result is k2. Example with 0.5,
		// -1.7, 0: prog 0.2 gives -0.6, and prog 0.7 gives -1.7 + 1.7 × 0.5 = -0.85. Progress
		// outside 0 to 1 is extrapolated, not clamped.
		return prog < 0.4F
				? k0 + (k1 - k0) * (prog / 0.4F)
				: k1 + (k2 - k1) * ((prog - 0.4F) / 0.6F);
	}

	/** Each ability's shove pose, driven by the shove progress. */
	private void applyShovePose(int ability, float prog) {
		// Body rotations are assigned outright, but head pitch is added to so the look direction
		// is kept. Any field a case leaves alone keeps the base biped value.
		switch (ability) {
			case ClockworkArcherEntity.ABILITY_LIGHTNING -> {
				// Both arms strike forward as one.
				float sw = key(prog, 0.5F, -1.7F, 0.0F);
				this.field_27433.field_3654 = sw;
				this.field_3401.field_3654 = sw;
				this.field_27433.field_3674 = 0.5F;
				this.field_3401.field_3674 = -0.5F;
				this.field_27433.field_3675 = -0.1F;
				this.field_3401.field_3675 = 0.1F;
				this.field_3391.field_3654 = key(prog, 0.0F, -0.25F, 0.0F);
				this.field_3398.field_3654 += key(prog, 0.0F, -0.25F, 0.0F);
			}
			// The right arm's roll swings from 1.3 to -0.9 by progress 0.4, crossing the body. The
			// left arm's yaw is left at the base pose.
			case ClockworkArcherEntity.ABILITY_CHAIN -> {
				// Right arm whips across the body, left arm stays back.
				this.field_3401.field_3654 = key(prog, -0.6F, -1.3F, -0.2F);
				this.field_3401.field_3674 = key(prog, 1.3F, -0.9F, 0.2F);
				this.field_3401.field_3675 = key(prog, 0.5F, -0.4F, 0.0F);
				this.field_27433.field_3654 = -0.4F;
				this.field_27433.field_3674 = -0.2F;
				this.field_3391.field_3675 = key(prog, 0.4F, -0.35F, 0.0F);
			}
			// The left arm's pitch rises from 0.4 to 0.7 while the right arm swings forward, then
			// settles at 0.2.
			case ClockworkArcherEntity.ABILITY_EXPLOSIVE -> {
				// Right arm swings the barrel forward, left arm pulls back.
				this.field_3401.field_3654 = key(prog, 0.3F, -1.7F, -0.1F);
				this.field_27433.field_3674 = -0.3F;
				this.field_27433.field_3654 = key(prog, 0.4F, 0.7F, 0.2F);
				this.field_3401.field_3674 = key(prog, -0.2F, 0.25F, 0.0F);
				this.field_3391.field_3654 = key(prog, -0.1F, 0.45F, 0.0F);
				this.field_3401.field_3675 = 0.0F;
			}
			// The arms barely move over the first 40% (-2.8 to -2.9), then sweep down to 0.7 by
			// the end, and the body pitches forward with them.
			case ClockworkArcherEntity.ABILITY_SHACKLE -> {
				// Both arms raised overhead, then brought down.
				float sw = key(prog, -2.8F, -2.9F, 0.7F);
				this.field_27433.field_3654 = sw;
				this.field_3401.field_3654 = sw;
				this.field_27433.field_3674 = -0.15F;
				this.field_3401.field_3674 = 0.15F;
				this.field_27433.field_3675 = -0.1F;
				this.field_3401.field_3675 = 0.1F;
				this.field_3391.field_3654 = key(prog, -0.15F, -0.2F, 0.35F);
				this.field_3398.field_3654 += key(prog, -0.1F, -0.15F, 0.3F);
			}
			// flip = sin(3π × prog) runs one and a half cycles, starting and ending at 0. The arms
			// swing ±0.6 rad around -1.2 in opposite phase.
			case ClockworkArcherEntity.ABILITY_SCATTER -> {
				// Arms flick alternately while the body twists along.
				float flip = class_3532.method_15374(prog * (float) Math.PI * 3.0F);
				this.field_27433.field_3654 = -1.2F + 0.6F * flip;
				this.field_3401.field_3654 = -1.2F - 0.6F * flip;
				this.field_27433.field_3675 = -0.15F;
				this.field_3401.field_3675 = 0.15F;
				this.field_27433.field_3674 = 0.0F;
				this.field_3401.field_3674 = 0.0F;
				this.field_3391.field_3675 = 0.12F * flip;
			}
			// Covers plain and any unlisted ability id.
			default -> {
				// Plain: both arms thrust forward.
				float sw = key(prog, 0.4F, -1.9F, 0.0F);
				this.field_27433.field_3654 = sw;
				this.field_3401.field_3654 = sw;
				this.field_27433.field_3675 = -0.25F;
				this.field_3401.field_3675 = 0.25F;
				this.field_27433.field_3674 = 0.0F;
				this.field_3401.field_3674 = 0.0F;
				this.field_3391.field_3654 = key(prog, 0.0F, 0.3F, 0.0F);
				this.field_3398.field_3654 += key(prog, 0.0F, 0.15F, 0.0F);
			}
		}
	}
}
