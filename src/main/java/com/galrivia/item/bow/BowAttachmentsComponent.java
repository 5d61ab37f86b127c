package com.galrivia.item.bow;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The utility attachments fitted to a bow, packed into a single int bitmask — one bit per
 * {@link AttachmentType} ordinal.
 */
public record BowAttachmentsComponent(int bits) {

    /**
     * No bits set. BowAttachments.set removes the component rather than storing this value.
     */
    public static final BowAttachmentsComponent EMPTY = new BowAttachmentsComponent(0);
    /**
     * Saved as the raw int, so stored data depends on AttachmentType ordinals.
     */
    public static final Codec<BowAttachmentsComponent> CODEC =
            Codec.INT.xmap(BowAttachmentsComponent::new, BowAttachmentsComponent::bits);
    /**
     * Network form is the same raw int as the saved form.
     */
    public static final class_9139<ByteBuf, BowAttachmentsComponent> STREAM_CODEC =
            class_9135.field_48550.method_56432(BowAttachmentsComponent::new, BowAttachmentsComponent::bits);

    /**
     * Order in which attached types are reported by {@link #firstAttached()}.
     */
    private static final AttachmentType[] REMOVAL_ORDER = {
            AttachmentType.SCOPE,
            AttachmentType.GRIP,
            AttachmentType.GLOVE,
            AttachmentType.CRITICAL_TIP,
            AttachmentType.RAPID_TRIGGER,
            AttachmentType.GRAVITY_COMPENSATOR,
            AttachmentType.KNOCKBACK_WEIGHT,
            AttachmentType.XP_CATALYST,
            AttachmentType.LIGHTWEIGHT_HOLDER,
            AttachmentType.ONI_RESONATOR
    };

    public boolean has(AttachmentType type) {
        // Example: SCOPE has ordinal 2, so its mask is 1 << 2 = 4.
        return (bits & (1 << type.ordinal())) != 0;
    }

    /**
     * Returns a copy with {@code type} set or cleared. Returns {@code this} unchanged when that is
     * already the state, so the common no-op allocates nothing.
     */
    public BowAttachmentsComponent with(AttachmentType type, boolean attached) {
        int mask = 1 << type.ordinal();
        // Example: bits 5 (GLOVE and SCOPE), clearing SCOPE gives 5 & ~4 = 1.
        int next = attached ? bits | mask : bits & ~mask;
        return next == bits ? this : new BowAttachmentsComponent(next);
    }

    /**
     * Number of attached attachments.
     */
    public int count() {
        // Counts every set bit. For example, bits 5 gives 2.
        return Integer.bitCount(bits);
    }

    public boolean isEmpty() {
        return bits == 0;
    }

    /**
     * The first attached type in {@link #REMOVAL_ORDER}, or {@code null} when nothing is attached.
     */
    public AttachmentType firstAttached() {
        // Scans in REMOVAL_ORDER rather than declaration order, so SCOPE is reported before GRIP
        // and GLOVE.
        for (AttachmentType type : REMOVAL_ORDER) {
            if (has(type)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Shortcuts for the three types the rest of the code checks by name.
     */
    public boolean glove() {
        return has(AttachmentType.GLOVE);
    }

    public boolean grip() {
        return has(AttachmentType.GRIP);
    }

    public boolean scope() {
        return has(AttachmentType.SCOPE);
    }
}
