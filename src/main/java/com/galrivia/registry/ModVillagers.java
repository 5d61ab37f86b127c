/*
 * Sets up four villager professions and the point-of-interest types they look for, all in the
 * trick_quiver namespace. Identifiers and POI registry keys are static finals built when the class
 * is initialized, while the POI and profession fields stay null until init runs. init first
 * registers three POI types through Fabric's PointOfInterestHelper, each bound to one ModBlocks
 * workbench. It then registers the four professions in class_7923.field_41195, and each
 * profession's predicates test candidates against a single POI key.
 */
package com.galrivia.registry;

import com.google.common.collect.ImmutableSet;

import net.fabricmc.fabric.api.object.builder.v1.world.poi.PointOfInterestHelper;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 夜支の職業と POI の登録。
 */
public final class ModVillagers {

    private ModVillagers() {}

    // 職業 ID / POI ID
    public static final class_2960 YASHI_POI_ID = class_2960.method_60655("trick_quiver", "yashi_workstation");
    public static final class_2960 YASHI_PROFESSION_ID = class_2960.method_60655("trick_quiver", "yashi");
    /**
     * Each workbench profession pairs a POI id ending in _workstation with a profession id of the
     * same stem, for example yashi_arrow_workstation with yashi_arrow.
     */
    public static final class_2960 YASHI_ARROW_POI_ID =
            class_2960.method_60655("trick_quiver", "yashi_arrow_workstation");
    public static final class_2960 YASHI_ARROW_PROFESSION_ID = class_2960.method_60655("trick_quiver", "yashi_arrow");
    // Archer's Workbench に対応する職
    public static final class_2960 YASHI_ATTACH_POI_ID =
            class_2960.method_60655("trick_quiver", "yashi_attach_workstation");
    public static final class_2960 YASHI_ATTACH_PROFESSION_ID = class_2960.method_60655("trick_quiver", "yashi_attach");
    // Bow Workbench に対応する職
    public static final class_2960 YASHI_BOW_POI_ID =
            class_2960.method_60655("trick_quiver", "yashi_bow_workstation");
    public static final class_2960 YASHI_BOW_PROFESSION_ID = class_2960.method_60655("trick_quiver", "yashi_bow");

    // POI タイプキー
    public static final class_5321<class_4158> YASHI_POI_KEY =
            class_5321.method_29179(class_7924.field_41212, YASHI_POI_ID);
    /**
     * Each key is derived from its id constant in class_7924.field_41212, so the two cannot drift
     * apart. The profession predicates below match on these keys rather than on the POI objects
     * stored by init.
     */
    public static final class_5321<class_4158> YASHI_ARROW_POI_KEY =
            class_5321.method_29179(class_7924.field_41212, YASHI_ARROW_POI_ID);
    public static final class_5321<class_4158> YASHI_ATTACH_POI_KEY =
            class_5321.method_29179(class_7924.field_41212, YASHI_ATTACH_POI_ID);
    public static final class_5321<class_4158> YASHI_BOW_POI_KEY =
            class_5321.method_29179(class_7924.field_41212, YASHI_BOW_POI_ID);

    /**
     * These fields are set by init and hold null before it runs.
     */
    public static class_4158 YASHI_ARROW_POI;
    public static class_4158 YASHI_ATTACH_POI;
    public static class_4158 YASHI_BOW_POI;
    public static class_3852 YASHI;
    public static class_3852 YASHI_ARROW;
    public static class_3852 YASHI_ATTACH;
    public static class_3852 YASHI_BOW;

    /** POI タイプ → 職業の順に登録する */
    public static void init() {
        // PointOfInterestHelper.register takes the id, a ticket count of 1, a search distance of 4
        // and the block whose states count as this POI type.
        YASHI_ARROW_POI = PointOfInterestHelper.register(YASHI_ARROW_POI_ID, 1, 4,
                ModBlocks.ARROW_WORKBENCH);
        YASHI_ATTACH_POI = PointOfInterestHelper.register(YASHI_ATTACH_POI_ID, 1, 4,
                ModBlocks.ARCHERS_WORKBENCH);
        YASHI_BOW_POI = PointOfInterestHelper.register(YASHI_BOW_POI_ID, 1, 4,
                ModBlocks.BOW_WORKBENCH);

        // 職業登録
        YASHI = class_2378.method_10230(class_7923.field_41195, YASHI_PROFESSION_ID,
                new class_3852("yashi", holder -> holder.method_40225(YASHI_POI_KEY),
                        holder -> holder.method_40225(YASHI_POI_KEY),
                        ImmutableSet.of(), ImmutableSet.of(), class_3417.field_20675));
        // Both predicates passed to class_3852 call holder.method_40225 with the same POI key, and
        // the second ImmutableSet names the profession's workbench block. YASHI above leaves both
        // sets empty.
        YASHI_ARROW = class_2378.method_10230(class_7923.field_41195, YASHI_ARROW_PROFESSION_ID,
                new class_3852("yashi_arrow", holder -> holder.method_40225(YASHI_ARROW_POI_KEY),
                        holder -> holder.method_40225(YASHI_ARROW_POI_KEY),
                        ImmutableSet.of(), ImmutableSet.of(ModBlocks.ARROW_WORKBENCH),
                        class_3417.field_20675));
        // YASHI_ATTACH is the only profession given class_3417.field_20680; the other three pass
        // class_3417.field_20675.
        YASHI_ATTACH = class_2378.method_10230(class_7923.field_41195, YASHI_ATTACH_PROFESSION_ID,
                new class_3852("yashi_attach", holder -> holder.method_40225(YASHI_ATTACH_POI_KEY),
                        holder -> holder.method_40225(YASHI_ATTACH_POI_KEY),
                        ImmutableSet.of(), ImmutableSet.of(ModBlocks.ARCHERS_WORKBENCH),
                        class_3417.field_20680));
        // ARROW_WORKBENCH, ARCHERS_WORKBENCH and BOW_WORKBENCH each appear twice, once in their
        // POI registration and once in the matching profession's block set, so renaming or
        // replacing a workbench means changing both places.
        YASHI_BOW = class_2378.method_10230(class_7923.field_41195, YASHI_BOW_PROFESSION_ID,
                new class_3852("yashi_bow", holder -> holder.method_40225(YASHI_BOW_POI_KEY),
                        holder -> holder.method_40225(YASHI_BOW_POI_KEY),
                        ImmutableSet.of(), ImmutableSet.of(ModBlocks.BOW_WORKBENCH),
                        class_3417.field_20675));
    }
}
