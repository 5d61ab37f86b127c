/*
 * Defines a pedestal that accepts one SEALING_OFUDA, records it in the FILLED state, and reports
 * the offer to its block entity through onOffered. Any other item, or a second offer once FILLED
 * is true, only sends an action bar message on the server. The block entity is ticked in both
 * worlds through OfudaPedestalBlockEntity.tick.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.OfudaPedestalBlockEntity;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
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

public class OfudaPedestalBlock extends class_2237 {

    public static final MapCodec<OfudaPedestalBlock> CODEC = method_54094(OfudaPedestalBlock::new);
    public static final class_2746 FILLED = class_2746.method_11825("filled");

    /**
     * A 12x3x12 base, a 6x8x6 stem and a 10x3x10 top, stacked without overlap up to y 14; it is
     * used for both outline and collision.
     */
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(2, 0, 2, 14, 3, 14),
        class_2248.method_9541(5, 3, 5, 11, 11, 11),
        class_2248.method_9541(3, 11, 3, 13, 14, 13)
    );

    public OfudaPedestalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(FILLED, false));
    }

    @Override
    protected MapCodec<OfudaPedestalBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FILLED);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new OfudaPedestalBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 level, class_2680 state, class_2591<T> type) {
        return method_31618(type, ModBlockEntities.OFUDA_PEDESTAL,
            (lvl, pos, st, be) -> OfudaPedestalBlockEntity.tick(lvl, pos, st, (OfudaPedestalBlockEntity) be));
    }

    @Override
    protected class_9062 method_55765(
        class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
        class_1657 player, class_1268 hand, class_3965 hit) {
        // For any other item, the message is sent on the server only and the interaction is passed
        // on to the block's use handling without an item.
        if (!stack.method_31574(ModItems.SEALING_OFUDA)) {
            if (!level.field_9236) {
                player.method_7353(
                    class_2561.method_43471("message.trick_quiver.ofuda_pedestal.need_ofuda")
                        .method_27692(class_124.field_1061), true);
            }
            return class_9062.field_47731;
        }
        // When FILLED is already true, the offered stack is left untouched on both sides.
        if (state.method_11654(FILLED)) {
            if (!level.field_9236) {
                player.method_7353(
                    class_2561.method_43471("message.trick_quiver.ofuda_pedestal.already")
                        .method_27692(class_124.field_1080), true);
            }
            return class_9062.method_55644(level.field_9236);
        }
        // The client stops here with a success result, so taking the item, changing the state and
        // calling onOffered all happen once, on the server.
        if (level.field_9236) return class_9062.field_47728;
        // The item is taken before the state is set with flag 3 (clients plus neighbours), and
        // onOffered runs last, so the block entity already sees FILLED as true.
        stack.method_7934(1);
        level.method_8652(pos, state.method_11657(FILLED, true), 3);
        if (level.method_8321(pos) instanceof OfudaPedestalBlockEntity be) {
            be.onOffered(player);
        }
        return class_9062.field_47729;
    }
}
