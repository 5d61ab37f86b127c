/*
 * Defines a core block with a three-tier stepped shape, used for both outline and collision, and a
 * WardenCoreBlockEntity ticked in both worlds.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.WardenCoreBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class WardenCoreBlock extends class_2237 {

    public static final MapCodec<WardenCoreBlock> CODEC = method_54094(WardenCoreBlock::new);

    /**
     * Tiers of 14x4x14, 10x4x10 and 6x3x6, each centred, rising from y 0 to 11.
     */
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(1, 0, 1, 15, 4, 15),
        class_2248.method_9541(3, 4, 3, 13, 8, 13),
        class_2248.method_9541(5, 8, 5, 11, 11, 11)
    );

    public WardenCoreBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<WardenCoreBlock> method_53969() {
        return CODEC;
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
        return new WardenCoreBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 level, class_2680 state, class_2591<T> type) {
        // Unlike the other blocks in this document, the ticker calls an instance tick on the cast
        // block entity instead of a static method; the type check on WARDEN_CORE keeps that cast
        // valid.
        return method_31618(type, ModBlockEntities.WARDEN_CORE,
            (lvl, pos, st, be) -> ((WardenCoreBlockEntity) be).tick(lvl, pos, st));
    }
}
