/*
 * A grip-type bow attachment that passes its properties, AttachmentType.GRIP and a grip-effect
 * tooltip key to BowAttachmentItem.
 */
package com.galrivia.item.bow;

import net.minecraft.class_1792;

public class SteelPowerGripItem extends BowAttachmentItem {
    public SteelPowerGripItem(class_1792.class_1793 props) {
        super(props, AttachmentType.GRIP, "tooltip.trick_quiver.attachment.grip.effect");
    }
}
