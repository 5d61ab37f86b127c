/*
 * Piece for the Yashi village that keeps just the origin x, z and base y decided by
 * YashiVillageStructure. At generation it passes them and the current chunk's box to
 * YashiVillage.generateInWorld. The three values are saved under "ox", "by" and "oz" and restored
 * by the tag constructor, so later chunks of a reloaded world build around the same origin.
 */
package com.galrivia.structure;

import com.galrivia.registry.ModStructures;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

public class YashiVillagePiece extends class_3443 {

    private final int originX;
    private final int originZ;
    private final int baseY;

    public YashiVillagePiece(int ox, int baseY, int oz, class_3341 box) {
        super(ModStructures.YASHI_VILLAGE_PIECE, 0, box);
        this.originX = ox;
        this.baseY = baseY;
        this.originZ = oz;
    }

    /**
     * Must read exactly the keys written in method_14943. Otherwise the origin of a loaded piece
     * changes.
     */
    public YashiVillagePiece(class_2487 tag) {
        super(ModStructures.YASHI_VILLAGE_PIECE, tag);
        this.originX = tag.method_10550("ox");
        this.baseY = tag.method_10550("by");
        this.originZ = tag.method_10550("oz");
    }

    @Override
    protected void method_14943(class_6625 ctx, class_2487 tag) {
        tag.method_10569("ox", this.originX);
        tag.method_10569("by", this.baseY);
        tag.method_10569("oz", this.originZ);
    }

    @Override
    public void method_14931(class_5281 level, class_5138 sm, class_2794 gen,
                           class_5819 rng, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        YashiVillage.generateInWorld(level, chunkBox, this.originX, this.baseY, this.originZ);
    }
}
