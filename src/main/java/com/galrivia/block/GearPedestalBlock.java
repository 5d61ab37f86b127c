/*
 * Pedestal block that accepts one GEAR_KEY and records it in the boolean FILLED state property,
 * which starts false. Using it with the key on the server consumes one item, sets FILLED to true
 * and calls onKeySeated on the GearPedestalBlockEntity. Any other use goes through hintOrReport,
 * which either says the pedestal is already filled or asks the entity to reveal key chests. The
 * block entity ticks through the static GearPedestalBlockEntity.tick.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.GearPedestalBlockEntity;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class GearPedestalBlock extends class_2237 {

    public static final MapCodec<GearPedestalBlock> CODEC = method_54094(GearPedestalBlock::new);
    /**
     * False after construction; only the key insertion in method_55765 sets it to true, and
     * nothing in this class clears it.
     */
    public static final class_2746 FILLED = class_2746.method_11825("filled");

    /**
     * Three stacked boxes in sixteenths of a block: a 12-wide base up to 3, an 8-wide column from
     * 3 to 9, and a 10-wide top from 9 to 13. The pedestal therefore stands 13 sixteenths tall.
     */
    private static final class_265 SHAPE = class_259.method_17786(
            class_2248.method_9541(2, 0, 2, 14, 3, 14),
            class_2248.method_9541(4, 3, 4, 12, 9, 12),
            class_2248.method_9541(3, 9, 3, 13, 13, 13));

    public GearPedestalBlock(class_4970.class_2251 props) {
        super(props);
        this.method_9590(this.field_10647.method_11664().method_11657(FILLED, false));
    }

    @Override
    protected MapCodec<GearPedestalBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(FILLED);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 getter, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 getter, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GearPedestalBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                              class_2591<T> type) {
        return method_31618(type, ModBlockEntities.GEAR_PEDESTAL,
                (lvl, pos, st, be) -> GearPedestalBlockEntity.tick(lvl, pos, st, (GearPedestalBlockEntity) be));
    }

    /**
     * Shared by empty-hand use and use with a non-key item. It does nothing on the client, and the
     * block entity is only asked to reveal chests while the pedestal is unfilled.
     */
    private static void hintOrReport(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (level.field_9236) return;
        if (state.method_11654(FILLED)) {
            player.method_7353(
                    class_2561.method_43471("message.trick_quiver.gear_pedestal.already").method_27692(class_124.field_1080),
                    true);
        } else if (level.method_8321(pos) instanceof GearPedestalBlockEntity be) {
            be.revealKeyChests(player);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player,
                                      class_3965 hit) {
        hintOrReport(state, level, pos, player);
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                      class_2338 pos, class_1657 player,
                                      class_1268 hand,
                                      class_3965 hit) {
        // Any item other than GEAR_KEY gets the same hint or report as an empty-handed use.
        if (!stack.method_31574(ModItems.GEAR_KEY)) {
            hintOrReport(state, level, pos, player);
            return class_9062.method_55644(level.field_9236);
        }
        // A second key is refused without being consumed, and the message is sent only from the
        // server.
        if (state.method_11654(FILLED)) {
            if (!level.field_9236) {
                player.method_7353(
                        class_2561.method_43471("message.trick_quiver.gear_pedestal.already")
                                .method_27692(class_124.field_1080),
                        true);
            }
            return class_9062.method_55644(level.field_9236);
        }
        // The client stops here, so the item removal and state change happen only on the server.
        if (level.field_9236) return class_9062.field_47728;

        // Removes exactly one key, even when the player holds a stack of several.
        stack.method_7934(1);
        // Flag 3 notifies neighbours and sends the new state to clients.
        level.method_8652(pos, state.method_11657(FILLED, true), 3);
        // The block entity is read after FILLED is set, so onKeySeated runs once per successful
        // insertion.
        if (level.method_8321(pos) instanceof GearPedestalBlockEntity be) {
            be.onKeySeated(player);
        }
        return class_9062.field_47729;
    }
}
