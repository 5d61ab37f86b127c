/*
 * Defines a horizontally facing statue block with two flags, UN and AWAKE, and one box used for
 * both outline and collision. Placement picks UN from the parity of the packed position and turns
 * the statue opposite to the direction reported by the placement context. A sneaking player can
 * flip UN on the server while AWAKE is false. The block entity is ticked on the server only,
 * through KomainuStatueBlockEntity.serverTick.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.KomainuStatueBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class KomainuStatueBlock extends class_2237 {

    public static final MapCodec<KomainuStatueBlock> CODEC = method_54094(KomainuStatueBlock::new);

    public static final class_2753 FACING = class_2383.field_11177;
    public static final class_2746 UN = class_2746.method_11825("un");
    public static final class_2746 AWAKE = class_2746.method_11825("awake");

    /**
     * A 14x11x14 box, inset one unit on each horizontal side.
     */
    private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 11, 15);

    public KomainuStatueBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664()
            .method_11657(FACING, class_2350.field_11043)
            .method_11657(UN, false)
            .method_11657(AWAKE, false));
    }

    @Override
    protected MapCodec<KomainuStatueBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, UN, AWAKE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The statue variant alternates with the parity of the packed position
        boolean un = (context.method_8037().method_10063() & 1L) == 0L;
        return this.method_9564()
            .method_11657(FACING, context.method_8042().method_10153())
            .method_11657(UN, un)
            .method_11657(AWAKE, false);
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

    @Override
    protected class_1269 method_55766(
        class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (level.field_9236) return class_1269.field_5811;
        // Flipping is refused while AWAKE is true; non-sneaking use also passes, so other handling
        // can proceed.
        if (player.method_5715() && !state.method_11654(AWAKE)) {
            // method_28493 moves UN to its other value, and flag 2 sends the change to clients
            // without the neighbour update that flag 3 adds elsewhere in this document.
            level.method_8652(pos, state.method_28493(UN), 2);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new KomainuStatueBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 level, class_2680 state, class_2591<T> type) {
        // Clients get no ticker at all, so serverTick is only ever called with a server world.
        if (level.field_9236) return null;
        return method_31618(type, ModBlockEntities.KOMAINU_STATUE,
            (lvl, pos, st, be) -> KomainuStatueBlockEntity.serverTick(lvl, pos, st, (KomainuStatueBlockEntity) be));
    }
}
