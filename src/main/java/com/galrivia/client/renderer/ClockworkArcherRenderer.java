/*
 * Renders the clockwork archer with ClockworkArcherModel and picks one of twelve textures by
 * ability and faction. It also replaces the stock held-item layer with one that draws nothing for
 * abilities that have a built-in weapon. The texture table is filled once, in a static block, from
 * the ability names and two faction slots.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.ClockworkArcherEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_759;
import net.minecraft.class_909;
import net.minecraft.class_989;

public class ClockworkArcherRenderer extends class_909<ClockworkArcherEntity, ClockworkArcherModel> {

	/**
	 * The order must match the ability ids, since index i selects ability i's skins.
	 */
	private static final String[] ABILITY = {"plain", "chain", "lightning", "explosive", "shackle", "scatter"};

	/**
	 * The second index is a faction constant, so the static block needs FACTION_GUARD and
	 * FACTION_BANDIT to be 0 and 1.
	 */
	private static final class_2960[][] SKINS = new class_2960[ABILITY.length][2];

	static {
		for (int i = 0; i < ABILITY.length; i++) {
			SKINS[i][ClockworkArcherEntity.FACTION_GUARD] = tex(ABILITY[i], "guard");
			SKINS[i][ClockworkArcherEntity.FACTION_BANDIT] = tex(ABILITY[i], "bandit");
		}
	}

	private static class_2960 tex(String ability, String faction) {
		// For example, chain and bandit give
		// trick_quiver:textures/entity/clockwork_archer_chain_bandit.png.
		return class_2960.method_60655("trick_quiver", "textures/entity/clockwork_archer_" + ability + "_" + faction + ".png");
	}

	public ClockworkArcherRenderer(class_5617.class_5618 ctx) {
		// 0.5 is the shadow radius.
		super(ctx, new ClockworkArcherModel(ctx.method_32167(ClockworkArcherModel.LAYER)), 0.5F);
		// Replace the stock held-item layer with one that skips built-in weapons.
		this.field_4738.removeIf(layer -> layer instanceof class_989);
		// Added after the removal so only this held-item layer remains.
		this.method_4046(new BuiltInWeaponAwareItemLayer(this, ctx.method_43338()));
	}

	/**
	 * floorMod maps any id into 0 to 5; for example, -1 gives scatter (5) and 7 gives chain (1).
	 */
	@Override
	public class_2960 method_3931(ClockworkArcherEntity entity) {
		// Keep the ability index inside the skin table.
		int a = Math.floorMod(entity.getAbility(), ABILITY.length);
		int f = entity.isBandit() ? ClockworkArcherEntity.FACTION_BANDIT
				: ClockworkArcherEntity.FACTION_GUARD;
		return SKINS[a][f];
	}

	/** Held-item layer that renders nothing for abilities with a built-in
	 *  weapon. */
	private static final class BuiltInWeaponAwareItemLayer
			extends class_989<ClockworkArcherEntity, ClockworkArcherModel> {

		BuiltInWeaponAwareItemLayer(
				class_3883<ClockworkArcherEntity, ClockworkArcherModel> parent,
				class_759 itemInHandRenderer) {
			super(parent, itemInHandRenderer);
		}

		@Override
		public void method_4199(class_4587 pose, class_4597 buffer, int light,
				ClockworkArcherEntity entity, float limbSwing, float limbSwingAmount,
				float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			// Same check the model uses for its weapon pose. Those abilities show their modeled
			// weapon instead of the held item.
			if (ClockworkArcherEntity.hasBuiltInWeapon(entity.getAbility())) {
				return;
			}
			super.method_4199(pose, buffer, light, entity, limbSwing, limbSwingAmount,
					partialTick, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
