/*
 * Attachment item fixed to AttachmentType.GLOVE, with the glove effect key as its tooltip line.
 */
package com.galrivia.item.bow;

import net.minecraft.class_1792;

public class FletchersGloveItem extends BowAttachmentItem {

    public FletchersGloveItem(class_1792.class_1793 properties) {
        super(properties, AttachmentType.GLOVE,
                "tooltip.trick_quiver.attachment.glove.effect");
    }
}
