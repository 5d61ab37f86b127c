package com.galrivia.mixin;

import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the arrow's pierce-level setter ({@code method_7451}) so the Oni Grave-Voice
 * resonator can promote an arrow into a multi-pierce strike.
 * Accessor-only mixin: it just widens access to a single method, no behaviour change.
 */
@Mixin(class_1665.class)
public interface AbstractArrowInvoker {

    /**
     * The Oni resonator in BowItemMixin calls this with 6 when it promotes a shot, and applies no
     * other level.
     */
    @Invoker("method_7451")
    void trick_quiver$setPierceLevel(byte pierceLevel);
}
