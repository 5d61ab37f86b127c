package com.galrivia.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * S2C trigger telling clients that the arrow with the given entity id should
 * render using the lethal arrow texture.
 */
public record LethalArrowPayload(int entityId) implements class_8710 {
    public static final class_8710.class_9154<LethalArrowPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "lethal_arrow"));

    /**
     * The id must be the one the client's arrow reports from method_5628, since
     * TippableArrowRendererMixin looks it up that way.
     */
    public static final class_9139<ByteBuf, LethalArrowPayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_48550, LethalArrowPayload::entityId,
                    LethalArrowPayload::new
            );

    @Override
    public class_8710.class_9154<LethalArrowPayload> method_56479() {
        return TYPE;
    }
}
