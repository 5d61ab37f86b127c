package com.galrivia.block.entity;

import com.galrivia.block.menu.KarakuriTurretMenu;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModDispenserBehaviors;
import com.galrivia.registry.ModItems;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1703;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * The Karakuri Turret's block entity: 31 slots (0-26 arrow stock, 27 range parts, 28 rate parts,
 * 29 power parts, 30 iron for repair), its owner, power switch, target mode and hp. While
 * powered and not broken it aims at the nearest target of its mode and shoots one stock arrow,
 * as that arrow item's own entity, whenever its string is wound. The server picks, aims and
 * shoots; clients get the aim through the update packet and wind the string on their own tick,
 * so the renderer has real values.
 */
public class KarakuriTurretBlockEntity extends class_2586 implements class_1263, class_3908 {
    private static final int STOCK_SLOTS = 27;
    private static final int SLOT_RANGE = 27;
    private static final int SLOT_RATE = 28;
    private static final int SLOT_POWER = 29;
    private static final int SLOT_IRON = 30;
    private static final int SIZE = 31;

    /**
     * Modes: 0 hostile mobs, 1 hostile mobs and players, 2 every living thing. The owner is never
     * a target.
     */
    private static final int MODE_COUNT = 3;

    private static final int MAX_HP = 40;
    /** Each shot wears the mechanism by one hp; at 0 it neither aims nor shoots. */
    private static final int HP_PER_SHOT = 1;
    /** One iron ingot restores this much, taken only when all of it fits under MAX_HP. */
    private static final int HP_PER_IRON = 10;

    // Each upgrade slot holds at most 3 parts, so range 12..24, interval 30..12 ticks.
    private static final double BASE_RANGE = 12.0;
    private static final double RANGE_PER_PART = 4.0;
    private static final int BASE_INTERVAL = 30;
    private static final int INTERVAL_PER_PART = 6;
    // Power parts add arrow speed and damage: speed 2.0..2.9, +0..+3 damage.
    private static final float BASE_SPEED = 2.0F;
    private static final float SPEED_PER_PART = 0.3F;
    private static final double DAMAGE_PER_PART = 1.0;
    private static final float INACCURACY = 1.0F;

    /** Arrows leave just above the crossbow's pivot, which sits one block above the base. */
    private static final double MUZZLE_Y = 1.1;

    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
    @Nullable private UUID owner;
    private boolean enabled = true;
    private int targetMode = 0;
    private int hp = MAX_HP;

    // Not saved. The target lives on the server only; the rest also reaches clients in the
    // update packet.
    @Nullable private class_1309 target;
    private boolean hasTarget;
    private int cooldown;
    private float aimYaw;
    private float aimPitch;
    // What the last update packet carried, so aim is re-sent only when it visibly changed.
    private boolean sentTarget;
    private float sentYaw;
    private float sentPitch;

    /** Synced to the open menu: 0 enabled (1 = on), 1 target mode, 2 hp, 3 max hp. */
    private final class_3913 data = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> enabled ? 1 : 0;
                case 1 -> targetMode;
                case 2 -> hp;
                case 3 -> MAX_HP;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> enabled = value == 1;
                case 1 -> targetMode = value;
                case 2 -> hp = value;
                default -> {
                }
            }
        }

        @Override
        public int method_17389() {
            return 4;
        }
    };

    public KarakuriTurretBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.KARAKURI_TURRET, pos, state);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        method_5431();
    }

    public void toggleEnabled() {
        enabled = !enabled;
        method_5431();
    }

    public void cycleTargetMode() {
        targetMode = (targetMode + 1) % MODE_COUNT;
        method_5431();
    }

    /** Degrees, entity convention: 0 faces south (+Z), 90 faces west. */
    public float getAimYaw() {
        return aimYaw;
    }

    /** Degrees, entity convention: positive looks down. */
    public float getAimPitch() {
        return aimPitch;
    }

    public boolean hasTarget() {
        return hasTarget;
    }

    /** 0 right after a shot, 1 once the string is wound for the next one. */
    public float getWindProgress() {
        int interval = interval();
        return 1.0F - Math.min(cooldown, interval) / (float) interval;
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, KarakuriTurretBlockEntity be) {
        boolean working = be.enabled && be.hp > 0;
        // The string winds whether or not anything is in range, so a target that walks in is
        // shot at once.
        if (working && be.cooldown > 0) {
            be.cooldown--;
        }
        if (!(level instanceof class_3218 sl)) {
            return;
        }
        be.repairWithIron();
        be.target = working ? be.findTarget(level, pos) : null;
        be.hasTarget = be.target != null;
        if (be.target != null) {
            class_1309 t = be.target;
            double dx = t.method_23317() - (pos.method_10263() + 0.5);
            double dy = t.method_23318() + t.method_17682() * 0.5 - (pos.method_10264() + MUZZLE_Y);
            double dz = t.method_23321() - (pos.method_10260() + 0.5);
            double horiz = Math.sqrt(dx * dx + dz * dz);
            be.aimYaw = class_3532.method_15393((float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0F);
            be.aimPitch = (float) (-class_3532.method_15349(dy, horiz) * (180.0 / Math.PI));
            int slot = be.firstStockSlot();
            if (be.cooldown <= 0 && slot >= 0) {
                be.cooldown = be.interval();
                // The shot changes stock and hp, and that change sends the new aim along.
                be.shoot(sl, pos, slot, dx, dy, dz, horiz);
            }
        }
        if (be.hasTarget != be.sentTarget || Math.abs(class_3532.method_15393(be.aimYaw - be.sentYaw)) > 2.0F
                || Math.abs(be.aimPitch - be.sentPitch) > 2.0F) {
            be.sync();
        }
    }

    private void shoot(class_3218 sl, class_2338 pos, int slot, double dx, double dy, double dz, double horiz) {
        class_1799 stock = items.get(slot);
        class_1799 one = stock.method_46651(1);
        stock.method_7934(1);

        // Starts just past the block's edge toward the target, so it never hits its own turret.
        double ox = horiz > 1.0E-4 ? dx / horiz * 0.8 : 0.0;
        double oz = horiz > 1.0E-4 ? dz / horiz * 0.8 : 0.0;
        class_1665 arrow = createArrow(sl, pos.method_10263() + 0.5 + ox, pos.method_10264() + MUZZLE_Y,
                pos.method_10260() + 0.5 + oz, one);
        int power = partCount(SLOT_POWER, ModItems.TURRET_POWER_PART);
        // Aims a little high so gravity brings the arrow onto the target's middle.
        arrow.method_7485(dx, dy + horiz * 0.12, dz, BASE_SPEED + SPEED_PER_PART * power, INACCURACY);
        arrow.method_7438(arrow.method_7448() + DAMAGE_PER_PART * power);
        // Same pickup rule as a dispensed arrow.
        arrow.field_7572 = class_1665.class_1666.field_7593;
        sl.method_8649(arrow);
        sl.method_8396(null, pos, class_3417.field_14600, class_3419.field_15245, 1.0F, 1.2F);

        hp = Math.max(0, hp - HP_PER_SHOT);
        method_5431();
    }

    /** Each trick arrow becomes its own entity, as a dispenser fires it; any other arrow flies as a plain arrow. */
    private static class_1665 createArrow(class_3218 w, double x, double y, double z, class_1799 s) {
        class_1665 trick = ModDispenserBehaviors.createArrow(w, x, y, z, s);
        return trick != null ? trick : new class_1667(w, x, y, z, s, null);
    }

    @Nullable
    private class_1309 findTarget(class_1937 level, class_2338 pos) {
        double range = BASE_RANGE + RANGE_PER_PART * partCount(SLOT_RANGE, ModItems.TURRET_RANGE_PART);
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264() + MUZZLE_Y;
        double cz = pos.method_10260() + 0.5;
        class_1309 best = null;
        double bestSq = range * range;
        for (class_1309 e : level.method_8390(class_1309.class, new class_238(pos).method_1014(range), this::isTarget)) {
            double sq = e.method_5649(cx, cy, cz);
            if (sq <= bestSq) {
                best = e;
                bestSq = sq;
            }
        }
        return best;
    }

    private boolean isTarget(class_1309 e) {
        if (!e.method_5805() || e.method_5667().equals(owner)) {
            return false;
        }
        // Creative and spectating players are never shot, whatever the mode.
        boolean player = e instanceof class_1657 p && !p.method_7337() && !e.method_7325();
        return switch (targetMode) {
            case 1 -> player || MoriyaColossusEntity.isHostileTarget(e);
            case 2 -> player || !(e instanceof class_1657);
            default -> MoriyaColossusEntity.isHostileTarget(e);
        };
    }

    private void repairWithIron() {
        class_1799 iron = items.get(SLOT_IRON);
        if (hp <= MAX_HP - HP_PER_IRON && iron.method_31574(class_1802.field_8620)) {
            iron.method_7934(1);
            hp += HP_PER_IRON;
            method_5431();
        }
    }

    private int firstStockSlot() {
        for (int i = 0; i < STOCK_SLOTS; i++) {
            if (items.get(i).method_7909() instanceof class_1744) {
                return i;
            }
        }
        return -1;
    }

    private int partCount(int slot, class_1792 part) {
        class_1799 s = items.get(slot);
        return s.method_31574(part) ? Math.min(3, s.method_7947()) : 0;
    }

    private int interval() {
        return BASE_INTERVAL - INTERVAL_PER_PART * partCount(SLOT_RATE, ModItems.TURRET_RATE_PART);
    }

    // ---------------------------------------------------------------- inventory

    @Override
    public int method_5439() {
        return SIZE;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : items) {
            if (!s.method_7960()) return false;
        }
        return true;
    }

    @Override
    public void method_5448() {
        items.clear();
        method_5431();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = items.get(slot);
        class_1799 taken = s.method_46651(Math.min(amount, s.method_7947()));
        s.method_7934(taken.method_7947());
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = items.get(slot);
        items.set(slot, class_1799.field_8037);
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        class_2338 p = method_11016();
        return field_11863 != null && field_11863.method_8321(p) == this
                && player.method_5649(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5) <= 64.0;
    }

    /** Every change is pushed to clients: the screen's slots and the renderer read the same state. */
    @Override
    public void method_5431() {
        super.method_5431();
        sync();
    }

    private void sync() {
        if (field_11863 instanceof class_3218 sl) {
            sentTarget = hasTarget;
            sentYaw = aimYaw;
            sentPitch = aimPitch;
            // Only on the server; clients get the new state through the update packet below.
            sl.method_14178().method_14128(method_11016());
        }
    }

    // ---------------------------------------------------------------- menu

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.trick_quiver.karakuri_turret");
    }

    @Override
    public class_1703 method_17357(int syncId, class_1661 inv, class_1657 player) {
        return new KarakuriTurretMenu(syncId, inv, this, data);
    }

    // ---------------------------------------------------------------- saving

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        class_1262.method_5426(tag, items, provider);
        if (owner != null) tag.method_25927("Owner", owner);
        tag.method_10556("Enabled", enabled);
        tag.method_10569("TargetMode", targetMode);
        tag.method_10569("Hp", hp);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        for (int i = 0; i < SIZE; i++) items.set(i, class_1799.field_8037);
        class_1262.method_5429(tag, items, provider);
        owner = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        // A tag without these keys (a fresh item's data) keeps a powered, undamaged turret.
        enabled = !tag.method_10545("Enabled") || tag.method_10577("Enabled");
        targetMode = Math.floorMod(tag.method_10550("TargetMode"), MODE_COUNT);
        hp = tag.method_10545("Hp") ? tag.method_10550("Hp") : MAX_HP;
        // Only update packets carry the aim; a loaded turret starts idle and re-aims.
        if (tag.method_10545("Aim")) {
            hasTarget = tag.method_10577("Aim");
            aimYaw = tag.method_10583("AimYaw");
            aimPitch = tag.method_10583("AimPitch");
            cooldown = tag.method_10550("Cooldown");
        }
    }

    /** Sent to clients: the saved state plus the aim and wind the renderer shows. */
    @Override
    public class_2487 method_16887(class_7225.class_7874 provider) {
        class_2487 tag = super.method_16887(provider);
        method_11007(tag, provider);
        tag.method_10556("Aim", hasTarget);
        tag.method_10548("AimYaw", aimYaw);
        tag.method_10548("AimPitch", aimPitch);
        tag.method_10569("Cooldown", cooldown);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
