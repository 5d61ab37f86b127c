/*
 * Defines a turret block with an attached block entity that always faces up, has a stacked
 * three-part shape, and can only be placed where the block below offers a sturdy top face. The
 * KarakuriTurretBlockEntity created here is ticked on both sides through its static tick. It
 * records the placing player as owner and opens its menu on the server when used. It scatters its
 * contents when the block is swapped for a different block.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.KarakuriTurretBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class KarakuriTurretBlock extends class_2237 {

    public static final MapCodec<KarakuriTurretBlock> CODEC = method_54094(KarakuriTurretBlock::new);

    /**
     * FACING is registered, but both the default state and the placement state fix it to up, so
     * this class never sets any other value.
     */
    public static final class_2753 FACING = class_2741.field_12525;

    /**
     * Three boxes in 1/16-block units: a 12x4x12 base, a 6x5x6 neck from y 4 to 9, and a 10x6x10
     * head from y 7 to 13 that overlaps the neck by two units.
     */
    private static final class_265 SHAPE = class_259.method_17786(
        class_2248.method_9541(2, 0, 2, 14, 4, 14),
        class_2248.method_9541(5, 4, 5, 11, 9, 11),
        class_2248.method_9541(3, 7, 3, 13, 13, 13)
    );

    public KarakuriTurretBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11036));
    }

    @Override
    protected MapCodec<KarakuriTurretBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(FACING, class_2350.field_11036);
    }

    // Needs a sturdy top face underneath
    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Uses a different render type from the plain value returned by the other blocks in this
        // document.
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new KarakuriTurretBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 level, class_2680 state, class_2591<T> type) {
        // The ticker is only returned when the type matches KARAKURI_TURRET, which keeps the cast
        // in the lambda valid; with no client check it runs in both worlds.
        return method_31618(type, ModBlockEntities.KARAKURI_TURRET,
            (lvl, pos, st, be) -> KarakuriTurretBlockEntity.tick(lvl, pos, st, (KarakuriTurretBlockEntity) be));
    }

    @Override
    protected class_1269 method_55766(
        class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The menu opens only on the server and only if the block entity is a class_3908; the
        // client gets the client form of the result without opening anything itself.
        if (!level.field_9236 && level.method_8321(pos) instanceof class_3908 provider) {
            player.method_17355(provider);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
                            @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // The owner is only set when a player places the block; any other placer leaves the block
        // entity's own default owner.
        if (placer instanceof class_1657 player && level.method_8321(pos) instanceof KarakuriTurretBlockEntity be) {
            be.setOwner(player.method_5667());
        }
    }

    // Drops the turret's contents when the block is replaced by a different block
    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos,
                               class_2680 newState, boolean isMoving) {
        // Because only the blocks are compared, a state change that keeps this block skips both
        // the drop and the super call, so the block entity stays in place.
        if (!state.method_27852(newState.method_26204())) {
            if (level.method_8321(pos) instanceof KarakuriTurretBlockEntity be) {
                class_1264.method_5451(level, pos, be);
            }
            super.method_9536(state, level, pos, newState, isMoving);
        }
    }
}
