/*
 * Decides placement for a Kanagura. It samples the generator's surface height at the chunk-derived
 * column, sets the base one block lower, and emits one KanaguraPiece whose bounding box surrounds
 * that origin. The codec builds the structure from its settings, and method_41618 links it to the
 * registered structure type.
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

public class KanaguraStructure extends class_3195 {

    public static final MapCodec<KanaguraStructure> CODEC =
            method_42699(KanaguraStructure::new);

    public KanaguraStructure(class_3195.class_7302 settings) {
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
        // Subtracting one puts the base just under the sampled height. For example, a sample of 70
        // gives baseY 69, and the box then spans y 53 to 109 and x from x-48 to x+48.
        int baseY = surfaceY - 1;

        class_2338 origin = new class_2338(x, baseY, z);
        class_3341 box = new class_3341(
                x - 48, baseY - 16, z - 6,
                x + 48, baseY + 40, z + Kanagura.D + 6
        );
        return Optional.of(new class_3195.class_7150(origin,
                builder -> builder.method_35462(
                        new KanaguraPiece(x, baseY, z, box))));
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructures.KANAGURA_TYPE;
    }
}
