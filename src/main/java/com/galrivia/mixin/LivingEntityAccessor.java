package com.galrivia.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Accessors for LivingEntity's remaining item-use ticks and its experience reward. */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    /** Ticks left on the item currently being used. */
    @Accessor("field_6222")
    int trick_quiver$getUseItemRemaining();

    /**
     * Writes the same remaining-use counter that the getter reads, which changes how many ticks
     * the current item use has left.
     */
    @Accessor("field_6222")
    void trick_quiver$setUseItemRemaining(int val);

    /** Exposes the experience reward for the XP Catalyst in AbstractArrowMixin. */
    @Invoker("method_59923")
    int trick_quiver$invokeGetExperienceReward(
            class_3218 level,
            class_1297 killer);
}
