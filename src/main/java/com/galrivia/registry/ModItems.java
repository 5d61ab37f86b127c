/*
 * Creates and registers the items declared here, each as a static final class_1792 constant whose
 * initializer builds a settings object and passes it through register. Because this work sits in
 * field initializers, it runs when the class is initialized, in declaration order from
 * TELEPORT_ARROW to SEALING_OFUDA, and calling the empty init is what triggers it. stdProps and
 * arrowProps supply base settings, which each constant extends with chained calls such as
 * method_7889, method_7894, method_7895 and method_24359. A few items are plain class_1792
 * instances. The rest are subclasses that also receive a value such as an ability, faction,
 * attachment type or upgrade kind.
 */
package com.galrivia.registry;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.item.BowyersNotebookItem;
import com.galrivia.item.ClockworkArcherEggItem;
import com.galrivia.item.ClockworkCoreItem;
import com.galrivia.item.KikoAwakenedEggItem;
import com.galrivia.item.LaserLinkerItem;
import com.galrivia.item.OniArmorItem;
import com.galrivia.item.RevolverItem;
import com.galrivia.item.TurretUpgradeItem;
import com.galrivia.item.arrow.ChainArrowItem;
import com.galrivia.item.arrow.CoreArrowItem;
import com.galrivia.item.arrow.ExplosiveArrowItem;
import com.galrivia.item.arrow.LightningArrowItem;
import com.galrivia.item.arrow.MiningArrowItem;
import com.galrivia.item.arrow.RicochetArrowItem;
import com.galrivia.item.arrow.ScatterArrowItem;
import com.galrivia.item.arrow.SignalArrowItem;
import com.galrivia.item.arrow.SmokeArrowItem;
import com.galrivia.item.arrow.TeleportArrowItem;
import com.galrivia.item.arrow.TorchArrowItem;
import com.galrivia.item.arrow.VampireArrowItem;
import com.galrivia.item.bow.ApprenticeBowItem;
import com.galrivia.item.bow.ArchersScopeItem;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachmentItem;
import com.galrivia.item.bow.FletchersGloveItem;
import com.galrivia.item.bow.MasterBowItem;
import com.galrivia.item.bow.ShukiBowItem;
import com.galrivia.item.bow.SteelPowerGripItem;
import com.galrivia.item.util.AsuraBloodSealItem;
import com.galrivia.item.util.CoreCrystalItem;
import com.galrivia.item.util.KanaguraMapItem;
import com.galrivia.item.util.KanaguraSummonItem;
import com.galrivia.item.util.SealingOfudaItem;
import com.galrivia.item.util.ShukishaMapItem;
import com.galrivia.item.util.ShukishaSummonItem;
import com.galrivia.item.util.YashiHutSummonItem;
import com.galrivia.item.util.YashiMapItem;

import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {

    /**
     * Private and never called inside the class, so ModItems is only a holder of static constants.
     */
    private ModItems() {}

    // 標準プロパティと矢用プロパティ（スタック上限 64）
    private static class_1792.class_1793 stdProps() { return new class_1792.class_1793(); }
    /**
     * Each call returns a new settings object, so calls chained onto one constant's settings (for
     * example method_7894 on MASTER_BOW) cannot carry over to another constant. arrowProps differs
     * from stdProps only by adding method_7889(64).
     */
    private static class_1792.class_1793 arrowProps() { return new class_1792.class_1793().method_7889(64); }

    // ==================== 矢クラス ====================
    public static final class_1792 TELEPORT_ARROW = register("teleport_arrow",
            new TeleportArrowItem(arrowProps()));
    /**
     * Every arrow constant uses arrowProps and differs only by its subclass, and each is
     * registered in the order written, right after TELEPORT_ARROW.
     */
    public static final class_1792 EXPLOSIVE_ARROW = register("explosive_arrow",
            new ExplosiveArrowItem(arrowProps()));
    public static final class_1792 LIGHTNING_ARROW = register("lightning_arrow",
            new LightningArrowItem(arrowProps()));
    public static final class_1792 MINING_ARROW = register("mining_arrow",
            new MiningArrowItem(arrowProps()));
    public static final class_1792 VAMPIRE_ARROW = register("vampire_arrow",
            new VampireArrowItem(arrowProps()));
    public static final class_1792 CHAIN_ARROW = register("chain_arrow",
            new ChainArrowItem(arrowProps()));
    public static final class_1792 SIGNAL_ARROW = register("signal_arrow",
            new SignalArrowItem(arrowProps()));
    public static final class_1792 SMOKE_ARROW = register("smoke_arrow",
            new SmokeArrowItem(arrowProps()));

    public static final class_1792 SCATTER_ARROW = register("scatter_arrow",
            new ScatterArrowItem(arrowProps()));
    public static final class_1792 TORCH_ARROW = register("torch_arrow",
            new TorchArrowItem(arrowProps()));
    public static final class_1792 RICOCHET_ARROW = register("ricochet_arrow",
            new RicochetArrowItem(arrowProps()));
    public static final class_1792 CORE_ARROW = register("core_arrow",
            new CoreArrowItem(arrowProps()));

    // ==================== 弓クラス ====================
    public static final class_1792 APPRENTICE_BOW = register("apprentice_bow",
            new ApprenticeBowItem(stdProps().method_7895(512)));
    /**
     * Bow settings step up by tier: method_7895 takes 512, then 1500, then 2800, and MASTER_BOW
     * and SHUKI_BOW both add method_7894(class_1814.field_8904).
     */
    public static final class_1792 MASTER_BOW = register("master_bow",
            new MasterBowItem(stdProps().method_7895(1500).method_7894(class_1814.field_8904)));
    /**
     * SHUKI_BOW is the only bow that also calls method_24359.
     */
    public static final class_1792 SHUKI_BOW = register("shuki_bow",
            new ShukiBowItem(stdProps().method_7895(2800).method_7894(class_1814.field_8904).method_24359()));

    // ==================== 弓具クラス ====================
    public static final class_1792 BOWYERS_NOTEBOOK = register("bowyers_notebook",
            new BowyersNotebookItem(stdProps().method_7889(1).method_7894(class_1814.field_8907)));
    /**
     * The glove, grip and scope take unmodified stdProps, unlike BOWYERS_NOTEBOOK just above,
     * which is capped by method_7889(1) and given class_1814.field_8907.
     */
    public static final class_1792 FLETCHERS_GLOVE = register("fletchers_glove",
            new FletchersGloveItem(stdProps()));
    public static final class_1792 STEEL_POWER_GRIP = register("steel_power_grip",
            new SteelPowerGripItem(stdProps()));
    public static final class_1792 ARCHERS_SCOPE = register("archers_scope",
            new ArchersScopeItem(stdProps()));

    // ==================== アタッチメントクラス ====================
    public static final class_1792 CRITICAL_TIP = register("critical_tip",
            new BowAttachmentItem(stdProps(), AttachmentType.CRITICAL_TIP,
                    "tooltip.trick_quiver.attachment.critical_tip.effect"));
    /**
     * The attachments share one BowAttachmentItem class and are told apart by their AttachmentType
     * and a key string whose middle part repeats the registry name. For example, rapid_trigger is
     * paired with tooltip.trick_quiver.attachment.rapid_trigger.effect, so a new attachment should
     * follow the same pattern.
     */
    public static final class_1792 RAPID_TRIGGER = register("rapid_trigger",
            new BowAttachmentItem(stdProps(), AttachmentType.RAPID_TRIGGER,
                    "tooltip.trick_quiver.attachment.rapid_trigger.effect"));
    public static final class_1792 GRAVITY_COMPENSATOR = register("gravity_compensator",
            new BowAttachmentItem(stdProps(), AttachmentType.GRAVITY_COMPENSATOR,
                    "tooltip.trick_quiver.attachment.gravity_compensator.effect"));
    public static final class_1792 KNOCKBACK_WEIGHT = register("knockback_weight",
            new BowAttachmentItem(stdProps(), AttachmentType.KNOCKBACK_WEIGHT,
                    "tooltip.trick_quiver.attachment.knockback_weight.effect"));

    public static final class_1792 XP_CATALYST = register("xp_catalyst",
            new BowAttachmentItem(stdProps(), AttachmentType.XP_CATALYST,
                    "tooltip.trick_quiver.attachment.xp_catalyst.effect"));
    public static final class_1792 LIGHTWEIGHT_HOLDER = register("lightweight_holder",
            new BowAttachmentItem(stdProps(), AttachmentType.LIGHTWEIGHT_HOLDER,
                    "tooltip.trick_quiver.attachment.lightweight_holder.effect"));
    /**
     * ONI_RESONATOR is the only attachment whose settings add method_7894(class_1814.field_8904);
     * the other six use bare stdProps.
     */
    public static final class_1792 ONI_RESONATOR = register("oni_resonator",
            new BowAttachmentItem(stdProps().method_7894(class_1814.field_8904), AttachmentType.ONI_RESONATOR,
                    "tooltip.trick_quiver.attachment.oni_resonator.effect"));

    // ==================== 召喚・地図クラス ====================
    public static final class_1792 YASHI_HUT_SUMMON = register("yashi_hut_summon",
            new YashiHutSummonItem(stdProps().method_7889(1).method_7894(class_1814.field_8904)));
    /**
     * Map items get method_7889(16), while each summon item in this group and the next is capped
     * with method_7889(1) and given class_1814.field_8904.
     */
    public static final class_1792 YASHI_VILLAGE_MAP = register("yashi_village_map",
            new YashiMapItem(stdProps().method_7889(16)));
    public static final class_1792 SHUKISHA_SUMMON = register("shukisha_summon",
            new ShukishaSummonItem(stdProps().method_7889(1).method_7894(class_1814.field_8904)));

    // ==================== カナグラクラス ====================
    public static final class_1792 KANAGURA_SUMMON = register("kanagura_summon",
            new KanaguraSummonItem(stdProps().method_7889(1).method_7894(class_1814.field_8904)));
    public static final class_1792 KANAGURA_MAP = register("kanagura_map",
            new KanaguraMapItem(stdProps().method_7889(16)));

    /**
     * SHUKISHA_MAP is declared after the Kanagura block but uses the same method_7889(16) setting
     * as the other two maps.
     */
    public static final class_1792 SHUKISHA_MAP = register("shukisha_map",
            new ShukishaMapItem(stdProps().method_7889(16)));

    // ==================== 鍵クラス ====================
    public static final class_1792 GEAR_KEY = register("gear_key",
            new class_1792(stdProps().method_7889(16).method_7894(class_1814.field_8904)
                    .method_24359()));

    /**
     * LASER_LINKER has the method_7889(1) cap, which it shares with the notebook, the three
     * summons, the revolver and ASURA_BLOOD_SEAL.
     */
    public static final class_1792 LASER_LINKER = register("laser_linker",
            new LaserLinkerItem(stdProps().method_7889(1)));

    // タレット強化パーツ
    public static final class_1792 TURRET_RANGE_PART = register("turret_range_part",
            new TurretUpgradeItem(stdProps(), TurretUpgradeItem.Kind.RANGE));
    /**
     * The three turret parts share TurretUpgradeItem and plain stdProps, and only the Kind
     * constant (RANGE, RATE or POWER) distinguishes them.
     */
    public static final class_1792 TURRET_RATE_PART = register("turret_rate_part",
            new TurretUpgradeItem(stdProps(), TurretUpgradeItem.Kind.RATE));
    public static final class_1792 TURRET_POWER_PART = register("turret_power_part",
            new TurretUpgradeItem(stdProps(), TurretUpgradeItem.Kind.POWER));

    // ==================== アシュラクラス ====================
    // アシュラのスポーン卵
    public static final class_1792 ASURA_BOSS_SPAWN_EGG = register("asura_boss_spawn_egg",
            new class_1826(ModEntities.ASURA_BOSS, 0x1A1A22, 0xC8351E, stdProps().method_7894(class_1814.field_8904)));

    // ==================== 鬼羅根クラス ====================
    public static final class_1792 KIKO_WARDEN_SPAWN_EGG = register("kiko_warden_spawn_egg",
            new class_1826(ModEntities.KIKO_WARDEN, 0x2E2418, 0xE0A02A, stdProps().method_7894(class_1814.field_8904)));
    // 覚醒体のスポーン卵
    public static final class_1792 KIKO_WARDEN_AWAKENED_SPAWN_EGG = register("kiko_warden_awakened_spawn_egg",
            new KikoAwakenedEggItem(0x14080A, 0xFF5028, stdProps().method_7894(class_1814.field_8904)));

    // ==================== クロックワーククラス ====================

    public static final class_1792 CLOCKWORK_CORE_UNIT = register("clockwork_core_unit",
            new class_1792(stdProps().method_7894(class_1814.field_8903)));
    /**
     * Like CLOCKWORK_CORE_UNIT and GEAR_KEY, CLOCKWORK_BOLT is a plain class_1792 with no
     * subclass, so only its settings set it apart.
     */
    public static final class_1792 CLOCKWORK_BOLT = register("clockwork_bolt",
            new class_1792(stdProps()));
    /**
     * The revolver is capped at method_7889(1) but has no method_7894 call.
     */
    public static final class_1792 CLOCKWORK_REVOLVER = register("clockwork_revolver",
            new RevolverItem(stdProps().method_7889(1)));

    // ==================== クロックワークコアクラス ====================
    public static final class_1792 CLOCKWORK_CORE_PLAIN = register("clockwork_core_plain",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_PLAIN, stdProps()));
    /**
     * The ability goes to ClockworkCoreItem unchanged. The six cores use one ability each.
     */
    public static final class_1792 CLOCKWORK_CORE_CHAIN = register("clockwork_core_chain",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_CHAIN, stdProps()));
    public static final class_1792 CLOCKWORK_CORE_LIGHTNING = register("clockwork_core_lightning",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_LIGHTNING, stdProps()));
    public static final class_1792 CLOCKWORK_CORE_EXPLOSIVE = register("clockwork_core_explosive",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_EXPLOSIVE, stdProps()));
    /**
     * Adding a core for another ability takes one more constant here, with its own registry name
     * and the matching ClockworkArcherEntity ability value.
     */
    public static final class_1792 CLOCKWORK_CORE_SHACKLE = register("clockwork_core_shackle",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_SHACKLE, stdProps()));
    public static final class_1792 CLOCKWORK_CORE_SCATTER = register("clockwork_core_scatter",
            new ClockworkCoreItem(ClockworkArcherEntity.ABILITY_SCATTER, stdProps()));

    /**
     * The faction goes to ClockworkArcherEggItem unchanged.
     */
    public static final class_1792 CLOCKWORK_BANDIT_SPAWN_EGG = register("clockwork_bandit_spawn_egg",
            new ClockworkArcherEggItem(ClockworkArcherEntity.FACTION_BANDIT, 0x2B0E10, 0xD11F22, stdProps().method_7894(class_1814.field_8904)));
    /**
     * Both clockwork eggs use ClockworkArcherEggItem with the same settings and differ only by
     * faction constant and the two integer literals passed after it.
     */
    public static final class_1792 CLOCKWORK_GUARD_SPAWN_EGG = register("clockwork_guard_spawn_egg",
            new ClockworkArcherEggItem(ClockworkArcherEntity.FACTION_GUARD, 0xB9C4D2, 0x3A86E0, stdProps().method_7894(class_1814.field_8904)));

    // アシュラ血印
    public static final class_1792 ASURA_BLOOD_SEAL = register("asura_blood_seal",
            new AsuraBloodSealItem(stdProps().method_7889(1).method_7894(class_1814.field_8904)
                    .method_24359()));

    // 核晶
    public static final class_1792 CORE_CRYSTAL = register("core_crystal",
            new CoreCrystalItem(stdProps().method_7894(class_1814.field_8904).method_24359()));

    // 鬼一式（防具四部位）
    public static final class_1792 ONI_MASK = register("oni_mask",
            new OniArmorItem(ModArmorMaterials.ONI, class_1738.class_8051.field_41934, stdProps().method_7894(class_1814.field_8904).method_24359().method_7895(class_1738.class_8051.field_41934.method_56690(33))));
    /**
     * As with ONI_MASK, each armor piece passes its class_1738.class_8051 constant twice: once as
     * the slot argument and once as the receiver of method_56690(33), whose result goes to
     * method_7895. This gives every piece the same factor of 33 but a value worked out for its own
     * slot.
     */
    public static final class_1792 ONI_CUIRASS = register("oni_cuirass",
            new OniArmorItem(ModArmorMaterials.ONI, class_1738.class_8051.field_41935, stdProps().method_7894(class_1814.field_8904).method_24359().method_7895(class_1738.class_8051.field_41935.method_56690(33))));
    public static final class_1792 ONI_GREAVES = register("oni_greaves",
            new OniArmorItem(ModArmorMaterials.ONI, class_1738.class_8051.field_41936, stdProps().method_7894(class_1814.field_8904).method_24359().method_7895(class_1738.class_8051.field_41936.method_56690(33))));
    public static final class_1792 ONI_BOOTS = register("oni_boots",
            new OniArmorItem(ModArmorMaterials.ONI, class_1738.class_8051.field_41937, stdProps().method_7894(class_1814.field_8904).method_24359().method_7895(class_1738.class_8051.field_41937.method_56690(33))));
    // 封印札
    public static final class_1792 SEALING_OFUDA = register("sealing_ofuda",
            new SealingOfudaItem(stdProps().method_7889(16).method_7894(class_1814.field_8904)
                    .method_24359()));

    // 登録ヘルパー（名前空間は trick_quiver 固定）
    private static class_1792 register(String name, class_1792 item) {
        // Places every item in class_7923.field_41178 under the trick_quiver namespace with the
        // given path. Each constant stores whatever class_2378.method_10230 returns.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("trick_quiver", name), item);
    }

    /**
     * The class is initialized only once, so the first call runs every register call above and any
     * later call just returns.
     */
    public static void init() {
        // クラスロード時点で全フィールドが登録済み。ここではクラス初期化をキックするだけ。
    }
}
