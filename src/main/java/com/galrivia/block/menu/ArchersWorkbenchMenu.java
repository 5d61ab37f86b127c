/*
 * Runs the Archer's Workbench screen, with a bow slot and an attachment slot above the player's
 * inventory. applyFromSlot spends one part, marks its attachment on the bow and hands the bow to
 * the player. removeAttachment clears one attachment from the bow and gives back a new part item.
 * Both methods read and write attachments only through BowAttachments, and both end by marking the
 * inputs changed and running method_7623. The class also handles quick-move routing, the reach
 * check and returning the inputs to the player on close.
 */
package com.galrivia.block.menu;

import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachmentItem;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModMenus;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;

/**
 * Server-side state for the Archer's Workbench. Holds a two-slot container (bow + add-on item)
 * and applies the selected attachment to the bow on demand.
 */
public class ArchersWorkbenchMenu extends class_1703 {

    /**
     * These are menu slot indices, and they match the container indices because the two input
     * slots are added first.
     */
    public static final int SLOT_BOW = 0;
    public static final int SLOT_PART = 1;

    // Compact panel: both input slots on one row, inventory + hotbar below them.
    // Slot x positions are absolute.
    public static final int BOW_SLOT_X = 34;
    public static final int BOW_SLOT_Y = 90;
    /**
     * The part slot sits 28 pixels right of the bow slot on the same row, at x 62.
     */
    public static final int PART_SLOT_X = BOW_SLOT_X + 28;
    public static final int PART_SLOT_Y = BOW_SLOT_Y;

    /**
     * The main inventory rows sit at y 128, 146 and 164, and the hotbar sits 58 below the first
     * row, at 186.
     */
    private static final int INV_START_Y = 128;
    private static final int HOTBAR_Y = INV_START_Y + 58;

    /**
     * The reach check and the return of items on close both go through this; the short constructor
     * passes class_3914.field_17304.
     */
    private final class_3914 access;
    private final class_1263 inputs;

    public ArchersWorkbenchMenu(int syncId, class_1661 playerInv) {
        this(syncId, playerInv, class_3914.field_17304);
    }

    public ArchersWorkbenchMenu(int syncId, class_1661 playerInv, class_3914 access) {
        super(ModMenus.ARCHERS_WORKBENCH, syncId);
        this.access = access;
        // The change hook also runs method_7623, so direct edits to inputs reach the same update
        // step that the two apply and remove methods end with.
        this.inputs = new class_1277(2) {
            @Override
            public void method_5431() {
                super.method_5431();
                ArchersWorkbenchMenu.this.method_7623();
            }
        };

        // Only supported bows go in, one at a time, so applyFromSlot always works on a single bow.
        method_7621(new class_1735(inputs, SLOT_BOW, BOW_SLOT_X, BOW_SLOT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return BowAttachments.isSupportedBow(stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });
        // Any BowAttachmentItem fits, with the default stack limit, so a stack of parts can be
        // spent one per apply.
        method_7621(new class_1735(inputs, SLOT_PART, PART_SLOT_X, PART_SLOT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof BowAttachmentItem;
            }
        });

        // Inventory indices 9-35 become menu slots 2-28, and hotbar indices 0-8 become 29-37; e.g.
        // row 1, col 2 is index 20, drawn at (44, 146).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInv, col + row * 9 + 9, 8 + col * 18, INV_START_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInv, col, 8 + col * 18, HOTBAR_Y));
        }
    }

    /** The bow currently in the bow slot (may be empty). */
    public class_1799 getBow() {
        return inputs.method_5438(SLOT_BOW);
    }

    /** The attachment part currently in the part slot (may be empty). */
    public class_1799 getPart() {
        return inputs.method_5438(SLOT_PART);
    }

    /**
     * Consumes one attachment from the part slot and writes it to the bow, then hands the
     * upgraded bow to the player (dropping it if the inventory is full). Plays a click sound
     * on success, a buzz on failure.
     */
    public void applyFromSlot(class_1657 player) {
        class_1799 bow = inputs.method_5438(SLOT_BOW);
        class_1799 part = inputs.method_5438(SLOT_PART);

        // Each refusal only buzzes and leaves both slots untouched. An empty part slot fails the
        // instanceof test, and so does an attachment the bow already has, which is caught by the
        // has check below.
        if (bow.method_7960() || !BowAttachments.isSupportedBow(bow)) {
            buzz(player);
            return;
        }
        if (!(part.method_7909() instanceof BowAttachmentItem item)) {
            buzz(player);
            return;
        }

        AttachmentType type = item.getAttachmentType();
        BowAttachmentsComponent current = BowAttachments.get(bow);
        if (current.has(type)) {
            buzz(player);
            return;
        }

        // The bow is copied only after BowAttachments.set has run on it and one part is spent. The
        // bow slot is then emptied, so the bow leaves the menu.
        BowAttachments.set(bow, current.with(type, true));
        part.method_7934(1);
        class_1799 finished = bow.method_7972();
        inputs.method_5447(SLOT_BOW, class_1799.field_8037);
        giveOrDrop(player, finished);
        click(player, 1.2f);
        inputs.method_5431();
        method_7623();
    }

    /** Removes a specific attachment from the bow and returns the part item to the player. */
    public void removeAttachment(class_1657 player, AttachmentType type) {
        class_1799 bow = inputs.method_5438(SLOT_BOW);
        if (bow.method_7960() || !BowAttachments.isSupportedBow(bow)) {
            buzz(player);
            return;
        }
        BowAttachmentsComponent current = BowAttachments.get(bow);
        if (!current.has(type)) {
            buzz(player);
            return;
        }
        // The bow stays in its slot; only this attachment is switched off.
        BowAttachments.set(bow, current.with(type, false));

        class_1792 part = BowAttachments.itemFor(type);
        class_1799 return_ = new class_1799(part);
        // The returned part first goes into an empty part slot. Failing that, it joins a matching
        // part stack that is below its limit, growing it by one. Otherwise it goes to the player.
        class_1799 inPart = inputs.method_5438(SLOT_PART);
        if (inPart.method_7960()) {
            inputs.method_5447(SLOT_PART, return_);
        } else if (inPart.method_31574(part) && inPart.method_7947() < inPart.method_7914()) {
            inPart.method_7933(1);
        } else {
            giveOrDrop(player, return_);
        }

        click(player, 0.9f);
        inputs.method_5431();
        method_7623();
    }

    /**
     * The stack is dropped at the player only when the inventory insert reports failure.
     */
    private static void giveOrDrop(class_1657 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }

    private static void click(class_1657 player, float pitch) {
        player.method_37908().method_8396(null, player.method_24515(),
                class_3417.field_14667, class_3419.field_15248, 0.7f, pitch);
    }

    private static void buzz(class_1657 player) {
        player.method_37908().method_8396(null, player.method_24515(),
                class_3417.field_15008, class_3419.field_15248, 0.5f, 1.0f);
    }

    /**
     * A stack in an input slot moves to player slots 2-37, filling from the end first. A player
     * stack goes to the bow slot if it is a supported bow, or to the part slot if it is an
     * attachment; any other stack stays put.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 copy = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot == null || !slot.method_7681()) {
            return copy;
        }
        class_1799 stack = slot.method_7677();
        copy = stack.method_7972();

        int invStart = 2;
        int invEnd = invStart + 36;

        if (index == SLOT_BOW || index == SLOT_PART) {
            if (!this.method_7616(stack, invStart, invEnd, true)) {
                return class_1799.field_8037;
            }
        } else {
            if (BowAttachments.isSupportedBow(stack)) {
                if (!this.method_7616(stack, SLOT_BOW, SLOT_BOW + 1, false)) {
                    return class_1799.field_8037;
                }
            } else if (stack.method_7909() instanceof BowAttachmentItem) {
                if (!this.method_7616(stack, SLOT_PART, SLOT_PART + 1, false)) {
                    return class_1799.field_8037;
                }
            } else {
                return class_1799.field_8037;
            }
        }

        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // An unchanged count means nothing moved, so the take hook is skipped and the empty stack
        // ends the move.
        if (stack.method_7947() == copy.method_7947()) {
            return class_1799.field_8037;
        }
        slot.method_7667(player, stack);
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(this.access, player, ModBlocks.ARCHERS_WORKBENCH);
    }

    /**
     * On close, the two input stacks are handed back to the player through access, so they are not
     * left in the menu's own container.
     */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.access.method_17393((level, pos) -> this.method_7607(player, this.inputs));
    }
}
