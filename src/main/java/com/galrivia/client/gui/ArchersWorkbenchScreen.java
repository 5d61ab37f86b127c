/*
 * Draws the archer's workbench and turns left clicks on its own widgets into toggle requests for
 * the server. The background pass lays out the panel, slots and arrow, then the enlarged showcase,
 * one chip per fitting on the bow, cycling slot hints and a result preview. Chips and preview are
 * not slots: clicks on them are caught before slot handling and sent as one packet holding an
 * attachment index, or -1 for the preview.
 */
package com.galrivia.client.gui;

import com.galrivia.block.menu.ArchersWorkbenchMenu;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachmentItem;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;
import com.galrivia.network.ArchersToggleAttachmentPayload;
import com.galrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;

/**
 * Archer's workbench screen: an enlarged showcase ghost-cycles the bows while no bow is placed and
 * the part slot ghost-cycles the seven attachables; chips for the bow's current fittings (click one
 * to remove it); the result preview is solid and clickable to fit the part when it isn't fitted yet.
 */
public class ArchersWorkbenchScreen extends class_465<ArchersWorkbenchMenu> {

    /**
     * Fixed order for the part-slot hint and the chip row; a chip's place is its index among
     * fitted types in this order, not the order the parts were fitted.
     */
    private static final AttachmentType[] ATTACHABLES = {
            AttachmentType.GLOVE, AttachmentType.GRIP, AttachmentType.SCOPE,
            AttachmentType.CRITICAL_TIP, AttachmentType.RAPID_TRIGGER,
            AttachmentType.LIGHTWEIGHT_HOLDER, AttachmentType.ONI_RESONATOR };
    private static final class_1799[] BOWS = {
            new class_1799(class_1802.field_8102), new class_1799(ModItems.APPRENTICE_BOW),
            new class_1799(ModItems.MASTER_BOW), new class_1799(ModItems.SHUKI_BOW) };

    /**
     * Chips start at (14, 64) and sit 18 apart, leaving 2 pixels between 16-pixel icons; seven
     * chips end at x 138, inside the 176-wide panel.
     */
    private static final int ROW_Y = 90;
    private static final int ARROW_X = 86;
    private static final int RESULT_X = 112;
    private static final int CHIP_X0 = 14;
    private static final int CHIP_Y = 64;
    private static final int CHIP_STRIDE = 18;

    /**
     * Advances every 900 ms and wraps after four bows: at 2,700 ms, 2700 / 900 = 3 and 3 % 4 = 3,
     * which picks the last bow. The showcase and the bow-slot hint both call it, so they change
     * together.
     */
    private static class_1799 cycledBow() {
        int idx = (int) ((System.currentTimeMillis() / 900L) % BOWS.length);
        return BOWS[idx];
    }

    /**
     * The panel is 176 by 210; the title is drawn 6 down and the inventory label 116 down, just
     * above the inventory grid at 128.
     */
    public ArchersWorkbenchScreen(ArchersWorkbenchMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        this.field_2792 = 176;
        this.field_2779 = 210;
        this.field_25268 = 6;
        this.field_25270 = 116;
    }

    @Override
    protected void method_2389(class_332 gfx, float partialTick, int mouseX, int mouseY) {
        // Centres the panel: a 400-wide screen gives x = (400 - 176) / 2 = 112. The click handler
        // repeats this so its hit tests match the drawing.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        GuiTheme.panel(gfx, x, y, field_2792, field_2779);

        // Showcase panel.
        GuiTheme.sunken(gfx, x + 8, y + 18, 160, 40);

        // Player inventory + hotbar.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                GuiTheme.slot(gfx, x + 8 + col * 18, y + 128 + row * 18);
        for (int col = 0; col < 9; col++) GuiTheme.slot(gfx, x + 8 + col * 18, y + 186);

        // Bow / part / result row.
        GuiTheme.slot(gfx, x + ArchersWorkbenchMenu.BOW_SLOT_X,
                y + ArchersWorkbenchMenu.BOW_SLOT_Y);
        GuiTheme.slot(gfx, x + ArchersWorkbenchMenu.PART_SLOT_X,
                y + ArchersWorkbenchMenu.PART_SLOT_Y);
        GuiTheme.slot(gfx, x + RESULT_X, y + ROW_Y);
        GuiTheme.brassArrow(gfx, x + ARROW_X, y + ROW_Y + 5);

        renderShowcase(gfx, x, y);
        renderChips(gfx, x, y, mouseX, mouseY);
        renderHints(gfx, x, y);
        renderResult(gfx, x, y, mouseX, mouseY);
    }

    /** Enlarged bow showcase; ghosts a cycling bow while the bow slot is empty. */
    private void renderShowcase(class_332 gfx, int x, int y) {
        class_1799 bow = field_2797.getBow();
        boolean ghost = bow.method_7960();
        class_1799 shown = ghost ? cycledBow() : bow;

        // Push and pop confine the offset and 2× scale to this item; the 16-pixel icon becomes 32,
        // spanning x 72 to 104 and centred at 88 in the 8 to 168 showcase.
        gfx.method_51448().method_22903();
        gfx.method_51448().method_46416(x + 72, y + 22, 0.0f);
        gfx.method_51448().method_22905(2.0f, 2.0f, 1.0f);
        // Ghost tint; it is reset to opaque white right after so later draws are not faded.
        if (ghost) gfx.method_51422(0.62f, 0.62f, 0.66f, 0.42f);
        gfx.method_51427(shown, 0, 0);
        if (ghost) gfx.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        gfx.method_51448().method_22909();

    }

    private void renderChips(class_332 gfx, int x, int y, int mouseX, int mouseY) {
        class_1799 bow = field_2797.getBow();
        if (bow.method_7960()) return;
        List<AttachmentType> fitted = fitted(bow);
        for (int i = 0; i < fitted.size(); i++) {
            AttachmentType t = fitted.get(i);
            // Chip i sits at x 14 + 18i, so the third (i = 2) is at 50; the click handler uses the
            // same formula and must change with it.
            int ix = x + CHIP_X0 + i * CHIP_STRIDE;
            int iy = y + CHIP_Y;
            GuiTheme.slot(gfx, ix, iy);
            gfx.method_51427(new class_1799(BowAttachments.itemFor(t)), ix, iy);
            GuiTheme.activeOutline(gfx, ix, iy);
            if (hover(mouseX, mouseY, ix, iy)) {
                List<class_2561> lines = new ArrayList<>();
                lines.add(BowAttachments.itemFor(t).method_7848());
                lines.add(class_2561.method_43471("screen.trick_quiver.archers_bench.click_remove")
                        .method_27692(class_124.field_1080));
                gfx.method_51434(field_22793, lines, mouseX, mouseY);
            }
        }
    }

    private void renderHints(class_332 gfx, int x, int y) {
        if (field_2797.getBow().method_7960()) {
            drawGhost(gfx, cycledBow(), x + ArchersWorkbenchMenu.BOW_SLOT_X,
                    y + ArchersWorkbenchMenu.BOW_SLOT_Y);
        }
        if (field_2797.getPart().method_7960()) {
            // Seven attachables at 900 ms each repeat every 6.3 seconds; at 2,700 ms the index is
            // 3, the critical tip.
            int idx = (int) ((System.currentTimeMillis() / 900L) % ATTACHABLES.length);
            drawGhost(gfx, new class_1799(BowAttachments.itemFor(ATTACHABLES[idx])),
                    x + ArchersWorkbenchMenu.PART_SLOT_X, y + ArchersWorkbenchMenu.PART_SLOT_Y);
        }
    }

    /**
     * Draws nothing without a bow. The preview is actionable only when the part is an attachment
     * item whose type the bow lacks: then the bow is drawn with that fitting added and outlined;
     * otherwise the bare bow is ghosted.
     */
    private void renderResult(class_332 gfx, int x, int y, int mouseX, int mouseY) {
        class_1799 bow = field_2797.getBow();
        if (bow.method_7960()) return;
        class_1799 part = field_2797.getPart();
        BowAttachmentsComponent cur = BowAttachments.get(bow);
        boolean actionable = part.method_7909() instanceof BowAttachmentItem ai
                && !cur.has(ai.getAttachmentType());
        if (actionable) {
            AttachmentType t = ((BowAttachmentItem) part.method_7909()).getAttachmentType();
            class_1799 out = bow.method_46651(1);
            BowAttachments.set(out, cur.with(t, true));
            gfx.method_51427(out, x + RESULT_X, y + ROW_Y);
            GuiTheme.activeOutline(gfx, x + RESULT_X, y + ROW_Y);
        } else {
            drawGhost(gfx, bow, x + RESULT_X, y + ROW_Y);
        }
        // Tooltip by case: apply when actionable, the attached message when the part's type is
        // already fitted, and the place-part hint when the slot is empty or holds a
        // non-attachment.
        if (hover(mouseX, mouseY, x + RESULT_X, y + ROW_Y)) {
            List<class_2561> lines = new ArrayList<>();
            if (actionable) {
                lines.add(class_2561.method_43471("screen.trick_quiver.archers_bench.click_apply")
                        .method_27692(class_124.field_1080));
            } else if (part.method_7909() instanceof BowAttachmentItem) {
                lines.add(class_2561.method_43471("gui.trick_quiver.workbench.attached")
                        .method_27692(class_124.field_1060));
            } else {
                lines.add(class_2561.method_43471("screen.trick_quiver.archers_bench.place_part")
                        .method_27692(class_124.field_1080));
            }
            gfx.method_51434(field_22793, lines, mouseX, mouseY);
        }
    }

    /**
     * Lists types in ATTACHABLES order; a type missing from that array never gets a chip.
     */
    private List<AttachmentType> fitted(class_1799 bow) {
        BowAttachmentsComponent cur = BowAttachments.get(bow);
        List<AttachmentType> out = new ArrayList<>();
        for (AttachmentType t : ATTACHABLES) if (cur.has(t)) out.add(t);
        return out;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button == 0) {
            int x = (field_22789 - field_2792) / 2;
            int y = (field_22790 - field_2779) / 2;
            class_1799 bow = field_2797.getBow();
            if (!bow.method_7960()) {
                List<AttachmentType> fitted = fitted(bow);
                // Rebuilt from the current bow exactly as renderChips does, so index i is the type
                // drawn at that position.
                for (int i = 0; i < fitted.size(); i++) {
                    int ix = x + CHIP_X0 + i * CHIP_STRIDE;
                    int iy = y + CHIP_Y;
                    if (hover((int) mx, (int) my, ix, iy)) {
                        // Returning true keeps the click from also reaching slot handling.
                        ClientPlayNetworking.send(new ArchersToggleAttachmentPayload(fitted.get(i).ordinal()));
                        uiClick();
                        return true;
                    }
                }
                if (hover((int) mx, (int) my, x + RESULT_X, y + ROW_Y)) {
                    // Sent whenever a bow is present and the preview is hit, even when the preview
                    // is only a ghost.
                    ClientPlayNetworking.send(new ArchersToggleAttachmentPayload(-1));
                    uiClick();
                    return true;
                }
            }
        }
        return super.method_25402(mx, my, button);
    }

    private void uiClick() {
        if (field_22787 != null) field_22787.method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    /**
     * The right and bottom edges are excluded: for a chip at x 50, mouse x 50 to 65 counts.
     */
    private static boolean hover(int mx, int my, int x, int y) {
        return mx >= x && mx < x + 16 && my >= y && my < y + 16;
    }

    private void drawGhost(class_332 gfx, class_1799 icon, int x, int y) {
        gfx.method_51422(0.62f, 0.62f, 0.66f, 0.42f);
        gfx.method_51427(icon, x, y);
        gfx.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    protected void method_2388(class_332 gfx, int mouseX, int mouseY) {
        // Both labels use the positions set in the constructor, in the theme's ink colour.
        gfx.method_51439(field_22793, field_22785, field_25267, field_25268, GuiTheme.INK, false);
        gfx.method_51439(field_22793, field_29347, field_25269, field_25270, GuiTheme.INK, false);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        method_2380(gfx, mouseX, mouseY);
    }
}
