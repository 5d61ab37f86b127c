/*
 * Overrides the player model's arm pose for a hand holding a revolver, but only while that same
 * hand is the one in active use; every other case falls through to vanilla's own choice.
 */
package com.galrivia.mixin.client;

import com.galrivia.item.RevolverItem;

import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces an aiming arm pose on the player model for the hand that is actively
 * using a revolver.
 */
@Mixin(class_1007.class)
public class RevolverArmPoseMixin {

    /**
     * Injecting at HEAD as cancellable means that setting a return value skips vanilla's pose
     * computation for this hand.
     */
    @Inject(method = "method_4210", at = @At("HEAD"), cancellable = true)
    private static void trick_quiver$revolverPose(class_742 player, class_1268 hand,
                                                  CallbackInfoReturnable<class_572.class_573> cir) {
        class_1799 held = player.method_5998(hand);
        // The active-hand check keeps the other hand on its normal pose.
        if (held.method_7909() instanceof RevolverItem && player.method_6115()
                && player.method_6058() == hand) {
            cir.setReturnValue(class_572.class_573.field_3408);
        }
    }
}
