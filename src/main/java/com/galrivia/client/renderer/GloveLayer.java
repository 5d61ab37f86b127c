/*
 * Draws a pair of gloves over the player's forearms, purely for looks, and only while the player
 * is actively using a bow that carries the glove attachment. The constructor builds the two glove
 * boxes once and bakes them into parts. On each frame the render call first checks the player,
 * then copies each arm's pose from the parent player model onto its glove and draws both with one
 * texture.
 */
package com.galrivia.client.renderer;

import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;

import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/** 发射手套 — 纯视觉层。
 *
 * <p>玩家正在使用装有手套附件的弓时，在双臂上各套一只手套，
 * 姿态跟随玩家模型的手臂。 */
public class GloveLayer extends class_3887<class_742, class_591<class_742>> {
	public static final class_2960 TEXTURE =
			class_2960.method_60655("trick_quiver", "textures/entity/glove.png");

	private final class_630 rightGlove;
	private final class_630 leftGlove;

	public GloveLayer(class_3883<class_742, class_591<class_742>> parent) {
		super(parent);
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();
		// The 0.5 inflation moves every face out by half a unit, so each 4x5x4 box draws as 5x6x5
		// around the arm.
		class_5605 deformation = new class_5605(0.5F);
		// 手套盖住手臂下段：y=6 起、高 5，并略微外扩包住手臂。
		root.method_32117(
				"right_glove",
				class_5606.method_32108().method_32101(0, 0).method_32098(-3.0F, 6.0F, -2.0F, 4.0F, 5.0F, 4.0F, deformation),
				class_5603.field_27701);
		// The left box spans x -1..3, the mirror image of the right box's -3..1, to match the
		// opposite side of each arm's pivot.
		root.method_32117(
				"left_glove",
				class_5606.method_32108().method_32101(0, 0).method_32096().method_32098(-1.0F, 6.0F, -2.0F, 4.0F, 5.0F, 4.0F, deformation),
				class_5603.field_27701);
		// Both gloves start at UV 0,0 on the 32x32 texture, so they sample the same region.
		class_5607 def = class_5607.method_32110(mesh, 32, 32);
		class_630 baked = def.method_32109();
		this.rightGlove = baked.method_32086("right_glove");
		this.leftGlove = baked.method_32086("left_glove");
	}

	@Override
	public void method_4199(
			class_4587 pose,
			class_4597 buffer,
			int packedLight,
			class_742 player,
			float limbSwing,
			float limbSwingAmount,
			float partialTicks,
			float ageInTicks,
			float netHeadYaw,
			float headPitch) {
		if (!shouldRender(player)) return;

		class_591<class_742> model = this.method_17165();
		class_4588 vc = buffer.getBuffer(class_1921.method_23578(TEXTURE));

		// 两只都渲染（不管玩家实际握弓的是哪手）——视觉上"双手戴着护具"。
		rightGlove.method_17138(model.field_3401);
		rightGlove.method_22698(pose, vc, packedLight, class_4608.field_21444);

		leftGlove.method_17138(model.field_27433);
		leftGlove.method_22698(pose, vc, packedLight, class_4608.field_21444);
	}

	/**
	 * All three checks must pass: the player is using an item, that item is a bow, and its
	 * attachments include the glove. The checks run cheapest first and stop at the first one that
	 * fails.
	 */
	private static boolean shouldRender(class_1657 player) {
		if (!player.method_6115()) return false;
		class_1799 stack = player.method_6030();
		if (!(stack.method_7909() instanceof class_1753)) return false;
		BowAttachmentsComponent attach = BowAttachments.get(stack);
		return attach.has(AttachmentType.GLOVE);
	}
}
