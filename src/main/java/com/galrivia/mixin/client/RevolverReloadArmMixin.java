package com.galrivia.mixin.client;

import com.galrivia.client.renderer.RevolverItemRenderer;
import com.galrivia.item.RevolverItem;

import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws an extra first-person arm while a main-hand revolver reloads and the
 * off hand is empty. The arm is rendered via {@code class_759.method_3219} after
 * the hands, placed at the grip and animated to reach up and back as the reload
 * progresses.
 */
@Mixin(class_759.class)
public abstract class RevolverReloadArmMixin {

    /** Where the right grip sits on the stock in item space. */
    private static final float GRIP_RIGHT = 0.42F;
    /**
     * Up and forward offsets of that grip, in the same space as GRIP_RIGHT.
     */
    private static final float GRIP_UP = -0.28F;
    private static final float GRIP_FWD = -0.05F;

    @Shadow
    protected abstract void method_3219(class_4587 matrix, class_4597 buffer, int light, float swingProgress, float equipProgress, class_1306 arm);

    /**
     * Tail, so the extra arm is drawn after vanilla's hands in the same frame.
     */
    @Inject(method = "method_22976", at = @At("TAIL"))
    private void trick_quiver$revolverReloadArm(float partialTick, class_4587 matrices,
                                                class_4597.class_4598 buffers, class_746 player, int light,
                                                CallbackInfo ci) {
        class_1799 main = player.method_6047();
        if (!(main.method_7909() instanceof RevolverItem)) return;
        if (!player.method_6079().method_7960()) return; // only when the off hand is free
        // progress 0 (start) → 1 (full load) over a 30-tick reload, the same value the gun model
        // animates by.
        float progress = RevolverItemRenderer.reloadProgress(main, player.method_37908().method_8510(),
                partialTick);
        if (progress < 0.0F) return; // not reloading, or the reload finished
        // Example: with 15 ticks left, progress is 0.5 and reach peaks at 1. The grip then sits at
        // 0.47 and -0.24, and the arm turns -28 and 14 degrees. More than 30 ticks left clamps
        // progress to 0.
        float reach = class_3532.method_15374(progress * (float) Math.PI); // 0 → peak → 0

        // Push and pop keep these transforms from leaking into anything rendered after this arm.
        matrices.method_22903();
        matrices.method_46416(GRIP_RIGHT + 0.05F * reach, GRIP_UP + 0.04F * reach, GRIP_FWD);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-20.0F - 8.0F * reach));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(14.0F * reach));
        // Zero swing and equip progress keep the arm still apart from the reach motion.
        this.method_3219(matrices, buffers, light, 0.0F, 0.0F, class_1306.field_6182);
        matrices.method_22909();
    }
}
