package com.galrivia.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * C2S payload sent when the player clicks the craft button. Carries the
 * selected category and recipe index so the server can re-resolve the recipe
 * from its own catalogue (no trust of client-supplied ingredient lists).
 */
public record ArrowBenchCraftPayload(int categoryOrdinal, int recipeIndex) implements class_8710 {
    public static final class_8710.class_9154<ArrowBenchCraftPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "arrow_bench_craft"));

    /**
     * categoryOrdinal is an ArrowBenchCategory ordinal and recipeIndex a position in
     * ArrowBenchRecipes.of(category). Client and server therefore need the same enum order and
     * recipe lists. Fields are encoded in this order.
     */
    public static final class_9139<class_2540, ArrowBenchCraftPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48550, ArrowBenchCraftPayload::categoryOrdinal,
                    class_9135.field_48550, ArrowBenchCraftPayload::recipeIndex,
                    ArrowBenchCraftPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
