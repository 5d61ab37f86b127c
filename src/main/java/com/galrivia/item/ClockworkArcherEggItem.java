/*
 * Spawn egg that places a clockwork archer of the faction given at construction, either against a
 * clicked block face or two blocks along the player's look, and refuses players outside creative
 * mode. Both use handlers check creative mode first and then spawn only on the server through
 * spawnArcher. spawnArcher positions the archer, sets its faction, a random ability, a bow that
 * does not drop and a health value based on faction. The refusal message is sent only from the
 * server, so it shows once.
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
import net.minecraft.class_1826;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/** Creative-only spawn egg for clockwork archers of a fixed faction. */
public class ClockworkArcherEggItem extends class_1826 {

    /**
     * Written onto every archer this egg spawns; spawnArcher also uses it to decide ownership and
     * health.
     */
    private final int faction;

    public ClockworkArcherEggItem(int faction, int primary, int secondary, class_1792.class_1793 properties) {
        super(ModEntities.CLOCKWORK_ARCHER, primary, secondary, properties);
        this.faction = faction;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        // A null player skips the creative check and still spawns an archer.
        if (player != null && !player.method_31549().field_7477) {
            denyInSurvival(player, level);
            return class_1269.field_5814;
        }
        if (level instanceof class_3218 serverLevel) {
            // Spawns in the block next to the clicked face, centred on it: clicking the top face
            // of (10, 64, -3) places the archer at (10.5, 65, -2.5).
            class_2338 pos = context.method_8037().method_10093(context.method_8038());
            spawnArcher(serverLevel, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!player.method_31549().field_7477) {
            denyInSurvival(player, level);
            return class_1271.method_22431(stack);
        }
        if (level instanceof class_3218 serverLevel) {
            // The look vector is unit length and includes pitch, so the horizontal offset shrinks
            // when looking up or down, and looking straight down puts the archer almost at the
            // player's feet; height is always the player's own y.
            class_243 look = player.method_5720();
            spawnArcher(serverLevel, player.method_23317() + look.field_1352 * 2, player.method_23318(),
                    player.method_23321() + look.field_1350 * 2, player);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }

    private static void denyInSurvival(class_1657 player, class_1937 level) {
        if (!level.method_8608()) {
            player.method_7353(class_2561.method_43471("item.trick_quiver.creative_only_msg")
                    .method_27692(class_124.field_1061), true);
        }
    }

    private void spawnArcher(class_3218 level, double x, double y, double z, class_1657 owner) {
        ClockworkArcherEntity archer = ModEntities.CLOCKWORK_ARCHER.method_5883(level);
        if (archer == null) {
            return;
        }
        archer.method_5808(x, y, z, owner != null ? owner.method_36454() : 0.0F, 0.0F);
        archer.setFaction(faction);
        // Only guard-faction archers with a known owner get an owner and follow mode; every other
        // archer spawns unowned.
        if (faction == ClockworkArcherEntity.FACTION_GUARD && owner != null) {
            archer.setOwnerUUID(owner.method_5667());
            archer.setMode(ClockworkArcherEntity.MODE_FOLLOW);
        }
        // The ability is random among all of them, unlike the core, which passes its fixed
        // ability.
        archer.setAbility(level.field_9229.method_43048(ClockworkArcherEntity.ABILITY_COUNT));
        archer.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        // A drop chance of 0 keeps the bow from dropping when the archer dies.
        archer.method_5946(class_1304.field_6173, 0.0f);
        // Bandits get 20 health and every other faction gets 30; setting both the base max and the
        // current health makes the archer start at full health.
        double hp = faction == ClockworkArcherEntity.FACTION_BANDIT ? 20.0 : 30.0;
        archer.method_5996(class_5134.field_23716).method_6192(hp);
        archer.method_6033((float) hp);
        level.method_8649(archer);
    }
}
