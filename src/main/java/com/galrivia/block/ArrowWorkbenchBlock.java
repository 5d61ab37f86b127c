/*
 * A block that turns to face its placer and, when used on the server, opens the arrow workbench
 * menu for that player and counts a stat. Placement overrides the default facing, and the menu
 * provider ties each new menu to the bench's position.
 */
package com.galrivia.block;

import com.mojang.serialization.MapCodec;
import com.galrivia.block.menu.ArrowWorkbenchMenu;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

import org.jetbrains.annotations.Nullable;

/**
 * Horizontally facing workbench that opens the arrow workbench menu on use.
 */
public class ArrowWorkbenchBlock extends class_2383 {

    /**
     * The codec builds blocks through the properties constructor, so it returns the same kind of
     * block that registration creates.
     */
    public static final MapCodec<ArrowWorkbenchBlock> CODEC = method_54094(ArrowWorkbenchBlock::new);

    private static final class_2561 CONTAINER_TITLE = class_2561.method_43471("container.trick_quiver.arrow_workbench");

    public ArrowWorkbenchBlock(class_4970.class_2251 props) {
        super(props);
        // North is only the default; the placement state below replaces it.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        // The facing property must be registered here before the constructor's default state can
        // set it.
        b.method_11667(field_11177);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The facing is the opposite of the placer's horizontal facing, so a player looking north
        // places a bench whose front faces south, toward them.
        return this.method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // Only the server opens the menu; the client just gets the result.
        if (!level.field_9236 && player instanceof class_3222 sp) {
            class_3908 provider = this.method_17454(state, level, pos);
            if (provider != null) {
                sp.method_17355(provider);
                // The stat only counts when a provider was returned and the menu was opened.
                player.method_7281(class_3468.field_15368);
            }
        }
        // Both sides report the use as handled; the flag picks the client variant of the result.
        return class_1269.method_29236(level.field_9236);
    }

    /**
     * Each call makes a new provider whose factory captures this position, so every opened menu
     * gets its own bench position.
     */
    @Nullable
    @Override
    public class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        // The menu keeps the bench position so it can close once the player walks away from it.
        return new class_747(
                (syncId, inv, p) -> new ArrowWorkbenchMenu(syncId, inv, pos),
                CONTAINER_TITLE);
    }
}
