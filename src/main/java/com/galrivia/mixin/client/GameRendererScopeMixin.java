package com.galrivia.mixin.client;

import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;

import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scope-style zoom for a bow with a scope attachment, applied to the FOV while
 * the player is drawing that bow. The zoom grows with draw progress and scales
 * the FOV that vanilla computed, so the player's own FOV setting still applies.
 */
@Mixin(class_757.class)
public class GameRendererScopeMixin {

    /**
     * cancellable is required for setReturnValue. Any early return below leaves vanilla's FOV
     * untouched.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void trick_quiver$applyScopeZoom(class_4184 camera, float partialTick,
                                             boolean useFOVSetting,
                                             CallbackInfoReturnable<Double> cir) {
        if (!useFOVSetting) return; // only when the FOV setting applies

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || !player.method_6115()) return;

        class_1799 used = player.method_6030();
        if (!(used.method_7909() instanceof class_1753)) return;

        BowAttachmentsComponent attach = BowAttachments.get(used);
        if (!attach.scope()) return;

        int useTicks = used.method_7935(player) - player.method_6014();
        // Zoom in over the first ~14 ticks of drawing.
        double drawProgress = Math.min((useTicks + partialTick) / 14.0, 1.0);
        // Example: 7 ticks in, progress is 0.5 and the factor 0.75, so an FOV of 70 becomes 52.5.
        // From 14 ticks on it stays at half, which gives 35.
        double scopeFactor = 1.0 - drawProgress * 0.5; // 1.0 -> 0.5 of the FOV
        cir.setReturnValue(cir.getReturnValueD() * scopeFactor);
    }
}
