/*
 * Item that spawns a clockwork archer with the item's fixed ability, either against a clicked
 * block face or two blocks along the player's look. Both use handlers call spawn only on the
 * server and shrink the stack by one only when spawn reports success and the player is not in
 * creative mode. spawn chooses guard or bandit from sneaking and enforces the per-player guard cap
 * before creating anything. It then equips a bow and sets health by role.
 */
package com.galrivia.item;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.registry.ModEntities;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Clockwork Core: spawns a clockwork archer with this core's ability. Sneaking while
 * placing spawns an owned guard (capped per player); otherwise the archer spawns in
 * faction 1. The core is consumed outside creative mode.
 */
public class ClockworkCoreItem extends class_1792 {

    private final int ability;

    public ClockworkCoreItem(int ability, class_1792.class_1793 properties) {
        super(properties);
        this.ability = ability;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();
        // This is the block next to the clicked face; x and z are then centred on it, so the top
        // face of (10, 64, -3) gives (10.5, 65, -2.5).
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        if (level instanceof class_3218 serverLevel) {
            boolean spawned = spawn(serverLevel, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player);
            // A null player is never charged, and a failed spawn (cap reached or entity not
            // created) keeps the core.
            if (spawned && player != null && !player.method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level instanceof class_3218 serverLevel) {
            class_243 look = player.method_5720();
            // The archer goes two blocks along the unit look direction, pitch included, at the
            // player's own height; the stack shrinks only after a successful spawn.
            if (spawn(serverLevel, player.method_23317() + look.field_1352 * 2, player.method_23318(),
                    player.method_23321() + look.field_1350 * 2, player)
                    && !player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        return class_1271.method_29237(stack, level.field_9236);
    }

    private boolean spawn(class_3218 level, double x, double y, double z, class_1657 player) {
        // A guard needs a non-null player who is sneaking; every other spawn is a bandit.
        boolean guard = player != null && player.method_5715();
        // The cap counts owned guards per player in this level.
        if (guard
                && ClockworkArcherEntity.countOwnedGuards(level, player.method_5667())
                        >= ClockworkArcherEntity.GUARD_CAP) {
            player.method_7353(class_2561.method_43469("item.trick_quiver.guard_cap",
                    ClockworkArcherEntity.GUARD_CAP).method_27692(class_124.field_1061), true);
            return false;
        }
        ClockworkArcherEntity archer = ModEntities.CLOCKWORK_ARCHER.method_5883(level);
        if (archer == null) {
            return false;
        }
        archer.method_5808(x, y, z, player != null ? player.method_36454() : 0.0F, 0.0F);
        archer.setFaction(guard ? ClockworkArcherEntity.FACTION_GUARD
                : ClockworkArcherEntity.FACTION_BANDIT);
        archer.setAbility(ability);
        // Guards are bound to the spawning player and start in follow mode, while bandits stay
        // unowned.
        if (guard) {
            archer.setOwnerUUID(player.method_5667());
            archer.setMode(ClockworkArcherEntity.MODE_FOLLOW);
        }
        archer.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        // A drop chance of 0 means the bow is not dropped on death.
        archer.method_5946(class_1304.field_6173, 0.0f);
        // Guards get 30 health and bandits get 20; max and current health are set together so the
        // archer starts full.
        double hp = guard ? 30.0 : 20.0;
        archer.method_5996(class_5134.field_23716).method_6192(hp);
        archer.method_6033((float) hp);
        level.method_8649(archer);
        // True tells the caller to consume one core.
        return true;
    }
}
