/*
 * Static helpers that read and write a bow stack's BowAttachmentsComponent under
 * ModComponents.BOW_ATTACHMENTS and map each AttachmentType to its registered item. get never
 * returns null, falling back to EMPTY, while set removes the component instead of storing a zero
 * mask, so an empty set followed by get yields EMPTY again.
 */
package com.galrivia.item.bow;

import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;

import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class BowAttachments {

    private BowAttachments() {
    }

    public static BowAttachmentsComponent get(class_1799 bow) {
        BowAttachmentsComponent attachments = bow.method_57824(ModComponents.BOW_ATTACHMENTS);
        return attachments == null ? BowAttachmentsComponent.EMPTY : attachments;
    }

    public static void set(class_1799 bow, BowAttachmentsComponent attachments) {
        // Clearing rather than storing bits 0 leaves stacks with no attachments free of the
        // component.
        if (attachments.isEmpty()) {
            bow.method_57381(ModComponents.BOW_ATTACHMENTS);
        } else {
            bow.method_57379(ModComponents.BOW_ATTACHMENTS, attachments);
        }
    }

    public static boolean isSupportedBow(class_1799 stack) {
        // Any class_1753 subclass qualifies, including ApprenticeBowItem and MasterBowItem.
        return stack.method_7909() instanceof class_1753;
    }

    public static class_1792 itemFor(AttachmentType type) {
        // The switch expression has no default, so an unmapped new AttachmentType constant fails
        // to compile.
        return switch (type) {
            case GLOVE -> ModItems.FLETCHERS_GLOVE;
            case SCOPE -> ModItems.ARCHERS_SCOPE;
            case KNOCKBACK_WEIGHT -> ModItems.KNOCKBACK_WEIGHT;
            case GRIP -> ModItems.STEEL_POWER_GRIP;
            case CRITICAL_TIP -> ModItems.CRITICAL_TIP;
            case RAPID_TRIGGER -> ModItems.RAPID_TRIGGER;
            case GRAVITY_COMPENSATOR -> ModItems.GRAVITY_COMPENSATOR;
            case XP_CATALYST -> ModItems.XP_CATALYST;
            case LIGHTWEIGHT_HOLDER -> ModItems.LIGHTWEIGHT_HOLDER;
            case ONI_RESONATOR -> ModItems.ONI_RESONATOR;
        };
    }
}
