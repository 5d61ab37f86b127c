/*
 * Builds and registers the mod's entity types as static final fields, each under the namespace
 * "trick_quiver" with a path that also names its builder. Each field initializer configures a
 * class_1299.class_1300 builder and passes it to register, which builds it and hands it to
 * class_2378.method_10230 against class_7923.field_41177. All registration therefore happens while
 * the class is statically initialized, top to bottom in declaration order. The later entries
 * differ from the arrows: ASURA_BOSS, KIKO_WARDEN and CLOCKWORK_ARCHER use class_1311.field_6302,
 * method_27299 rises to 10, 16 or 48, and ASURA_BOSS, KIKO_WARDEN and DEFLECT_ORB also call
 * method_19947.
 */
package com.galrivia.registry;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.FireZoneEntity;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.entity.arrow.FrostArrowEntity;
import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.entity.arrow.MiningArrowEntity;
import com.galrivia.entity.arrow.RicochetArrowEntity;
import com.galrivia.entity.arrow.ScatterArrowEntity;
import com.galrivia.entity.arrow.ShackleArrowEntity;
import com.galrivia.entity.arrow.SignalArrowEntity;
import com.galrivia.entity.arrow.SmokeArrowEntity;
import com.galrivia.entity.arrow.TeleportArrowEntity;
import com.galrivia.entity.arrow.TorchArrowEntity;
import com.galrivia.entity.arrow.VampireArrowEntity;
import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.entity.boss.DeflectOrbEntity;
import com.galrivia.entity.boss.KikoWardenEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * エンティティ登録
 */
public final class ModEntities {

    /**
     * Holds only static registrations, so no instance is ever made.
     */
    private ModEntities() {}

    /**
     * The fourteen arrow types from here through CORE_ARROW share one setup:
     * class_1311.field_17715, 0.5f by 0.5f for method_17687, method_27299(4) and method_27300(20).
     * A new arrow added in this block should copy that chain and use a path no other field here
     * uses, because the path becomes both the registry id and the builder's name.
     */
    public static final class_1299<TeleportArrowEntity> TELEPORT_ARROW = register(
        "teleport_arrow",
        class_1299.class_1300.<TeleportArrowEntity>method_5903(TeleportArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<ExplosiveArrowEntity> EXPLOSIVE_ARROW = register(
        "explosive_arrow",
        class_1299.class_1300.<ExplosiveArrowEntity>method_5903(ExplosiveArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<LightningArrowEntity> LIGHTNING_ARROW = register(
        "lightning_arrow",
        class_1299.class_1300.<LightningArrowEntity>method_5903(LightningArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<MiningArrowEntity> MINING_ARROW = register(
        "mining_arrow",
        class_1299.class_1300.<MiningArrowEntity>method_5903(MiningArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<VampireArrowEntity> VAMPIRE_ARROW = register(
        "vampire_arrow",
        class_1299.class_1300.<VampireArrowEntity>method_5903(VampireArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<ChainArrowEntity> CHAIN_ARROW = register(
        "chain_arrow",
        class_1299.class_1300.<ChainArrowEntity>method_5903(ChainArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<FrostArrowEntity> FROST_ARROW = register(
        "frost_arrow",
        class_1299.class_1300.<FrostArrowEntity>method_5903(FrostArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<ScatterArrowEntity> SCATTER_ARROW = register(
        "scatter_arrow",
        class_1299.class_1300.<ScatterArrowEntity>method_5903(ScatterArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<SignalArrowEntity> SIGNAL_ARROW = register(
        "signal_arrow",
        class_1299.class_1300.<SignalArrowEntity>method_5903(SignalArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<SmokeArrowEntity> SMOKE_ARROW = register(
        "smoke_arrow",
        class_1299.class_1300.<SmokeArrowEntity>method_5903(SmokeArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<ShackleArrowEntity> SHACKLE_ARROW = register(
        "shackle_arrow",
        class_1299.class_1300.<ShackleArrowEntity>method_5903(ShackleArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<TorchArrowEntity> TORCH_ARROW = register(
        "torch_arrow",
        class_1299.class_1300.<TorchArrowEntity>method_5903(TorchArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    public static final class_1299<RicochetArrowEntity> RICOCHET_ARROW = register(
        "ricochet_arrow",
        class_1299.class_1300.<RicochetArrowEntity>method_5903(RicochetArrowEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .method_27299(4)
            .method_27300(20));

    /**
     * CORE_ARROW is the only arrow whose method_17687 values are raised, from 0.5f to 0.6f on both
     * axes. Its other settings match the other arrows.
     */
    public static final class_1299<CoreArrowEntity> CORE_ARROW = register(
        "core_arrow",
        class_1299.class_1300.<CoreArrowEntity>method_5903(CoreArrowEntity::new, class_1311.field_17715)
            .method_17687(0.6f, 0.6f)
            .method_27299(4)
            .method_27300(20));

    /** 阿修羅（ボス級） — 縦に長い大型の体格 */
    public static final class_1299<AsuraBossEntity> ASURA_BOSS = register(
        "asura_boss",
        class_1299.class_1300.<AsuraBossEntity>method_5903(AsuraBossEntity::new, class_1311.field_6302)
            .method_17687(2.2f, 5.8f)
            .method_27299(48)
            .method_19947());

    /** 絡繰の番人（ボス級） */
    public static final class_1299<KikoWardenEntity> KIKO_WARDEN = register(
        "kiko_warden",
        class_1299.class_1300.<KikoWardenEntity>method_5903(KikoWardenEntity::new, class_1311.field_6302)
            .method_17687(2.6f, 3.9f)
            .method_27299(48)
            .method_19947());

    /** 絡繰兵（雑魚敵） */
    public static final class_1299<ClockworkArcherEntity> CLOCKWORK_ARCHER = register(
        "clockwork_archer",
        class_1299.class_1300.<ClockworkArcherEntity>method_5903(ClockworkArcherEntity::new, class_1311.field_6302)
            .method_17687(0.6f, 1.95f)
            .method_27299(16));

    /** 守矢の巨像 */
    public static final class_1299<MoriyaColossusEntity> MORIYA_COLOSSUS = register(
        "moriya_colossus",
        class_1299.class_1300.<MoriyaColossusEntity>method_5903(MoriyaColossusEntity::new, class_1311.field_17715)
            .method_17687(1.6f, 3.6f)
            .method_27299(16));

    /** 火呪陣——業火ゾーン */
    public static final class_1299<FireZoneEntity> FIRE_ZONE = register(
            "fire_zone",
            class_1299.class_1300.<FireZoneEntity>method_5903(FireZoneEntity::new, class_1311.field_17715)
                    .method_17687(0.2f, 0.2f)
                    .method_27299(10)
                    .method_27300(20));

    /** 弾き返せる弾 */
    public static final class_1299<DeflectOrbEntity> DEFLECT_ORB = register(
        "deflect_orb",
        class_1299.class_1300.<DeflectOrbEntity>method_5903(DeflectOrbEntity::new, class_1311.field_17715)
            .method_17687(0.8f, 0.8f)
            .method_27299(48)
            .method_27300(1)
            .method_19947());

    /**
     * The type parameter T ties the builder's entity class to the returned class_1299, so each
     * field above keeps its own entity type without a cast. This method reads no static field of
     * this class, so it gives the same results whichever initializer calls it first.
     */
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_1300<T> builder) {
        // The value stored in each field is whatever class_2378.method_10230 returns. The id comes
        // from class_2960.method_60655 with the fixed namespace "trick_quiver" and the caller's
        // path, for example trick_quiver:fire_zone for FIRE_ZONE. The same path string is also
        // given to method_5905 when the builder is built.
        return class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("trick_quiver", path), builder.method_5905(path));
    }

    /**
     * Because class initialization runs at most once, only the first call causes registration, and
     * later calls have no effect. It must be reached before any code expects these types to be
     * present in class_7923.field_41177.
     */
    public static void init() {
        // 静的フィールドの初期化トリガー
    }
}
