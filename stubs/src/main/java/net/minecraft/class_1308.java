// Stand-in for Minecraft's MobEntity (class_1308), not the real class.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * A living entity with AI: a goal selector and a target selector, navigation, move and look
 * controls, a target and a persistence flag. On the server its AI runs at the start of
 * {@link #method_6007()} (tickMovement): target goals, goals, navigation, move control, look control.
 */
public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1335 moveControl = new class_1335(this);
    private final class_1333 lookControl = new class_1333(this);
    private final class_1408 navigation;
    private final class_1413 visibilityCache = new class_1413(this);
    @Nullable private class_1309 target;
    @Nullable private class_1309 lastAttacker;
    private int lastAttackedAge = -1;
    private boolean persistent;
    private boolean baby;
    private final java.util.Map<class_1304, Float> dropChances = new java.util.EnumMap<>(class_1304.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = new class_1408(this, world);
        if (!world.field_9236) {
            method_5959();
        }
    }

    /** Vanilla mob attributes: the living ones plus follow range 16 and attack knockback. */
    public static class_5132.class_5133 method_26828() {
        return class_1309.standinLivingAttributes()
            .method_26868(class_5134.field_23717, 16.0)
            .method_26868(class_5134.field_23722, 0.0);
    }

    protected void method_5959() {
    }

    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) {
        return data;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1335 method_5962() {
        return moveControl;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1413 method_5985() {
        return visibilityCache;
    }

    @Nullable
    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(@Nullable class_1309 target) {
        this.target = target;
    }

    public void method_19540(boolean attacking) {
    }

    public void method_5971() {
        this.persistent = true;
    }

    public boolean method_5974(double distanceSquared) {
        return true;
    }

    public int method_5978() {
        return 40;
    }

    public void method_7217(boolean baby) {
        this.baby = baby;
    }

    public boolean standinIsBaby() {
        return baby;
    }

    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** Host: the drop chance set for the slot (Minecraft's default, 0.085, when none was set). */
    public float standinDropChance(class_1304 slot) {
        return dropChances.getOrDefault(slot, 0.085f);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** The host's entry for a player using an item on this mob. */
    public class_1269 standinInteract(class_1657 player, class_1268 hand) {
        return method_5992(player, hand);
    }

    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    /** Turns the whole body and head to face the entity, by at most the given angles. */
    public void method_5951(class_1297 entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.method_23317() - method_23317();
        double dz = entity.method_23321() - method_23321();
        double dy = entity.method_23320() - method_23320();
        double h = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
        method_36457(class_1333.step(method_36455(), pitch, maxPitchChange));
        method_36456(class_1333.step(method_36454(), yaw, maxYawChange));
    }

    /** Remembers the living attacker, which {@link class_1399} (RevengeGoal) reads. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        if (hurt && source.method_5529() instanceof class_1309 living) {
            lastAttacker = living;
            lastAttackedAge = field_6012;
        }
        return hurt;
    }

    @Nullable
    public class_1309 standinLastAttacker() {
        return lastAttacker;
    }

    public int standinLastAttackedAge() {
        return lastAttackedAge;
    }

    /** Melee hit: attack damage attribute as mob-attack damage, plus attack knockback. */
    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        boolean hurt = target.method_5643(method_48923().method_48812(this), damage);
        if (hurt && target instanceof class_1309 living) {
            double knockback = method_45325(class_5134.field_23722);
            if (knockback > 0) {
                double yaw = method_36454() * Math.PI / 180.0;
                living.method_6005(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
            }
        }
        return hurt;
    }

    @Override
    public boolean method_6102() {
        return true;
    }

    @Override
    protected int standinBaseXp() {
        return field_6194;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
    }

    @Override
    public void method_6007() {
        if (!method_37908().field_9236 && method_5805()) {
            visibilityCache.standinClear();
            field_6185.standinTick();
            field_6201.standinTick();
            navigation.standinTick();
            moveControl.standinTick();
            lookControl.standinTick();
        }
        super.method_6007();
    }
}
