/*
 * Block holding an AsuraMandalaBlockEntity whose instance tick method runs every tick. A custom
 * two-part shape serves as both its outline and its collision.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.AsuraMandalaBlockEntity;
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

public class AsuraMandalaBlock extends class_2237 {

    public static final MapCodec<AsuraMandalaBlock> CODEC = method_54094(AsuraMandalaBlock::new);

    /**
     * Union of a full-width base slab 4 units high and a centred 10 by 10 platform from height 4
     * to 7, in sixteenths of a block. For example, the platform spans 3 to 13 on both horizontal
     * axes, leaving a 3-unit rim.
     */
    private static final class_265 SHAPE = class_259.method_1084(
            class_2248.method_9541(0, 0, 0, 16, 4, 16),
            class_2248.method_9541(3, 4, 3, 13, 7, 13));

    public AsuraMandalaBlock(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    protected MapCodec<AsuraMandalaBlock> method_53969() {
        return CODEC;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 getter, class_2338 pos, class_3726 ctx) {
        // The same SHAPE serves outline and collision, so entities stand on the raised platform
        // exactly where it is drawn.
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
        return new AsuraMandalaBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                              class_2591<T> type) {
        // Checks for ASURA_MANDALA before returning the ticker. Unlike ArcheryLockBlock, it calls
        // tick on the entity instance, and it runs on both sides since no side check is made.
        return method_31618(type, ModBlockEntities.ASURA_MANDALA,
                (lvl, pos, st, be) -> ((AsuraMandalaBlockEntity) be).tick(lvl, pos, st));
    }
}
