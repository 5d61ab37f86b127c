/*
 * Picks where the Yashi village goes. It samples the generator's surface height at the
 * chunk-derived column, lowers it by one for the base, and returns one YashiVillagePiece whose box
 * encloses the village around that origin. The codec builds the structure from settings, and
 * method_41618 names its registered type.
 */
package com.galrivia.structure;

import com.mojang.serialization.MapCodec;
import com.galrivia.registry.ModStructures;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_7151;

public class YashiVillageStructure extends class_3195 {

    public static final MapCodec<YashiVillageStructure> CODEC =
            method_42699(YashiVillageStructure::new);

    public YashiVillageStructure(class_3195.class_7302 settings) {
        super(settings);
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 ctx) {
        class_1923 cp = ctx.comp_568();
        int x = cp.method_33940();
        int z = cp.method_33942();

        int surfaceY = ctx.comp_562()
                .method_20402(x, z, class_2902.class_2903.field_13194,
                              ctx.comp_569(), ctx.comp_564());
        // The base sits one block under the sampled height. A sample of 64 gives baseY 63, so the
        // box spans y 56 to 89 and x from x-32 to x+32, with z from z-2 to z + YashiVillage.D + 2.
        int baseY = surfaceY - 1;

        class_2338 origin = new class_2338(x, baseY, z);
        class_3341 box = new class_3341(
                x - 32, baseY - 7, z - 2,
                x + 32, baseY + 26, z + YashiVillage.D + 2
        );
        return Optional.of(new class_3195.class_7150(origin,
                builder -> builder.method_35462(
                        new YashiVillagePiece(x, baseY, z, box))));
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructures.YASHI_VILLAGE_TYPE;
    }
}
