package com.galrivia.mixin;

import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the arrow's pierce-level setter ({@code method_7451}) so the Oni Grave-Voice
 * resonator, the Shuki Bow and the revolver can make an arrow pierce.
 * Accessor-only mixin: it just widens access to a single method, no behaviour change.
 */
@Mixin(class_1665.class)
public interface AbstractArrowInvoker {

    /**
     * The Oni resonator in BowItemMixin passes 6, the Shuki Bow's Oni Strike 4 + its charge and
     * the revolver its Piercing level.
     */
    @Invoker("method_7451")
    void trick_quiver$setPierceLevel(byte pierceLevel);
}
