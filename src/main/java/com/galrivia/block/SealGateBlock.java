/*
 * Defines a gate block with a SealGateBlockEntity but no ticker, state properties or custom shape.
 * Using any item on it only sends an action bar hint on the server and never changes the world.
 * Holding SEALING_OFUDA gives a message that points to the pedestal; any other item gives the
 * missing-ofuda message.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.SealGateBlockEntity;
import com.galrivia.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class SealGateBlock extends class_2237 {

    public static final MapCodec<SealGateBlock> CODEC = method_54094(SealGateBlock::new);

    public SealGateBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SealGateBlockEntity(pos, state);
    }

    @Override
    protected class_9062 method_55765(
        class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
        class_1657 player, class_1268 hand, class_3965 hit) {
        if (!level.field_9236) {
            class_2561 msg = stack.method_31574(ModItems.SEALING_OFUDA)
                ? class_2561.method_43471("message.trick_quiver.seal_gate.use_pedestal").method_27692(class_124.field_1065)
                : class_2561.method_43471("message.trick_quiver.seal_gate.need_ofuda").method_27692(class_124.field_1061);
            player.method_7353(msg, true);
        }
        // Both sides return the same kind of result, marked by whether the world is the client,
        // because the gate itself is never changed by use.
        return class_9062.method_55644(level.field_9236);
    }
}
