/*
 * Defines an emitter block that can face all six directions and is placed facing the opposite way
 * from the side reported by the placement context. Its block entity is ticked in both worlds
 * through LaserEmitterBlockEntity.tick.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.LaserEmitterBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class LaserEmitterBlock extends class_2237 {

    public static final MapCodec<LaserEmitterBlock> CODEC = method_54094(LaserEmitterBlock::new);

    public static final class_2753 FACING = class_2741.field_12525;

    /**
     * A 10x12x10 column used as the outline; this class leaves the collision shape alone.
     */
    private static final class_265 SHAPE = class_2248.method_9541(3, 0, 3, 13, 12, 13);

    public LaserEmitterBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<LaserEmitterBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // For example, a context side of up gives FACING down, and a side of north gives FACING
        // south.
        return this.method_9564().method_11657(FACING, context.method_7715().method_10153());
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LaserEmitterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 level, class_2680 state, class_2591<T> type) {
        // There is no client check, so the tick runs in both worlds; the matching type check on
        // LASER_EMITTER keeps the cast valid.
        return method_31618(type, ModBlockEntities.LASER_EMITTER,
            (lvl, pos, st, be) -> LaserEmitterBlockEntity.tick(lvl, pos, st, (LaserEmitterBlockEntity) be));
    }
}
