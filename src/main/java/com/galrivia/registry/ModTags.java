/*
 * Declares four tag keys in the trick_quiver namespace, each created when the class is
 * initialized. Two are over class_1792 and built with class_7924.field_41197, and two are over
 * class_2248 and built with class_7924.field_41254. These constants are keys only, and nothing
 * here puts entries into them.
 */
package com.galrivia.registry;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModTags {

    private ModTags() {}

    // 魔法矢アイテムタグ
    public static final class_6862<class_1792> MAGIC_ARROWS = class_6862.method_40092(class_7924.field_41197,
            class_2960.method_60655("trick_quiver", "magic_arrows"));
    // 魔法矢を射出できる弓タグ
    public static final class_6862<class_1792> MAGIC_ARROW_BOWS = class_6862.method_40092(class_7924.field_41197,
            class_2960.method_60655("trick_quiver", "magic_arrow_bows"));
    // 採掘矢が掘れるブロックタグ
    public static final class_6862<class_2248> MINING_ARROW_DIGGABLE = class_6862.method_40092(class_7924.field_41254,
            class_2960.method_60655("trick_quiver", "mining_arrow_diggable"));
    // 金属ブロックタグ
    public static final class_6862<class_2248> METAL_BLOCKS = class_6862.method_40092(class_7924.field_41254,
            class_2960.method_60655("trick_quiver", "metal_blocks"));

    /**
     * Calling this method initializes the class and so builds the four keys, and no registry call
     * happens here.
     */
    public static void init() {
        // クラスロードで完了。
    }
}
