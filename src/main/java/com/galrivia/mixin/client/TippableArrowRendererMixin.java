package com.galrivia.mixin.client;

import com.galrivia.client.ClientLethalArrows;

import net.minecraft.class_1667;
import net.minecraft.class_2960;
import net.minecraft.class_954;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swaps the arrow texture for arrows the client knows to be lethal. When lethal,
 * {@code method_4130} returns the lethal arrow texture. No-op for normal arrows.
 */
@Mixin(class_954.class)
public class TippableArrowRendererMixin {

    /**
     * Built once; every lethal arrow gets this same identifier.
     */
    private static final class_2960 LETHAL_TEXTURE =
            class_2960.method_60655("trick_quiver", "textures/entity/lethal_arrow.png");

    @Inject(method = "method_4130", at = @At("HEAD"), cancellable = true)
    private void trick_quiver$swapLethalTexture(class_1667 arrow, CallbackInfoReturnable<class_2960> cir) {
        // The lookup is by the client-side entity id. Unknown ids fall through to vanilla's
        // texture.
        if (ClientLethalArrows.isLethal(arrow.method_5628())) {
            cir.setReturnValue(LETHAL_TEXTURE);
        }
    }
}
