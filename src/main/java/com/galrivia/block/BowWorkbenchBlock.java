/*
 * Placeable block that only carries a horizontal facing. The default state fixes one direction,
 * placement turns the front toward the placer, and there is no use action or block entity.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class BowWorkbenchBlock extends class_2383 {

    public static final MapCodec<BowWorkbenchBlock> CODEC = method_54094(BowWorkbenchBlock::new);

    public BowWorkbenchBlock(class_4970.class_2251 props) {
        super(props);
        // A fixed default facing that placement replaces.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(field_11177);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The opposite of the placer's horizontal facing, as in ArchersWorkbenchBlock.
        return this.method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }
}
