/*
 * Attachment item fixed to AttachmentType.SCOPE, with the scope effect key as its tooltip line.
 */
package com.galrivia.item.bow;

import net.minecraft.class_1792;

public class ArchersScopeItem extends BowAttachmentItem {

    public ArchersScopeItem(class_1792.class_1793 properties) {
        super(properties, AttachmentType.SCOPE,
                "tooltip.trick_quiver.attachment.scope.effect");
    }
}
