/*
 * Registers one creative tab for the mod and supplies its contents. The key under the namespace
 * "trick_quiver" is created first. The tab built through FabricItemGroup.builder is then
 * registered under that key into class_7923.field_44687 during static initialization. The icon and
 * entry lambdas are the only places that read ModItems, ModBlocks and RevolverItem, so those
 * classes are touched only when those lambdas run, not when this class loads.
 */
package com.galrivia.registry;

import com.galrivia.item.RevolverItem;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * クリエイティブモードタブ
 */
public final class ModItemGroups {

    /**
     * Only static members, so no instance is made.
     */
    private ModItemGroups() {}

    /**
     * Declared before TRICK_QUIVER_TAB, which reads it by simple name; Java rejects that forward
     * reference if the order is swapped.
     */
    public static final class_5321<class_1761> TRICK_QUIVER_TAB_KEY = class_5321.method_29179(
        class_7924.field_44688,
        class_2960.method_60655("trick_quiver", "trick_quiver_tab")
    );

    /**
     * The icon supplier builds a new class_1799 on every call rather than sharing one stack.
     */
    public static final class_1761 TRICK_QUIVER_TAB = class_2378.method_39197(
        class_7923.field_44687,
        TRICK_QUIVER_TAB_KEY,
        FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.trick_quiver.trick_quiver_tab"))
            .method_47320(() -> new class_1799(ModItems.APPRENTICE_BOW))
            .method_47317((context, entries) -> {
                // 弓
                entries.method_45421(ModItems.APPRENTICE_BOW);
                // Entries are appended in call order, so moving a line in this lambda moves that
                // entry's position within the tab.
                entries.method_45421(ModItems.MASTER_BOW);
                entries.method_45421(ModItems.SHUKI_BOW);
                // 絡繰兵装
                entries.method_45421(ModItems.CLOCKWORK_REVOLVER);
                // The three clockwork weapon entries sit right after the bows.
                entries.method_45421(ModItems.CLOCKWORK_BOLT);
                entries.method_45421(ModItems.CLOCKWORK_CORE_UNIT);

                // リボルバー専用エンチャント（最大レベルの本）
                class_7225.class_7226<class_1887> enchRegistry =
                    context.comp_1253().method_46762(class_7924.field_41265);
                // List.of keeps the given order, so the six books appear from RAPID_RELOAD to
                // POWER. A revolver enchantment missing from this list gets no book in the tab.
                for (class_5321<class_1887> ench : List.of(
                        RevolverItem.RAPID_RELOAD,
                        RevolverItem.LARGE_CALIBER,
                        RevolverItem.EXPLOSIVE_ROUND,
                        RevolverItem.LAST_ROUND,
                        RevolverItem.PIERCING,
                        RevolverItem.POWER)) {
                    // Each key is resolved through the lookup from context.comp_1253() rather than
                    // through a static registry, giving the class_6880 that the book's class_1889
                    // needs.
                    class_6880<class_1887> entry = enchRegistry.method_46747(ench);
                    // The level is taken from the resolved enchantment through
                    // comp_349().method_8183() rather than written as a number, so a change to
                    // that enchantment carries over. The book is added as a ready class_1799
                    // through method_45420, unlike the surrounding method_45421 entries.
                    entries.method_45420(class_1772.method_7808(
                        new class_1889(entry, entry.comp_349().method_8183())));
                }

                // アクセサリー・道具類
                entries.method_45421(ModItems.FLETCHERS_GLOVE);
                entries.method_45421(ModItems.STEEL_POWER_GRIP);
                entries.method_45421(ModItems.ARCHERS_SCOPE);
                entries.method_45421(ModItems.CRITICAL_TIP);
                entries.method_45421(ModItems.RAPID_TRIGGER);
                entries.method_45421(ModItems.LIGHTWEIGHT_HOLDER);
                entries.method_45421(ModItems.ONI_RESONATOR);
                // 特殊矢類
                entries.method_45421(ModItems.TELEPORT_ARROW);
                entries.method_45421(ModItems.EXPLOSIVE_ARROW);
                entries.method_45421(ModItems.LIGHTNING_ARROW);
                entries.method_45421(ModItems.MINING_ARROW);
                entries.method_45421(ModItems.VAMPIRE_ARROW);
                entries.method_45421(ModItems.CHAIN_ARROW);
                entries.method_45421(ModItems.SIGNAL_ARROW);
                entries.method_45421(ModItems.SMOKE_ARROW);
                entries.method_45421(ModItems.SCATTER_ARROW);
                entries.method_45421(ModItems.TORCH_ARROW);
                entries.method_45421(ModItems.RICOCHET_ARROW);
                entries.method_45421(ModItems.CORE_ARROW);
                entries.method_45421(ModItems.BOWYERS_NOTEBOOK);
                // ワークベンチ・カラクリ
                entries.method_45421(ModBlocks.ARROW_WORKBENCH);
                // Blocks from ModBlocks go through the same method_45421 call as items.
                // TURRET_RANGE_PART, TURRET_RATE_PART and TURRET_POWER_PART are listed right after
                // KARAKURI_TURRET, and LASER_LINKER right after LASER_EMITTER.
                entries.method_45421(ModBlocks.ARCHERS_WORKBENCH);
                entries.method_45421(ModBlocks.BOW_WORKBENCH);
                entries.method_45421(ModBlocks.KARAKURI_TURRET);
                entries.method_45421(ModItems.TURRET_RANGE_PART);
                entries.method_45421(ModItems.TURRET_RATE_PART);
                entries.method_45421(ModItems.TURRET_POWER_PART);
                entries.method_45421(ModBlocks.LASER_EMITTER);
                entries.method_45421(ModItems.LASER_LINKER);

                // 地図・召喚アイテム
                entries.method_45421(ModItems.YASHI_HUT_SUMMON);
                // Summon and map entries alternate in pairs sharing a name prefix: YASHI, then
                // SHUKISHA, then KANAGURA.
                entries.method_45421(ModItems.YASHI_VILLAGE_MAP);
                entries.method_45421(ModItems.SHUKISHA_SUMMON);
                entries.method_45421(ModItems.SHUKISHA_MAP);
                entries.method_45421(ModItems.KANAGURA_SUMMON);
                entries.method_45421(ModItems.KANAGURA_MAP);
                entries.method_45421(ModItems.GEAR_KEY);
                entries.method_45421(ModItems.ASURA_BLOOD_SEAL);
                entries.method_45421(ModItems.SEALING_OFUDA);
                entries.method_45421(ModBlocks.ASURA_MANDALA);
                entries.method_45421(ModBlocks.OFUDA_PEDESTAL);
                entries.method_45421(ModBlocks.GEAR_PEDESTAL);
                entries.method_45421(ModBlocks.WARDEN_CORE);
                entries.method_45421(ModBlocks.GUARDIAN_STATUE);
                entries.method_45421(ModBlocks.KOMAINU_STATUE);
                entries.method_45421(ModItems.CORE_CRYSTAL);
                entries.method_45421(ModItems.ONI_MASK);
                entries.method_45421(ModItems.ONI_CUIRASS);
                entries.method_45421(ModItems.ONI_GREAVES);
                entries.method_45421(ModItems.ONI_BOOTS);
                // 絡繰コア
                entries.method_45421(ModItems.CLOCKWORK_CORE_PLAIN);
                // The six core variants follow the plain core, in the order chain, lightning,
                // explosive, shackle, scatter.
                entries.method_45421(ModItems.CLOCKWORK_CORE_CHAIN);
                entries.method_45421(ModItems.CLOCKWORK_CORE_LIGHTNING);
                entries.method_45421(ModItems.CLOCKWORK_CORE_EXPLOSIVE);
                entries.method_45421(ModItems.CLOCKWORK_CORE_SHACKLE);
                entries.method_45421(ModItems.CLOCKWORK_CORE_SCATTER);

                // スポーンエッグ
                entries.method_45421(ModItems.ASURA_BOSS_SPAWN_EGG);
                // Spawn eggs close the list, so they appear last in the tab.
                entries.method_45421(ModItems.KIKO_WARDEN_SPAWN_EGG);
                entries.method_45421(ModItems.KIKO_WARDEN_AWAKENED_SPAWN_EGG);
                entries.method_45421(ModItems.CLOCKWORK_BANDIT_SPAWN_EGG);
                entries.method_45421(ModItems.CLOCKWORK_GUARD_SPAWN_EGG);
            })
            .method_47324()
    );

    /**
     * Calling this is what loads the class and runs the registration above; it does no work of its
     * own, and later calls have no effect.
     */
    public static void init() {}
}
