package com.galrivia.client;

import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * The Clockwork Revolver's cylinder rotation. The cylinder target advances 60° per chamber fired
 * (detected as a drop in the ammo count) and +16° per tick while reloading (detected as the reload
 * end tick being in the future); the rendered angle eases toward it each client tick.
 */
public final class CylinderSpin {
    private CylinderSpin() {}

    private static final float CHAMBER = 60.0f;       // degrees per chamber
    private static final float RELOAD_SPEED = 16.0f;  // degrees per tick, shown while reloading
    private static final float EASE = 0.35f;          // fraction of the gap closed per client tick

    private static float angle, prevAngle, target;
    /**
     * -1 means there is no baseline yet, so the first ammo count read after equipping the gun is
     * never counted as shots.
     */
    private static int lastAmmo = -1;

    public static void clientTick(class_310 mc) {
        prevAngle = angle;
        class_746 player = mc.field_1724;
        class_1799 gun = held(player);
        if (gun != null && player != null) {
            // Reloading means the stored reload end tick is later than the world's current game
            // time.
            boolean reloading = RevolverItem.getReloadEnd(gun) > player.method_37908().method_8510();
            int ammo = RevolverItem.getAmmo(gun);
            // Reload spin takes precedence, so an ammo drop seen during a reload adds no chamber
            // turns. lastAmmo is still updated.
            if (reloading) {
                target += RELOAD_SPEED;
            } else if (lastAmmo >= 0 && ammo < lastAmmo) {
                // Several chambers lost in one tick each add 60°. For example, ammo 6 → 4 adds
                // 120°.
                target += CHAMBER * (lastAmmo - ammo);
            }
            lastAmmo = ammo;
        } else {
            lastAmmo = -1;
        }
        // With target 60 and angle 0, the angle goes to 21 and then 34.65, closing 35% of the gap
        // each tick.
        angle += (target - angle) * EASE;
    }

    private static class_1799 held(class_746 player) {
        if (player == null) return null;
        class_1799 main = player.method_6047();
        // The main hand is checked first; the off hand counts only when the main hand holds no
        // revolver.
        if (main.method_31574(ModItems.CLOCKWORK_REVOLVER)) return main;
        class_1799 off = player.method_6079();
        return off.method_31574(ModItems.CLOCKWORK_REVOLVER) ? off : null;
    }

    /** Interpolated cylinder angle in degrees. */
    public static float renderAngle(float partialTick) {
        return class_3532.method_16439(partialTick, prevAngle, angle);
    }
}
