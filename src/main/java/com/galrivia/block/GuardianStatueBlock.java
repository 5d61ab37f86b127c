/*
 * Statue block whose use action edits its GuardianStatueBlockEntity: sneaking toggles its form,
 * and any other use turns it by 45 degrees. The entity ticks through its static tick method.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.entity.GuardianStatueBlockEntity;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class GuardianStatueBlock extends class_2237 {

    public static final MapCodec<GuardianStatueBlock> CODEC = method_54094(GuardianStatueBlock::new);

    /**
     * A 10 by 10 footprint centred in the cell but 32 sixteenths tall, so the outline and
     * collision reach a full block above the statue's own position.
     */
    private static final class_265 SHAPE = class_2248.method_9541(3, 0, 3, 13, 32, 13);

    public GuardianStatueBlock(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    protected MapCodec<GuardianStatueBlock> method_53969() {
        return CODEC;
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
        // Uses field_11456 as its render type, unlike the field_11458 of the other block classes
        // here.
        return class_2464.field_11456;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player,
                                      class_3965 hit) {
        // Edits happen only when a GuardianStatueBlockEntity is present at the position; otherwise
        // field_5811 is returned.
        if (level.method_8321(pos) instanceof GuardianStatueBlockEntity be) {
            if (!level.field_9236) {
                // Sneaking switches form, while a plain use adds 45 degrees, so eight uses make a
                // full turn. Both edits run only on the server.
                if (player.method_5715()) {
                    be.toggleForm();
                } else {
                    be.rotateBy(45f);
                }
            }
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GuardianStatueBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                              class_2591<T> type) {
        // The ticker is returned only for the GUARDIAN_STATUE type, with the cast and the work
        // handed to the static tick.
        return method_31618(type, ModBlockEntities.GUARDIAN_STATUE,
                (lvl, pos, st, be) -> GuardianStatueBlockEntity.tick(lvl, pos, st, (GuardianStatueBlockEntity) be));
    }
}
