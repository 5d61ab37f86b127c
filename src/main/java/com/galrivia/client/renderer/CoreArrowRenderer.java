/*
 * Draws the core arrow through the inherited arrow rendering, with a fixed custom texture and a
 * uniform scale read from the entity each frame. The scale is applied inside its own pushed pose,
 * so it never leaks into anything drawn after the arrow.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.arrow.CoreArrowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_876;

/**
 * Core arrow renderer: reuses the vanilla arrow rendering, scaled by the
 * entity's visual scale, with the custom texture
 * trick_quiver:textures/entity/core_arrow.png.
 */
public class CoreArrowRenderer extends class_876<CoreArrowEntity> {

	private static final class_2960 TEX = class_2960.method_60655(
			"trick_quiver", "textures/entity/core_arrow.png");

	public CoreArrowRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public class_2960 method_3931(CoreArrowEntity entity) {
		// The same texture is returned for every arrow, whatever its state.
		return TEX;
	}

	@Override
	public void method_3875(CoreArrowEntity entity, float entityYaw, float partialTicks,
			class_4587 poseStack, class_4597 buffers, int packedLight) {
		poseStack.method_22903();
		// Scaling all three axes by the same factor keeps proportions, so a scale of 2 draws an
		// arrow twice as long and twice as thick.
		float s = entity.getVisualScale();
		poseStack.method_22905(s, s, s);
		super.method_3875(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
		poseStack.method_22909();
	}

	@Override
	public void method_3936(CoreArrowEntity entity, float entityYaw, float partialTicks,
			class_4587 poseStack, class_4597 buffers, int packedLight) {
		// This entry point goes through the scaled override above, so it also gets the push, scale
		// and pop around the inherited drawing.
		method_3875(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
	}
}
