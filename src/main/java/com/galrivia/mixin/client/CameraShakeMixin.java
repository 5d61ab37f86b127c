package com.galrivia.mixin.client;

import com.galrivia.client.ClientCinematic;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a small procedural camera shake on top of the regular view. The current
 * amplitude comes from {@link ClientCinematic}; nothing happens while it is
 * (near) zero.
 *
 * <p>Runs at the tail of {@link class_4184#method_19321} and composes the shake
 * into the final camera angles via {@link class_4184#method_19325}.
 */
@Mixin(class_4184.class)
public abstract class CameraShakeMixin {

    @Shadow protected abstract void method_19325(float yaw, float pitch);
    @Shadow public abstract float method_19330(); // getYaw
    @Shadow public abstract float method_19329(); // getPitch

    /**
     * Tail injection lets vanilla finish placing the camera first, so the shake is added to the
     * final angles instead of being overwritten by them.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void trick_quiver$shake(class_1922 area, class_1297 focused,
                                    boolean detached, boolean thirdPersonReverse,
                                    float partialTick, CallbackInfo ci) {
        float amp = ClientCinematic.currentAmplitude();
        if (amp <= 0.001F) return;

        class_310 mc = class_310.method_1551();
        // The tick count is wrapped at 100000 before partialTick is added, so the float keeps
        // sub-tick precision. With no world loaded, t is just partialTick.
        float t = (mc.field_1687 != null ? mc.field_1687.method_8510() % 100000L : 0) + partialTick;
        // Overlapping sines — looks like a shake, deterministic, frame-safe.
        float dYaw   = (class_3532.method_15374(t * 1.7F) + class_3532.method_15374(t * 3.13F)) * 0.5F * amp;
        // Each axis averages two sines, so the offset stays within ±amp. For example, amp 2 moves
        // yaw and pitch by at most 2.
        float dPitch = (class_3532.method_15362(t * 2.31F) + class_3532.method_15374(t * 4.67F)) * 0.5F * amp;

        method_19325(method_19330() + dYaw, method_19329() + dPitch);
    }
}
