package com.galrivia.client.renderer;

import com.galrivia.entity.boss.DeflectOrbEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders a {@link DeflectOrbEntity} as a glowing "spirit core".
 *
 * <p>Structure:
 * <ul>
 *   <li><b>Outer frame</b> — a cube with a 3-axis spike cross, tumbling
 *       slowly.</li>
 *   <li><b>Inner core</b> — smaller cube, rotating quickly the other way
 *       and pulsing in size.</li>
 *   <li>Rendered FULLBRIGHT so it glows regardless of light.</li>
 * </ul>
 *
 * <p>Texture expected at trick_quiver:textures/entity/deflect_orb.png
 * (64×64 UV).
 */
public class DeflectOrbRenderer extends class_897<DeflectOrbEntity> {
	private static final class_2960 TEXTURE = class_2960.method_60655(
			"trick_quiver", "textures/entity/deflect_orb.png");

	/** Overall visual scale (model is ~16 units, we want ~1.5 block). */
	private static final float SCALE = 0.09F;

	private final class_630 frame;
	private final class_630 core;
	/** 3-axis cross layer so the shard reads as a 3D crystal, not a point. */
	private final class_630 spikeX;
	private final class_630 spikeY;
	private final class_630 spikeZ;

	public DeflectOrbRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		class_5607 mesh = buildMesh();
		class_630 root = mesh.method_32109();
		this.frame = root.method_32086("frame");
		this.core = root.method_32086("core");
		this.spikeX = root.method_32086("spike_x");
		this.spikeY = root.method_32086("spike_y");
		this.spikeZ = root.method_32086("spike_z");
		// Shadow radius.
		this.field_4673 = 0.45F;
	}

	private static class_5607 buildMesh() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		// Outer frame — 8-unit cube.
		root.method_32117("frame",
				class_5606.method_32108().method_32101(0, 0)
						.method_32097(-4.0f, -4.0f, -4.0f, 8.0f, 8.0f, 8.0f),
				class_5603.field_27701);

		// Inner core — 5-unit cube.
		root.method_32117("core",
				class_5606.method_32108().method_32101(0, 16)
						.method_32097(-2.5f, -2.5f, -2.5f, 5.0f, 5.0f, 5.0f),
				class_5603.field_27701);

		// 3-axis cross: one Z-long spike, rotated copies along X and Y.
		root.method_32117("spike_z",
				class_5606.method_32108().method_32101(0, 28)
						.method_32097(-1.0f, -1.0f, -8.0f, 2.0f, 2.0f, 16.0f),
				class_5603.field_27701);
		// Same box and UV as spike_z. A 90° yaw turns its long Z axis onto X.
		root.method_32117("spike_x",
				class_5606.method_32108().method_32101(0, 28)
						.method_32097(-1.0f, -1.0f, -8.0f, 2.0f, 2.0f, 16.0f),
				class_5603.method_32092(0.0f, (float) (Math.PI / 2.0), 0.0f));
		// A 90° pitch turns the Z-long box onto Y, which completes the cross.
		root.method_32117("spike_y",
				class_5606.method_32108().method_32101(0, 28)
						.method_32097(-1.0f, -1.0f, -8.0f, 2.0f, 2.0f, 16.0f),
				class_5603.method_32092((float) (Math.PI / 2.0), 0.0f, 0.0f));

		// 64x64 must match the texture. The UV rows start at 0, 16 and 28.
		return class_5607.method_32110(mesh, 64, 64);
	}

	/**
	 * Returning true skips the visibility check, so the orb is drawn even when its box is off
	 * screen.
	 */
	@Override
	public boolean method_3933(DeflectOrbEntity entity, class_4604 frustum,
	                           double camX, double camY, double camZ) {
		// Always render, never frustum-culled.
		return true;
	}

	@Override
	public void method_3936(DeflectOrbEntity entity, float yaw, float partialTick,
	                        class_4587 pose, class_4597 buffers, int light) {
		// Age plus partial tick keeps every rotation below smooth between ticks. All angles grow
		// without bound.
		float t = entity.field_6012 + partialTick;

		pose.method_22903();
		// The lift comes before the scale, so it is 0.55 blocks, not model units.
		pose.method_22904(0.0, 0.55, 0.0);
		// With 0.09, the 16-unit spikes end up about 1.44 blocks long.
		pose.method_22905(SCALE, SCALE, SCALE);

		// Emissive rendering: sample the texture normally but force the
		// packed-light coordinate to fullbright (level 15 on both lightmap
		// axes, = 15 << 20 | 15 << 4 = 15728880), so the orb glows at max
		// regardless of world light.
		class_4588 consumer = buffers.getBuffer(
				class_1921.method_23578(TEXTURE));
		int full = 15728880;

		// Outer frame: slow tumble, together with the 3-axis cross so the
		// shard stays readable from any angle.
		pose.method_22903();
		// Rotations multiply in order: yaw of t*4°, then pitch starting at 35° and growing 2.5°
		// per tick. At t = 20 that is 80° yaw and 85° pitch.
		pose.method_22907(class_7833.field_40716.rotationDegrees(t * 4.0f));
		pose.method_22907(class_7833.field_40714.rotationDegrees(35.0f + t * 2.5f));
		frame.method_22698(pose, consumer, full, class_4608.field_21444);
		spikeX.method_22698(pose, consumer, full, class_4608.field_21444);
		spikeY.method_22698(pose, consumer, full, class_4608.field_21444);
		spikeZ.method_22698(pose, consumer, full, class_4608.field_21444);
		// Popping here makes the core start from the lifted, scaled pose, not the tumbled one.
		pose.method_22909();

		// Inner core: rapid counter-rotation + slight pulse.
		pose.method_22907(class_7833.field_40716.rotationDegrees(-t * 7.0f));
		pose.method_22907(class_7833.field_40718.rotationDegrees(45.0f));
		pose.method_22907(class_7833.field_40714.rotationDegrees(45.0f));
		// The pulse swings between 0.82 and 1.18, and sin(0.3t) repeats about every 21 ticks.
		float pulse = 1.0f + 0.18f * (float) Math.sin(t * 0.3f);
		pose.method_22905(pulse, pulse, pulse);
		core.method_22698(pose, consumer, full, class_4608.field_21444);
		pose.method_22909();

		// This runs after the last pop and with the original light, so base entity rendering sees
		// the stack as it came in.
		super.method_3936(entity, yaw, partialTick, pose, buffers, light);
	}

	@Override
	public net.minecraft.class_2960 method_3931(DeflectOrbEntity entity) {
		return TEXTURE;
	}
}
