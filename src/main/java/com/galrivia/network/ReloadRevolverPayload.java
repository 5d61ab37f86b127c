/*
 * Declares a field-less signal packet identified only by trick_quiver:reload_revolver; receiving
 * it is the entire request, as nothing else is encoded.
 */
package com.galrivia.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** 리볼버 장전 요청. 필드가 없는 신호 패킷. */
public record ReloadRevolverPayload() implements class_8710 {

    public static final class_8710.class_9154<ReloadRevolverPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "reload_revolver"));

    /**
     * Encodes to zero bytes and always decodes to the same instance, since there is no state to
     * carry.
     */
    public static final class_9139<class_9129, ReloadRevolverPayload> STREAM_CODEC =
            class_9139.method_56431(new ReloadRevolverPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
