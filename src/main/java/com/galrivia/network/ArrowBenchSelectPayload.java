/*
 * Wire format for the Arrow Workbench selection: two ints, the category ordinal and then the
 * recipe index.
 */
package com.galrivia.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** C2S payload: the player picked a category/recipe in the Arrow's Workbench. */
public record ArrowBenchSelectPayload(int categoryOrdinal, int recipeIndex) implements class_8710 {
    /**
     * The trick_quiver:arrow_bench_select id must match on client and server for the packet to
     * reach ArrowBenchSelectHandler.
     */
    public static final class_8710.class_9154<ArrowBenchSelectPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "arrow_bench_select"));

    /**
     * Encoding writes the fields in this order, and decoding reads them back into the constructor
     * in the same order.
     */
    public static final class_9139<class_2540, ArrowBenchSelectPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48550, ArrowBenchSelectPayload::categoryOrdinal,
                    class_9135.field_48550, ArrowBenchSelectPayload::recipeIndex,
                    ArrowBenchSelectPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
