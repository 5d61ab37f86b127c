package com.galrivia.mixin.client;

import com.galrivia.item.RevolverItem;

import net.minecraft.class_1799;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_759.class)
public class ItemInHandReequipMixin {

    /**
     * Vanilla's first-person hand replays the equip animation each time it
     * believes the held stack changed. Treat any revolver-to-revolver change as
     * the same stack so the gun isn't lowered and raised again after every shot
     * or reload.
     */
    @Redirect(method = "method_3220", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1799;method_7973(Lnet/minecraft/class_1799;Lnet/minecraft/class_1799;)Z"))
    private boolean trick_quiver$steadyRevolver(class_1799 cached, class_1799 current) {
        // Any two revolver stacks count as equal, including a switch between two different
        // revolvers, so that switch also skips the equip animation.
        if (cached.method_7909() instanceof RevolverItem && current.method_7909() instanceof RevolverItem) {
            return true;
        }
        // Every other pair of stacks keeps the vanilla comparison.
        return class_1799.method_7973(cached, current);
    }
}
