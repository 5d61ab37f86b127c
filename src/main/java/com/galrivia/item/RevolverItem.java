package com.galrivia.item;

import com.galrivia.mixin.AbstractArrowInvoker;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;

/**
 * Six-round revolver fed by clockwork bolts from the inventory. Use fires one
 * shot; sneak-use starts a reload, which also starts on its own when the
 * cylinder runs empty.
 */
public class RevolverItem extends class_1792 {
    // enchantment keys in the trick_quiver namespace
    private static class_5321<class_1887> ench(String name) {
        // Registry keys for this mod's enchantments. Each constant below just names one; the gun
        // reads its level through enchLevel.
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("trick_quiver", name));
    }
    // reload 6 ticks shorter per level (floor of 10 ticks)
    public static final class_5321<class_1887> RAPID_RELOAD = ench("rapid_reload");
    // +1 cylinder capacity per level
    public static final class_5321<class_1887> LARGE_CALIBER = ench("large_caliber");
    // tags each bolt with the level for a burst where it lands
    public static final class_5321<class_1887> EXPLOSIVE_ROUND = ench("explosive_round");
    // the last round in the cylinder hits harder
    public static final class_5321<class_1887> LAST_ROUND = ench("last_round");
    // bolts pierce through targets, more per level
    public static final class_5321<class_1887> PIERCING = ench("piercing");
    // every bolt hits harder — straight stopping-power upgrade
    public static final class_5321<class_1887> POWER = ench("power");

    /** Level of an enchantment on this stack (0 if absent). */
    public static int enchLevel(class_1799 stack, class_5321<class_1887> key) {
        // Linear scan over the stack's enchantments. The first entry matching the key gives the
        // level.
        class_9304 ench = stack.method_58657();
        for (class_6880<class_1887> e : ench.method_57534()) {
            if (e.method_40225(key)) return ench.method_57536(e);
        }
        return 0;
    }

    public static final int CYLINDER = 6;
    /** Server ticks between shots — 0.75s. */
    public static final int FIRE_COOLDOWN = 15;
    /** Base reload time in ticks (1.5s). */
    public static final int RELOAD_TICKS = 30;

    private static final float SPEED = 3.4f;
    private static final float SPREAD = 0.6f;

    /** Effective magazine size (Large Caliber adds rounds). */
    public static int maxAmmo(class_1799 stack) {
        // Large Caliber II gives 6 + 2 = 8 rounds. Lowering the level shrinks the cap, and setAmmo
        // applies the new cap on its next write.
        return CYLINDER + enchLevel(stack, LARGE_CALIBER);
    }

    /** Effective reload time — Rapid Reload shaves it back toward the floor. */
    public static int reloadTicks(class_1799 stack) {
        return Math.max(10, RELOAD_TICKS - 6 * enchLevel(stack, RAPID_RELOAD));
    }

    public RevolverItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Bolt damage = speed-normalized stopping power: arrow damage scales with the
     * projectile's velocity, so the base is divided by the launch speed to land
     * near 14 (+2 per Power level) per hit regardless of projectile speed.
     */
    private static double boltDamage(class_1799 gun) {
        double dmg = 14.0 + 2.0 * enchLevel(gun, POWER);
        // With no Power this is 14 / 3.4, about 4.12. Power II gives 18 / 3.4, about 5.29.
        return dmg / SPEED;
    }

    public static int getAmmo(class_1799 stack) {
        return stack.method_57825(ModComponents.REVOLVER_AMMO, 0);
    }

    private static void setAmmo(class_1799 stack, int ammo) {
        // Every write is clamped to 0..maxAmmo, so ammo can never go negative or above the current
        // capacity.
        stack.method_57379(ModComponents.REVOLVER_AMMO, class_3532.method_15340(ammo, 0, maxAmmo(stack)));
    }

    /** Server-tick moment a reload finishes; 0 when not reloading. */
    public static long getReloadEnd(class_1799 stack) {
        return stack.method_57825(ModComponents.REVOLVER_RELOAD_END, 0L);
    }

    public static boolean isReloading(class_1799 stack, class_1937 level) {
        // Uses an absolute game-time deadline. On the tick equal to the end the gun is no longer
        // reloading, and the inventory tick completes it then.
        return getReloadEnd(stack) > level.method_8510();
    }

    // === input =========================================================

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A pending reload cannot be interrupted. Every use fails until the deadline passes.
        if (isReloading(stack, level)) {
            return class_1271.method_22431(stack);   // committed to the reload
        }
        // Sneak-use always reports success, even when the server refuses to reload because the gun
        // is full or the player has no bolts.
        if (player.method_5715()) {
            if (!level.field_9236) tryStartReload(level, player, stack);
            return class_1271.method_22428(stack);
        }
        boolean creative = player.method_31549().field_7477;
        // Client and server both predict the empty cylinder here. Only the server side starts the
        // reload.
        if (!creative && getAmmo(stack) <= 0) {
            if (!level.field_9236) tryStartReload(level, player, stack);
            return class_1271.method_22431(stack);
        }
        // start the use pose; the shot itself is fired server-side in serverFire
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /** A use-input reaching the server: fire one shot, auto-reload if now empty. */
    public static void serverFire(class_3218 level, class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The hand may no longer hold a revolver by the time the input is handled on the server.
        if (!(stack.method_7909() instanceof RevolverItem gun)) return;
        if (isReloading(stack, level)) return;
        // The per-item cooldown set after each shot gates the fire rate.
        if (player.method_7357().method_7904(stack.method_7909())) return;

        boolean creative = player.method_31549().field_7477;
        // Ammo is checked again here because the server's stack is the one that counts.
        if (!creative && getAmmo(stack) <= 0) {
            tryStartReload(level, player, stack);   // empty: reload bolts needed
            return;
        }
        gun.fireShot(level, player, stack);
        player.method_7357().method_7906(stack.method_7909(), FIRE_COOLDOWN);
        stack.method_57379(ModComponents.REVOLVER_LAST_FIRE, level.method_8510());
    }

    /** Shot mechanics: one bolt down the look line, hotter when it's the last round. */
    private void fireShot(class_3218 level, class_1657 player, class_1799 gun) {
        boolean creative = player.method_31549().field_7477;
        // This must be read before the decrement below. A cylinder holding exactly 1 round marks
        // this shot as the last. Creative shots never count as last.
        boolean isLast = !creative && getAmmo(gun) == 1;   // the round in the chamber leaving the cylinder
        fireBolt(level, player, gun, isLast);
        if (!creative) {
            // Creative players never spend or reload ammo.
            setAmmo(gun, getAmmo(gun) - 1);
            // out of rounds → start a reload from the pack
            if (getAmmo(gun) <= 0) tryStartReload(level, player, gun);
        }
    }

    private void fireBolt(class_3218 level, class_1657 player, class_1799 gun, boolean isLast) {
        class_243 look = player.method_5720();
        // spawn from the gun barrel (offset right + slightly down of the eye line)
        class_243 muzzle = muzzle(player);

        // aim straight down the look line: project the eye-line onto a far point.
        class_243 aimPoint = player.method_33571().method_1019(look.method_1021(64.0));
        // Aims from the offset muzzle at a point 64 blocks down the eye line. The bolt therefore
        // crosses the crosshair line at that distance, not parallel to it.
        class_243 dir = aimPoint.method_1020(muzzle).method_1029();
        class_1799 pickup = new class_1799(ModItems.CLOCKWORK_BOLT);
        // Each shot spawns a new clockwork bolt stack. Bolts are taken from the inventory only by
        // a reload.
        class_1667 arrow = new class_1667(level, player, pickup, null);
        arrow.method_5814(muzzle.field_1352, muzzle.field_1351, muzzle.field_1350);
        arrow.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, SPEED, SPREAD);

        // base damage is pre-scaled by 1/SPEED so it holds near 14 regardless of shot speed.
        double dmg = boltDamage(gun);
        int lastLv = enchLevel(gun, LAST_ROUND);
        if (isLast && lastLv > 0) dmg *= 1.25 + 0.25 * lastLv;   // finisher hits hard (I 1.5x, II 1.75x, III 2x)
        arrow.method_7438(dmg);
        int pierce = enchLevel(gun, PIERCING);
        if (pierce > 0) ((AbstractArrowInvoker) arrow).trick_quiver$setPierceLevel((byte) pierce);
        arrow.field_7572 = class_1665.class_1666.field_7592;
        arrow.method_5875(true);   // hitscan feel: no gravity.
        arrow.method_5780("trick_quiver:revolver");   // marks the arrow as a revolver bolt
        // Explosive Round: tag the bolt with its level, read when it lands.
        int burst = enchLevel(gun, EXPLOSIVE_ROUND);
        if (burst > 0) {
            // The level is appended to the tag, so Explosive Round II yields
            // "trick_quiver:revolver_burst2". Whatever reads it must parse that suffix.
            arrow.method_5780("trick_quiver:revolver_burst" + burst);
        }
        arrow.method_7444(class_3417.field_14636);

        level.method_8649(arrow);

        // brief muzzle effects + report at the barrel
        class_243 fwd = look.method_1021(0.35);
        double mx = muzzle.field_1352 + fwd.field_1352, my = muzzle.field_1351 + fwd.field_1351, mz = muzzle.field_1350 + fwd.field_1350;
        level.method_14199(class_2398.field_11237, mx, my, mz, 14, 0.07, 0.07, 0.07, 0.02);
        level.method_14199(class_2398.field_11251, mx, my, mz, 12, 0.06, 0.06, 0.06, 0.03);
        level.method_14199(class_2398.field_17430, mx, my, mz, 3, 0.03, 0.03, 0.03, 0.006);
        level.method_14199(class_2398.field_29644, mx, my, mz, 10, 0.07, 0.07, 0.07, 0.09);
        level.method_8396(null, player.method_24515(), class_3417.field_15187,
                class_3419.field_15248, 1.0f, 0.7f);
        // fainter second layer
        level.method_8396(null, player.method_24515(), class_3417.field_14791,
                class_3419.field_15248, 0.6f, 0.6f);
    }

    // === reload ========================================================

    public static void tryStartReload(class_1937 level, class_1657 player, class_1799 stack) {
        // Reloads start only on the server, and a second start while one is pending does nothing.
        if (level.field_9236 || isReloading(stack, level)) return;
        if (player.method_31549().field_7477) return;
        if (getAmmo(stack) >= maxAmmo(stack)) return;   // already full
        // With no bolts, no timer is set. The player only gets the red overlay message and a
        // sound.
        if (countBolts(player) <= 0) {
            player.method_7353(class_2561
                    .method_43471("message.trick_quiver.revolver.no_ammo")
                    .method_27692(class_124.field_1061), true);
            level.method_8396(null, player.method_24515(), class_3417.field_14701,
                    class_3419.field_15248, 0.7f, 0.8f);
            return;
        }
        int reload = reloadTicks(stack);
        // each worn Oni armour piece shortens the reload by 6%, never below 8 ticks
        int oniPieces = countOniArmor(player);
        if (oniPieces > 0) {
            // Base 30 ticks with 4 pieces gives 30 × 0.76 = 22.8, rounded up to 23.
            reload = Math.max(8, (int) Math.ceil(reload * (1.0 - 0.06 * oniPieces)));
        }
        // Stored as an absolute game tick, so the deadline survives the stack being moved between
        // slots.
        stack.method_57379(ModComponents.REVOLVER_RELOAD_END, level.method_8510() + reload);
        player.method_6021();   // drop any charge from the same click
        level.method_8396(null, player.method_24515(), class_3417.field_15082,
                class_3419.field_15248, 0.7f, 1.3f);
    }

    private static void completeReload(class_1937 level, class_1657 player, class_1799 stack) {
        // Bolts are counted again at completion, and bolts dropped mid-reload can leave taken
        // below need or at 0. The timer is cleared either way, and the sounds play only when
        // something was loaded.
        int need = maxAmmo(stack) - getAmmo(stack);
        int taken = takeBolts(player, need);
        setAmmo(stack, getAmmo(stack) + taken);
        stack.method_57381(ModComponents.REVOLVER_RELOAD_END);
        if (taken > 0) {
            level.method_8396(null, player.method_24515(), class_3417.field_15131,
                    class_3419.field_15248, 0.8f, 1.1f);
            level.method_8396(null, player.method_24515(), class_3417.field_21921,
                    class_3419.field_15248, 0.5f, 1.5f);
        }
    }

    private static int countBolts(class_1657 player) {
        int n = 0;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(ModItems.CLOCKWORK_BOLT)) n += s.method_7947();
        }
        return n;
    }

    /** Counts worn Oni armour pieces; used to shorten reload (stackable). */
    private static int countOniArmor(class_1657 player) {
        int n = 0;
        for (class_1799 s : player.method_31548().field_7548) {
            if (s.method_7909() instanceof OniArmorItem) n++;
        }
        return n;
    }

    private static int takeBolts(class_1657 player, int need) {
        int taken = 0;
        class_1661 inv = player.method_31548();
        // Bolts are taken in slot-index order, and the scan stops once the need is met.
        for (int i = 0; i < inv.method_5439() && taken < need; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(ModItems.CLOCKWORK_BOLT)) {
                int t = Math.min(need - taken, s.method_7947());
                s.method_7934(t);
                taken += t;
            }
        }
        return taken;
    }

    /** Muzzle offset: along the look line, small shift to the right and down. */
    private static class_243 muzzle(class_1657 player) {
        class_243 look = player.method_5720();
        // world-right relative to facing on the horizontal plane
        double yaw = Math.toRadians(player.method_36454());
        // At yaw 0 the player faces +Z and this vector is (-1, 0, 0).
        class_243 right = new class_243(-Math.cos(yaw), 0, -Math.sin(yaw));
        // The muzzle sits 1 block ahead of the eyes, 0.32 to the right and 0.4 down.
        return player.method_33571()
                .method_1019(look.method_1021(1.0))
                .method_1019(right.method_1021(0.32))
                .method_1031(0, -0.4, 0);
    }

    // === tick (server-side reload completion) ==========================

    /** Inventory tick: completes a reload when its timer lapses. */
    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        if (level.field_9236) return;
        long end = getReloadEnd(stack);
        // An end of 0 means no reload is pending.
        if (end <= 0 || level.method_8510() < end) return;
        if (entity instanceof class_1657 player) {
            completeReload(level, player, stack);
        } else {
            stack.method_57381(ModComponents.REVOLVER_RELOAD_END);   // non-player holders just clear the timer
        }
    }

    // === use-animation & bar ===========================================

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // A long use duration keeps the use pose held. Shots come from serverFire, not from use
        // ticks.
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    // enchantable, with a fixed enchantability of 10
    @Override
    public boolean method_7870(class_1799 stack) {
        return true;
    }

    @Override
    public int method_7837() {
        return 10;
    }

    // bar shows while not full or while a reload is pending
    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar also stays visible while a reload is pending.
        return getAmmo(stack) < maxAmmo(stack) || getReloadEnd(stack) > 0L;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Bar width runs 0..13. For example, 3 of 6 rounds gives 6.5, which rounds to 7.
        return Math.round(13.0f * getAmmo(stack) / maxAmmo(stack));
    }

    @Override
    public int method_31571(class_1799 stack) {
        // An empty cylinder gives red 255, green 76. A full one gives red 102, green 204. Blue is
        // always 0x20.
        float f = class_3532.method_15363((float) getAmmo(stack) / maxAmmo(stack), 0f, 1f);
        int r = (int) (class_3532.method_16439(f, 1.0f, 0.4f) * 255);
        int gc = (int) (class_3532.method_16439(f, 0.3f, 0.8f) * 255);
        return (r << 16) | (gc << 8) | 0x20;
    }
}
