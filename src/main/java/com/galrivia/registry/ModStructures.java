/*
 * Declares three structure tag keys and registers a piece type and a structure type for each of
 * yashi_village, kanagura and shukisha, all in the trick_quiver namespace. The tag keys are static
 * finals created when the class is initialized, but the six type fields stay null until init runs.
 * For each structure, init registers the piece type in class_7923.field_41146 and then the
 * structure type in class_7923.field_41147, using the same path in both registries. id fixes the
 * namespace, and structureTag wraps an id in a key for class_7924.field_41246.
 */
package com.galrivia.registry;

import com.galrivia.structure.KanaguraPiece;
import com.galrivia.structure.KanaguraStructure;
import com.galrivia.structure.ShukishaPiece;
import com.galrivia.structure.ShukishaStructure;
import com.galrivia.structure.YashiVillagePiece;
import com.galrivia.structure.YashiVillageStructure;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3773;
import net.minecraft.class_6862;
import net.minecraft.class_7151;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 夜支の村・カナグラ・集会所の構造物登録。
 */
public final class ModStructures {

    private ModStructures() {}

    // 夜支の村タグ
    public static final class_6862<class_3195> YASHI_VILLAGE_TAG = structureTag("yashi_village");
    // カナグラ・集会所タグ
    public static final class_6862<class_3195> KANAGURA_TAG = structureTag("kanagura");
    public static final class_6862<class_3195> SHUKISHA_TAG = structureTag("shukisha");

    /**
     * These fields are non-final and are assigned only by init, so code that reads them before
     * init gets null.
     */
    public static class_7151<YashiVillageStructure> YASHI_VILLAGE_TYPE;
    public static class_3773 YASHI_VILLAGE_PIECE;
    public static class_7151<KanaguraStructure> KANAGURA_TYPE;
    public static class_3773 KANAGURA_PIECE;
    public static class_7151<ShukishaStructure> SHUKISHA_TYPE;
    public static class_3773 SHUKISHA_PIECE;

    /**
     * Registers the structure piece types and structure types.
     */
    public static void init() {
        // 夜支の村のピース種別と構造物種別
        YASHI_VILLAGE_PIECE = class_2378.method_10230(class_7923.field_41146,
                id("yashi_village"), (class_3773.class_6615) YashiVillagePiece::new);
        // The lambda supplies the structure's CODEC. The raw class_7151 casts let the lambda and
        // the registry result fit the generic field without a compile-time type check.
        YASHI_VILLAGE_TYPE = (class_7151) class_2378.method_10230(class_7923.field_41147,
                id("yashi_village"), (class_7151) () -> YashiVillageStructure.CODEC);

        // カナグラ／集会所
        KANAGURA_PIECE = class_2378.method_10230(class_7923.field_41146,
                id("kanagura"), (class_3773.class_6615) KanaguraPiece::new);
        KANAGURA_TYPE = (class_7151) class_2378.method_10230(class_7923.field_41147,
                id("kanagura"), (class_7151) () -> KanaguraStructure.CODEC);
        SHUKISHA_PIECE = class_2378.method_10230(class_7923.field_41146,
                id("shukisha"), (class_3773.class_6615) ShukishaPiece::new);
        SHUKISHA_TYPE = (class_7151) class_2378.method_10230(class_7923.field_41147,
                id("shukisha"), (class_7151) () -> ShukishaStructure.CODEC);
    }

    /**
     * This only creates a key, and nothing in this class adds structures to these tags.
     */
    private static class_6862<class_3195> structureTag(String path) {
        return class_6862.method_40092(class_7924.field_41246, id(path));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("trick_quiver", path);
    }
}
