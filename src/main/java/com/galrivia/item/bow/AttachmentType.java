package com.galrivia.item.bow;

/**
 * The utility attachments that can be fitted to a bow.
 */
public enum AttachmentType {
    /**
     * Ordinals are bit positions in BowAttachmentsComponent. Reordering changes saved bows, and at
     * most 32 constants fit an int.
     */
    GLOVE,
    GRIP,
    SCOPE,
    CRITICAL_TIP,
    RAPID_TRIGGER,
    GRAVITY_COMPENSATOR,
    KNOCKBACK_WEIGHT,
    XP_CATALYST,
    LIGHTWEIGHT_HOLDER,
    ONI_RESONATOR
}
