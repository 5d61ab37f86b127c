package com.galrivia.client;

import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModComponents;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Client aim and recoil readout for the Clockwork Revolver. {@code aim} eases 0→1 while a
 * revolver is being used; {@code recoil} spikes to 1 when the held revolver's
 * {@link ModComponents#REVOLVER_LAST_FIRE} changes, then decays.
 */
public final class RevolverAimState {
    private RevolverAimState() {}

    private static final float AIM_EASE = 0.30f;
    private static final float RECOIL_DECAY = 0.55f; // fraction kept per tick — a fast snap

    private static float aim, prevAim, recoil, prevRecoil;
    /**
     * This starts at 0, so a revolver whose last-fire component is unset (read as 0) gives no
     * recoil when first seen.
     */
    private static long lastFireSeen;
    /** Player and slot (hotbar index, or -1 for the off hand) the last-fire value was read from. */
    private static class_746 seenPlayer;
    private static int seenSlot = -2;

    public static void clientTick(class_310 mc) {
        prevAim = aim;
        prevRecoil = recoil;

        class_746 player = mc.field_1724;
        // Aim follows the item currently in use, whichever hand holds it. Recoil reads
        // heldRevolver, which prefers the main hand.
        boolean aiming = player != null && player.method_6115()
                && player.method_6030().method_7909() instanceof RevolverItem;
        // From rest, aim goes 0 → 0.3 → 0.51 → 0.657 on successive ticks.
        aim += ((aiming ? 1.0f : 0.0f) - aim) * AIM_EASE;

        // A changed last-fire tick on the held revolver means it has just fired.
        class_1799 gun = heldRevolver(player);
        if (gun != null) {
            long lastFire = gun.method_57825(ModComponents.REVOLVER_LAST_FIRE, 0L);
            int slot = gun == player.method_6047() ? player.method_31548().field_7545 : -1;
            boolean sameGun = player == seenPlayer && slot == seenSlot;
            seenPlayer = player;
            seenSlot = slot;
            if (lastFire != lastFireSeen) {
                lastFireSeen = lastFire;
                // A change back to 0, or a revolver newly in hand, only moves the baseline.
                if (sameGun && lastFire != 0L) recoil = 1.0f;
            }
        }
        // Decay runs on the same tick as the spike, so the highest stored value is 0.55. After
        // eight decays it drops below 0.01 and is zeroed.
        recoil *= RECOIL_DECAY;
        if (recoil < 0.01f) recoil = 0f;
    }

    private static class_1799 heldRevolver(class_746 player) {
        if (player == null) return null;
        // When both hands hold a revolver, the main hand wins.
        if (player.method_6047().method_7909() instanceof RevolverItem) return player.method_6047();
        if (player.method_6079().method_7909() instanceof RevolverItem) return player.method_6079();
        return null;
    }

    public static float aim(float partial) {
        return class_3532.method_16439(partial, prevAim, aim);
    }

    public static float recoil(float partial) {
        return class_3532.method_16439(partial, prevRecoil, recoil);
    }
}
