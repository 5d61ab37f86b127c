/*
 * Block that owns an ArcheryLockBlockEntity and hands each of its ticks to the entity's static
 * tick method. The ticker is wired up only for the ARCHERY_LOCK entity type.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.ArcheryLockBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class ArcheryLockBlock extends class_2237 {

    public static final MapCodec<ArcheryLockBlock> CODEC = method_54094(ArcheryLockBlock::new);

    public ArcheryLockBlock(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    protected MapCodec<ArcheryLockBlock> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Overrides the base class render type with field_11458, the same value that
        // AsuraMandalaBlock and GearPedestalBlock use.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ArcheryLockBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                              class_2591<T> type) {
        // method_31618 returns the lambda only when the requested type equals ARCHERY_LOCK and
        // null otherwise, so the cast inside only sees that entity type. No side check is made, so
        // the ticker is supplied for client and server levels alike.
        return method_31618(type, ModBlockEntities.ARCHERY_LOCK,
                (lvl, pos, st, be) -> ArcheryLockBlockEntity.tick(lvl, pos, st, (ArcheryLockBlockEntity) be));
    }
}
