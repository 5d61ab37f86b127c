/*
 * Item that marks which AttachmentType it represents and writes a two-line tooltip. The
 * constructor fixes the type and translation key, getAttachmentType exposes the type, and
 * method_7851 reads the key.
 */
package com.galrivia.item.bow;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class BowAttachmentItem extends class_1792 {

    private final AttachmentType attachmentType;
    private final String effectKey;

    public BowAttachmentItem(class_1792.class_1793 properties, AttachmentType type, String effectKey) {
        // method_7889(16) is applied to the caller's properties before the superclass receives
        // them, so every attachment subclass gets this setting.
        super(properties.method_7889(16));
        this.attachmentType = type;
        this.effectKey = effectKey;
    }

    public AttachmentType getAttachmentType() {
        return attachmentType;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltipAdditions, class_1836 tooltipFlag) {
        tooltipAdditions.add(class_2561.method_43471("tooltip.trick_quiver.attachment.workbench_hint"));
        // The shared workbench hint always precedes this item's own effect line; stack, context
        // and flag are ignored.
        tooltipAdditions.add(class_2561.method_43471(this.effectKey));
    }
}
