package com.galrivia.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * C2S payload from the Archer's Workbench. A non-negative value is the
 * AttachmentType ordinal to detach; a negative value asks the server to apply
 * from the slot.
 */
public record ArchersToggleAttachmentPayload(int attachmentOrdinal) implements class_8710 {
    /**
     * Client and server match the packet by this id, so it must be identical on both sides.
     */
    public static final class_8710.class_9154<ArchersToggleAttachmentPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "archers_toggle_attachment"));

    /**
     * A single int. Zero and above detach that ordinal; any negative value triggers the apply
     * path.
     */
    public static final class_9139<class_2540, ArchersToggleAttachmentPayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_48550, ArchersToggleAttachmentPayload::attachmentOrdinal,
                    ArchersToggleAttachmentPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
