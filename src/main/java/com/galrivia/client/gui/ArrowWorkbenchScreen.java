/*
 * Draws the client screen of an arrow workbench menu and handles its clicks. It shows a preview
 * pane, a 5 × 5 recipe grid, a vertical strip of category tabs, an ingredient bar with a craft
 * button, and faded ghost items in empty material slots. Each time the screen draws, it reads the
 * selected category and recipe from the menu and clamps them here. Clicks never change that
 * selection locally; they send a select or craft payload over ClientPlayNetworking. Drawing, hit
 * testing and tooltips all reuse the same panel-relative geometry constants, so those three code
 * paths must stay in step.
 */
package com.galrivia.client.gui;

import com.galrivia.block.menu.ArrowWorkbenchMenu;
import com.galrivia.block.menu.arrow.ArrowBenchCategory;
import com.galrivia.block.menu.arrow.ArrowBenchRecipes;
import com.galrivia.network.ArrowBenchCraftPayload;
import com.galrivia.network.ArrowBenchSelectPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Arrow workbench screen: preview pane, recipe list, category tabs and a craft button.
 */
public class ArrowWorkbenchScreen extends class_465<ArrowWorkbenchMenu> {

    /**
     * Panel size in pixels. The constructor copies these into the inherited size fields, and every
     * offset below is relative to the panel's top-left corner (field_2776, field_2800).
     */
    private static final int GUI_WIDTH  = 256;
    private static final int GUI_HEIGHT = 232;

    /**
     * The title band starts two pixels below the panel top, so it spans y + 2 to y + 16.
     */
    private static final int TITLE_BAR_H = 14;

    /**
     * The pane's centre point used for the rings and the item preview works out to (x + 56, y +
     * 52) from the panel corner.
     */
    private static final int HOLO_X = 8;
    private static final int HOLO_Y = 18;
    private static final int HOLO_W = 112;
    private static final int HOLO_H = 100;

    /**
     * The grid inside this box is 5 × 18 = 90 pixels each way, so with LIST_PAD_X 1 and LIST_PAD_Y
     * 4 it fits within 92 × 100.
     */
    private static final int LIST_X = 128;
    private static final int LIST_Y = 18;
    private static final int LIST_W = 92;
    private static final int LIST_H = 100;

    private static final int SLOT_SIZE = 18;
    /**
     * Only LIST_COLS × LIST_ROWS = 25 cells are drawn and hit tested, so entries at index 25 or
     * above have no cell in the grid.
     */
    private static final int LIST_COLS = 5;
    private static final int LIST_ROWS = 5;
    private static final int LIST_PAD_X = 1;
    private static final int LIST_PAD_Y = 4;

    /**
     * Tabs stack downwards at one fixed x, each step being TAB_H + TAB_GAP = 26 pixels; tab 2
     * starts at y 18 + 52 = 70.
     */
    private static final int TAB_W   = 24;
    private static final int TAB_H   = 24;
    private static final int TAB_GAP = 2;
    private static final int TAB_X   = 224;
    private static final int TAB_Y   = 18;

    /**
     * The bar spans y 122 to 144 across nearly the full width, and the craft button at y 125 to
     * 141 lies inside it.
     */
    private static final int INGRED_BAR_Y = 122;
    private static final int INGRED_BAR_H = 22;
    private static final int INGRED_LABEL_X = 12;

    // Craft button
    private static final int CRAFT_BTN_X = 164;
    private static final int CRAFT_BTN_Y = 125;
    private static final int CRAFT_BTN_W = 50;
    private static final int CRAFT_BTN_H = 16;

    // Palette
    private static final int C_BORDER       = 0xFF5C4526;
    private static final int C_BG_WOOD      = 0xFFA9895A;
    private static final int C_BG_WOOD_HI   = 0xFFCBAA72;
    private static final int C_BG_WOOD_LO   = 0xFF3D2812;
    private static final int C_TITLE_BAR    = 0xFF3D2812;
    private static final int C_PARCH        = 0xFFF0E6CD;
    private static final int C_PARCH_HI     = 0xFFF3E9CF;
    private static final int C_PARCH_LO     = 0xFFDFD0AC;
    private static final int C_ACCENT_RED   = 0xFF8B0000;
    private static final int C_ACCENT_RED_HI= 0xFFB02020;
    private static final int C_INK_DARK     = 0xFF3A2A18;
    private static final int C_INK_LIGHT    = 0xFFE6D5A8;
    private static final int C_HOLO_BG      = 0xFFB09464;
    private static final int C_CANDLE_GLOW  = 0x55FFB852;
    private static final int C_CANDLE_CORE  = 0xAAFFE0A0;
    private static final int C_SLOT_DARK    = 0xFF6A553A;
    private static final int C_SLOT_LIGHT   = 0xFFCDA64F;
    private static final int C_SLOT_HOVER   = 0x60FFFFFF;
    private static final int C_TAB_INACTIVE = 0xFFCDA64F;
    private static final int C_TAB_ACTIVE   = 0xFF8B0000;
    private static final int C_BTN_BG       = 0xFF8B5A1A;
    private static final int C_BTN_BG_HOVER = 0xFFB07020;
    private static final int C_BTN_DISABLED = 0xFF6E5A3A;

    /** Per-EntityType live instance cache for the 3D viewport. */
    private final Map<class_1299<?>, class_1309> entityCache = new HashMap<>();

    /**
     * Besides the panel size, this sets the two label positions that method_2388 reads: the title
     * at (8, 4) and the second label at (48, 143).
     */
    public ArrowWorkbenchScreen(ArrowWorkbenchMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        this.field_2792        = GUI_WIDTH;
        this.field_2779        = GUI_HEIGHT;
        this.field_25267       = 8;
        this.field_25268       = 4;
        this.field_25269       = 48;
        this.field_25270       = 143;
    }

    // Helpers

    private ArrowBenchCategory activeTab() {
        ArrowBenchCategory[] cats = ArrowBenchCategory.values();
        int ord = field_2797.getSelectedCategory();
        // A stored ordinal that is negative or past the enum's length falls back to the first
        // category instead of throwing.
        if (ord < 0 || ord >= cats.length) return cats[0];
        return cats[ord];
    }

    /**
     * Clamps the menu's index into the active list: with 5 entries a stored 7 becomes 4 and −3
     * becomes 0. An empty list also yields 0, so every caller that indexes the list checks isEmpty
     * first.
     */
    private int selectedIndex() {
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        int idx = field_2797.getSelectedIndex();
        if (idx < 0) return 0;
        if (idx >= entries.size()) return Math.max(0, entries.size() - 1);
        return idx;
    }

    private void requestSelect(int categoryOrdinal, int recipeIndex) {
        // Only sends the request; no local state changes, so the screen shows the new selection
        // once the menu reports it through its getters.
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(categoryOrdinal, recipeIndex));
    }

    // Background

    @Override
    protected void method_2389(class_332 gui, float partialTick, int mouseX, int mouseY) {
        // Later calls paint over earlier ones, so the wood base goes first, then the panes and
        // slot frames, and the ghost items last on top of the material slot frames.
        int x = field_2776, y = field_2800;

        // This rectangle is one pixel larger on every side; after the base is painted over it,
        // only a one-pixel outline remains.
        gui.method_25294(x - 1, y - 1, x + GUI_WIDTH + 1, y + GUI_HEIGHT + 1, C_BORDER);
        gui.method_25294(x,     y,     x + GUI_WIDTH,     y + GUI_HEIGHT,     C_BG_WOOD);
        gui.method_25294(x, y, x + GUI_WIDTH, y + 1, C_BG_WOOD_HI);
        gui.method_25294(x, y + GUI_HEIGHT - 1, x + GUI_WIDTH, y + GUI_HEIGHT, C_BG_WOOD_LO);
        // Thin vertical stripes every 18 pixels, starting at x 12 and stopping one pixel short of
        // the top and bottom edges.
        for (int i = 12; i < GUI_WIDTH; i += 18) {
            gui.method_25294(x + i, y + 1, x + i + 1, y + GUI_HEIGHT - 1, 0x08000000);
        }

        gui.method_25294(x + 2, y + 2, x + GUI_WIDTH - 2, y + 2 + TITLE_BAR_H, C_TITLE_BAR);
        // Accent line on the title band's last row, inset four pixels on each side.
        gui.method_25294(x + 4, y + 2 + TITLE_BAR_H - 1, x + GUI_WIDTH - 4, y + 2 + TITLE_BAR_H, C_ACCENT_RED);

        // One stud near each corner; the right-hand and bottom offsets mirror the left-hand and
        // top ones.
        drawStud(gui, x + 3, y + 5);
        drawStud(gui, x + GUI_WIDTH - 5, y + 5);
        drawStud(gui, x + 3, y + GUI_HEIGHT - 7);
        drawStud(gui, x + GUI_WIDTH - 5, y + GUI_HEIGHT - 7);

        drawPreviewPane(gui, x, y);
        drawListPane(gui, x, y, mouseX, mouseY);
        drawTabStrip(gui, x, y, mouseX, mouseY);
        drawIngredientBar(gui, x, y, mouseX, mouseY);
        drawCraftButton(gui, x, y, mouseX, mouseY);
        drawPlayerSlotFrames(gui, x, y);
        drawGhostIngredients(gui, x, y);
    }

    private void drawCraftButton(class_332 gui, int gx, int gy, int mouseX, int mouseY) {
        int x = gx + CRAFT_BTN_X;
        int y = gy + CRAFT_BTN_Y;
        // The button's look depends on canCraftSelected, which is recomputed on every draw; the
        // click handler does not consult it.
        boolean canCraft = canCraftSelected();
        // Bounds are half-open, so the pixel at x + CRAFT_BTN_W is already outside; all the hover
        // and click tests below use the same form.
        boolean hover = mouseX >= x && mouseX < x + CRAFT_BTN_W
                && mouseY >= y && mouseY < y + CRAFT_BTN_H;

        int bg = !canCraft ? C_BTN_DISABLED : (hover ? C_BTN_BG_HOVER : C_BTN_BG);
        gui.method_25294(x - 1, y - 1, x + CRAFT_BTN_W + 1, y + CRAFT_BTN_H + 1, C_BORDER);
        gui.method_25294(x, y, x + CRAFT_BTN_W, y + CRAFT_BTN_H, bg);
        // top highlight
        gui.method_25294(x, y, x + CRAFT_BTN_W, y + 1, 0x40FFFFFF);
        // bottom shadow
        gui.method_25294(x, y + CRAFT_BTN_H - 1, x + CRAFT_BTN_W, y + CRAFT_BTN_H, 0x40000000);

        class_2561 label = class_2561.method_43471("screen.trick_quiver.arrow_bench.craft");
        // Centres the label by its measured width; for example, a 30-pixel label starts at x + 10.
        int lw = field_22793.method_27525(label);
        int textColor = canCraft ? 0xFFFFFFFF : 0xFFA08866;
        gui.method_51439(field_22793, label, x + (CRAFT_BTN_W - lw) / 2, y + 4, textColor, false);
    }

    /** True if the material slots hold enough items for the selected recipe and the result slot accepts its output. */
    private boolean canCraftSelected() {
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        // No recipes in the active category means nothing can be crafted.
        if (entries.isEmpty()) return false;
        ArrowBenchRecipes.Entry entry = entries.get(selectedIndex());

        // Counts are summed per item across all material slots, so which slot holds what does not
        // matter: slots holding 3 and 2 of one item give 5.
        HashMap<class_1792, Integer> have = new HashMap<>();
        class_1277 mats = field_2797.getMaterialContainer();
        for (int i = 0; i < mats.method_5439(); i++) {
            class_1799 s = mats.method_5438(i);
            if (s.method_7960()) continue;
            have.merge(s.method_7909(), s.method_7947(), Integer::sum);
        }
        // Requirements are summed the same way, so an item listed twice with counts 2 and 3 needs
        // 5 in total; empty ingredient stacks are ignored.
        HashMap<class_1792, Integer> need = new HashMap<>();
        for (class_1799 req : entry.ingredients()) {
            if (req.method_7960()) continue;
            need.merge(req.method_7909(), req.method_7947(), Integer::sum);
        }
        // Each needed item must be present in at least its summed count. Extra items in the slots
        // that the recipe does not use do not block crafting.
        for (Map.Entry<class_1792, Integer> e : need.entrySet()) {
            if (have.getOrDefault(e.getKey(), 0) < e.getValue()) return false;
        }
        // The result slot has to accept the output too
        class_1799 pending = field_2797.getResultContainer().method_5438(0);
        // An empty result slot always accepts. Otherwise the stacks must match per method_31577
        // and the sum must fit: 60 held plus 8 produced against a cap of 64 fails.
        if (!pending.method_7960()) {
            if (!class_1799.method_31577(pending, entry.result())) return false;
            if (pending.method_7947() + entry.result().method_7947() > pending.method_7914()) return false;
        }
        return true;
    }

    private void drawStud(class_332 gui, int cx, int cy) {
        GuiTheme.stud(gui, cx, cy);
    }

    /** Draw an item icon faded to indicate it's a recipe ghost, not a real stack. */
    static void drawFadedItem(class_332 gui, class_1799 stack, int x, int y) {
        // Tint and reduce alpha so it reads as "hint" not "actual placed item".
        gui.method_51422(0.6f, 0.6f, 0.64f, 0.45f);
        gui.method_51445(stack, x, y);
        // Restores the untinted values so that later icons are not drawn faded.
        gui.method_51422(1f, 1f, 1f, 1f);
    }

    // Preview pane

    private void drawPreviewPane(class_332 gui, int gx, int gy) {
        int x = gx + HOLO_X;
        int y = gy + HOLO_Y;
        gui.method_25294(x - 1, y - 1, x + HOLO_W + 1, y + HOLO_H + 1, C_BORDER);
        gui.method_25294(x,     y,     x + HOLO_W,     y + HOLO_H,     C_HOLO_BG);

        // Rings are centred two pixels below the pane's middle; each radius (30, 22, 14) gives a
        // ring two pixels wide.
        int cx = x + HOLO_W / 2;
        int cy = y + HOLO_H / 2 + 2;
        drawGlowRing(gui, cx, cy, 30, 0x33000000);
        drawGlowRing(gui, cx, cy, 22, C_CANDLE_GLOW);
        drawGlowRing(gui, cx, cy, 14, 0x44FFB852);

        gui.method_51439(field_22793,
                class_2561.method_43471("screen.trick_quiver.arrow_bench.preview"),
                x + 4, y + 4, C_INK_DARK, false);

        // With no recipes in the active tab the selection is an empty stack, so only the frame,
        // the rings and the pane label are drawn.
        class_1799 preview = currentSelection();
        if (preview.method_7960()) return;

        // Spawn eggs get a live 3D entity; everything else falls back to a scaled item icon.
        class_1309 entity = tryGetEntity(preview);
        // The caption comes from whichever path drew: the entity type's name for a built entity,
        // otherwise the stack's name.
        class_2561 caption;
        if (entity != null) {
            drawEntityHologram(gui, entity, x, y, cx);
            caption = entity.method_5864().method_5897();
        } else {
            drawItemPreview(gui, preview, cx, cy);
            caption = preview.method_7964();
        }
        // Trim the caption with an ellipsis if too wide
        int maxW = HOLO_W - 8;
        class_2561 fitted = caption;
        // Captions wider than 104 pixels are cut to fit 98 pixels, leaving room for the appended
        // ellipsis; the result is then centred 12 pixels above the pane bottom.
        if (field_22793.method_27525(fitted) > maxW) {
            fitted = class_2561.method_43470(field_22793.method_27523(caption.getString(), maxW - 6) + "…");
        }
        int nameW = field_22793.method_27525(fitted);
        gui.method_51439(field_22793, fitted, x + (HOLO_W - nameW) / 2, y + HOLO_H - 12, C_INK_DARK, false);
    }

    private void drawEntityHologram(class_332 gui, class_1309 entity, int paneX, int paneY, int cx) {
        // Fit any mob into the viewport box (~48px), clamped to a 20..36 scale.
        float bbHeight = Math.max(0.5f, entity.method_17682());
        float bbWidth  = Math.max(0.5f, entity.method_17681());
        float scale = Math.min(48f / bbHeight, 48f / bbWidth);
        scale = Math.max(20f, Math.min(36f, scale));

        float entityHeightPx = bbHeight * scale;
        int contentTop = paneY + 16;
        int contentBottom = paneY + HOLO_H - 16;
        // Centres the scaled body in the band from paneY + 16 to paneY + 84: a body 48 pixels tall
        // gets its feet at (2·paneY + 148) / 2 = paneY + 74.
        int feetY = (contentTop + contentBottom + (int) entityHeightPx) / 2;

        // Slow Y-axis spin, one turn every 6 seconds, on top of a fixed tilt and flip.
        float spin = (System.currentTimeMillis() % 6000L) / 6000.0f * (float) (Math.PI * 2);
        Quaternionf bodyRot = new Quaternionf()
                .rotationXYZ(0.18f, (float) Math.PI + spin, (float) Math.PI);

        class_490.method_48472(gui, cx, feetY, scale, new Vector3f(),
                bodyRot, null, entity);
    }

    /** Build a living instance of the stack's entity type for the preview. Result is cached per type, failures included. */
    private class_1309 tryGetEntity(class_1799 stack) {
        // Stacks that are not spawn eggs return null before the cache is touched, so only egg
        // types are ever stored.
        class_1299<?> type = entityTypeOf(stack);
        if (type == null) return null;
        // Tests containsKey rather than for a null value, so a type whose build failed returns its
        // cached null without another attempt.
        if (entityCache.containsKey(type)) return entityCache.get(type);

        class_1309 built = null;
        try {
            class_310 mc = class_310.method_1551();
            // When field_1687 is null nothing is built, and that null is cached in the same way as
            // a thrown failure.
            if (mc.field_1687 != null) {
                class_1297 e = type.method_5883(mc.field_1687);
                // Only living entities are kept; any other kind leaves built as null, and the
                // caller falls back to the item icon.
                if (e instanceof class_1309 le) built = le;
            }
        } catch (Throwable ignored) { /* fallback to 2D */ }
        entityCache.put(type, built);
        return built;
    }

    /** Entity type of a spawn egg stack, or null. */
    private class_1299<?> entityTypeOf(class_1799 stack) {
        if (stack.method_7909() instanceof class_1826 egg) {
            // Any exception from method_8015 is treated as "no type", which sends the preview down
            // the item path.
            try { return egg.method_8015(stack); }
            catch (Throwable t) { return null; }
        }
        return null;
    }

    private void drawItemPreview(class_332 gui, class_1799 stack, int cx, int cy) {
        gui.method_51448().method_22903();
        float scale = 2.75f;
        // Offsets by 8 × 2.75 = 22 pixels so the 16-pixel icon, scaled to 44 pixels, is centred on
        // (cx, cy). The first and last calls bracket the translate and scale so they do not leak
        // into later drawing.
        float dx = cx - 8f * scale;
        float dy = cy - 8f * scale;
        gui.method_51448().method_46416(dx, dy, 0f);
        gui.method_51448().method_22905(scale, scale, 1f);
        gui.method_51445(stack, 0, 0);
        gui.method_51448().method_22909();
    }

    private void drawGlowRing(class_332 gui, int cx, int cy, int radius, int color) {
        // Tests every point of the (2r + 1)² square and keeps only those whose squared distance
        // lies in ((r − 2)², r²]. For radius 14 that is 144 < d2 ≤ 196, a ring two pixels thick.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                int d2 = dx*dx + dy*dy;
                if (d2 > radius*radius) continue;
                if (d2 <= (radius - 2) * (radius - 2)) continue;
                gui.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, color);
            }
        }
    }

    // List pane

    private void drawListPane(class_332 gui, int gx, int gy, int mouseX, int mouseY) {
        int x = gx + LIST_X;
        int y = gy + LIST_Y;
        gui.method_25294(x - 1, y - 1, x + LIST_W + 1, y + LIST_H + 1, C_BORDER);
        gui.method_25294(x,     y,     x + LIST_W,     y + LIST_H,     C_PARCH);
        gui.method_25294(x, y, x + LIST_W, y + 1, C_PARCH_HI);
        gui.method_25294(x, y + LIST_H - 1, x + LIST_W, y + LIST_H, C_PARCH_LO);

        ArrowBenchCategory tab = activeTab();
        // sel is 0 even for an empty list, but it is only compared against indices that exist, so
        // nothing reads past the end.
        int sel = selectedIndex();
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(tab);

        // Track hover so we can paint the highlight on top of the icon.
        ArrowBenchRecipes.Entry hover = null;
        int hoverSx = 0, hoverSy = 0;

        for (int row = 0; row < LIST_ROWS; row++) {
            for (int col = 0; col < LIST_COLS; col++) {
                // Row-major numbering: row 2, col 3 is index 13 and sits at x + 1 + 54, y + 4 +
                // 36.
                int idx = row * LIST_COLS + col;
                int sx = x + LIST_PAD_X + col * SLOT_SIZE;
                int sy = y + LIST_PAD_Y + row * SLOT_SIZE;
                // Slot backgrounds are painted in all 25 cells, including those past the end of
                // the list.
                drawSlotBg(gui, sx + 1, sy + 1);

                if (idx >= entries.size()) continue;
                ArrowBenchRecipes.Entry entry = entries.get(idx);

                // The selection outline runs one pixel outside the 18-pixel cell on each side, so
                // it does not cover the slot background.
                if (idx == sel) {
                    gui.method_25294(sx,     sy - 1, sx + SLOT_SIZE,     sy, C_ACCENT_RED);
                    gui.method_25294(sx,     sy + SLOT_SIZE, sx + SLOT_SIZE, sy + SLOT_SIZE + 1, C_ACCENT_RED);
                    gui.method_25294(sx - 1, sy,     sx,     sy + SLOT_SIZE, C_ACCENT_RED);
                    gui.method_25294(sx + SLOT_SIZE, sy, sx + SLOT_SIZE + 1, sy + SLOT_SIZE, C_ACCENT_RED);
                }

                // Icon and count overlay are drawn one pixel inside the cell, matching the slot
                // background offset.
                gui.method_51445(entry.result(), sx + 1, sy + 1);
                gui.method_51431(field_22793, entry.result(), sx + 1, sy + 1);

                if (mouseX >= sx && mouseX < sx + SLOT_SIZE
                        && mouseY >= sy && mouseY < sy + SLOT_SIZE) {
                    hover = entry;
                    hoverSx = sx;
                    hoverSy = sy;
                }
            }
        }

        // Hover wash drawn last so the item icon doesn't mask it
        if (hover != null) {
            gui.method_25294(hoverSx, hoverSy, hoverSx + SLOT_SIZE, hoverSy + SLOT_SIZE, C_SLOT_HOVER);
        }
    }

    // Tab strip

    private void drawTabStrip(class_332 gui, int gx, int gy, int mouseX, int mouseY) {
        ArrowBenchCategory[] tabs = ArrowBenchCategory.values();
        ArrowBenchCategory active = activeTab();
        for (int i = 0; i < tabs.length; i++) {
            int tx = gx + TAB_X;
            // Same vertical layout as the click and tooltip code; changing the spacing here alone
            // would misalign the hit areas.
            int ty = gy + TAB_Y + i * (TAB_H + TAB_GAP);
            boolean isActive = tabs[i] == active;

            gui.method_25294(tx - 1, ty - 1, tx + TAB_W + 1, ty + TAB_H + 1, C_BORDER);
            gui.method_25294(tx, ty, tx + TAB_W, ty + TAB_H, isActive ? C_TAB_ACTIVE : C_TAB_INACTIVE);
            if (isActive) {
                gui.method_25294(tx, ty, tx + TAB_W, ty + 1, C_ACCENT_RED_HI);
            }
            // Only inactive tabs get the hover wash; the active tab keeps its own fill and top
            // highlight.
            if (!isActive && mouseX >= tx && mouseX < tx + TAB_W
                    && mouseY >= ty && mouseY < ty + TAB_H) {
                gui.method_25294(tx, ty, tx + TAB_W, ty + TAB_H, 0x40FFFFFF);
            }

            gui.method_51445(tabs[i].icon(), tx + 4, ty + 4);
        }
    }

    // Ingredient bar

    private void drawIngredientBar(class_332 gui, int gx, int gy, int mouseX, int mouseY) {
        int x = gx;
        int y = gy + INGRED_BAR_Y;
        // bg/border
        gui.method_25294(x + 4, y - 1, x + GUI_WIDTH - 4 + 1, y + INGRED_BAR_H + 1, C_BORDER);
        gui.method_25294(x + 5, y,     x + GUI_WIDTH - 5,     y + INGRED_BAR_H,     C_PARCH);
        gui.method_25294(x + 5, y,          x + GUI_WIDTH - 5, y + 1, C_PARCH_HI);
        gui.method_25294(x + 5, y + INGRED_BAR_H - 1, x + GUI_WIDTH - 5, y + INGRED_BAR_H, C_PARCH_LO);

        gui.method_51439(field_22793,
                class_2561.method_43471("screen.trick_quiver.arrow_bench.ingredients"),
                x + INGRED_LABEL_X, y + 7, C_INK_DARK, false);
    }

    /** Draw faded "ghost" items inside any empty material slots. */
    private void drawGhostIngredients(class_332 gui, int gx, int gy) {
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        if (entries.isEmpty()) return;
        // The ghost set follows the clamped selection, which is the same recipe that
        // canCraftSelected checks and the craft click sends.
        List<class_1799> ingredients = entries.get(selectedIndex()).ingredients();
        class_1277 mats = field_2797.getMaterialContainer();

        // Material slot 0 sits at GUI coords (56, 124); spacing 20 px.
        int n = Math.min(ingredients.size(), ArrowWorkbenchMenu.MATERIAL_SLOT_COUNT);
        // Ingredient i pairs with material slot i by position. Ingredients past
        // MATERIAL_SLOT_COUNT get no ghost, and a slot holding anything shows none, even if it
        // holds the wrong item.
        for (int i = 0; i < n; i++) {
            if (!mats.method_5438(i).method_7960()) continue;
            int sx = gx + ArrowWorkbenchMenu.MATERIAL_SLOTS_X + i * 20;
            int sy = gy + ArrowWorkbenchMenu.MATERIAL_SLOTS_Y;
            class_1799 ghost = ingredients.get(i);
            drawFadedItem(gui, ghost, sx, sy);
            // The count overlay shows how many of this ingredient the recipe asks for in that
            // slot.
            gui.method_51431(field_22793, ghost, sx, sy);
        }
    }

    // Slot frames

    private void drawSlotBg(class_332 gui, int itemX, int itemY) {
        GuiTheme.slot(gui, itemX, itemY);
    }

    private void drawPlayerSlotFrames(class_332 gui, int gx, int gy) {
        // Paint a frame behind every menu slot.
        for (class_1735 slot : field_2797.field_7761) {
            // Slot positions are relative to the panel corner, so adding gx and gy places each
            // frame under the slot's item.
            drawSlotBg(gui, gx + slot.field_7873, gy + slot.field_7872);
        }
    }

    // Click handling

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only button 0 is handled here. Regions are tested in order (tabs, recipe grid, craft
        // button), and the first hit consumes the click; misses and other buttons go to the
        // superclass.
        if (button == 0) {
            // Tab strip click
            ArrowBenchCategory[] tabs = ArrowBenchCategory.values();
            for (int i = 0; i < tabs.length; i++) {
                int tx = field_2776 + TAB_X;
                int ty = field_2800 + TAB_Y + i * (TAB_H + TAB_GAP);
                if (mx >= tx && mx < tx + TAB_W && my >= ty && my < ty + TAB_H) {
                    // Clicking the tab that is already active sends nothing but still plays the
                    // sound and consumes the click; a different tab requests its category with
                    // recipe index 0.
                    if (tabs[i] != activeTab()) {
                        requestSelect(tabs[i].ordinal(), 0);
                    }
                    playClickSound();
                    return true;
                }
            }
            // List pane slot click
            int paneX = field_2776 + LIST_X + LIST_PAD_X;
            int paneY = field_2800 + LIST_Y + LIST_PAD_Y;
            ArrowBenchCategory tab = activeTab();
            List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(tab);
            for (int row = 0; row < LIST_ROWS; row++) {
                for (int col = 0; col < LIST_COLS; col++) {
                    int idx = row * LIST_COLS + col;
                    if (idx >= entries.size()) continue;
                    int sx = paneX + col * SLOT_SIZE;
                    int sy = paneY + row * SLOT_SIZE;
                    if (mx >= sx && mx < sx + SLOT_SIZE && my >= sy && my < sy + SLOT_SIZE) {
                        requestSelect(tab.ordinal(), idx);
                        playClickSound();
                        return true;
                    }
                }
            }
            // Craft button
            int bx = field_2776 + CRAFT_BTN_X;
            int by = field_2800 + CRAFT_BTN_Y;
            if (mx >= bx && mx < bx + CRAFT_BTN_W && my >= by && my < by + CRAFT_BTN_H) {
                // Sends the active category and the clamped index whether or not the button is
                // drawn as enabled.
                ClientPlayNetworking.send(new ArrowBenchCraftPayload(tab.ordinal(), selectedIndex()));
                playClickSound();
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    private void playClickSound() {
        class_310 mc = class_310.method_1551();
        // No sound plays while field_1724 is null.
        if (mc.field_1724 != null) {
            mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        }
    }

    private class_1799 currentSelection() {
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        // Gives an empty stack for an empty category; drawPreviewPane uses that to stop after
        // drawing the frame.
        if (entries.isEmpty()) return class_1799.field_8037;
        return entries.get(selectedIndex()).result();
    }

    // Labels

    @Override
    protected void method_2388(class_332 gui, int mouseX, int mouseY) {
        // Both labels use the positions set in the constructor, in the light ink colour.
        gui.method_51439(this.field_22793, this.field_22785,    this.field_25267,     this.field_25268,     C_INK_LIGHT, false);
        gui.method_51439(this.field_22793, this.field_29347,    this.field_25269,     this.field_25270,     C_INK_LIGHT, false);
    }

    @Override
    public void method_25394(class_332 gui, int mouseX, int mouseY, float partialTick) {
        // Tooltips come after the superclass draw so they are layered over the panel; each helper
        // shows at most one tooltip.
        super.method_25394(gui, mouseX, mouseY, partialTick);
        renderTabTooltips(gui, mouseX, mouseY);
        renderRecipeTooltips(gui, mouseX, mouseY);
        renderGhostIngredientTooltips(gui, mouseX, mouseY);
        method_2380(gui, mouseX, mouseY);
    }

    /**
     * Shares the tab geometry with drawTabStrip and method_25402, and shows the translated langKey
     * of the first tab under the cursor.
     */
    private void renderTabTooltips(class_332 gui, int mouseX, int mouseY) {
        ArrowBenchCategory[] tabs = ArrowBenchCategory.values();
        for (int i = 0; i < tabs.length; i++) {
            int tx = field_2776 + TAB_X;
            int ty = field_2800 + TAB_Y + i * (TAB_H + TAB_GAP);
            if (mouseX >= tx && mouseX < tx + TAB_W
                    && mouseY >= ty && mouseY < ty + TAB_H) {
                gui.method_51438(field_22793, class_2561.method_43471(tabs[i].langKey()), mouseX, mouseY);
                return;
            }
        }
    }

    /**
     * Hit testing matches the click handler, so a tooltip appears exactly where a click would
     * select that recipe.
     */
    private void renderRecipeTooltips(class_332 gui, int mouseX, int mouseY) {
        int paneX = field_2776 + LIST_X + LIST_PAD_X;
        int paneY = field_2800 + LIST_Y + LIST_PAD_Y;
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        for (int row = 0; row < LIST_ROWS; row++) {
            for (int col = 0; col < LIST_COLS; col++) {
                int idx = row * LIST_COLS + col;
                if (idx >= entries.size()) continue;
                int sx = paneX + col * SLOT_SIZE;
                int sy = paneY + row * SLOT_SIZE;
                if (mouseX >= sx && mouseX < sx + SLOT_SIZE
                        && mouseY >= sy && mouseY < sy + SLOT_SIZE) {
                    gui.method_51446(field_22793, entries.get(idx).result(), mouseX, mouseY);
                    return;
                }
            }
        }
    }

    /**
     * Mirrors drawGhostIngredients' geometry and filters, so a tooltip appears only over a slot
     * that currently shows a ghost item.
     */
    private void renderGhostIngredientTooltips(class_332 gui, int mouseX, int mouseY) {
        List<ArrowBenchRecipes.Entry> entries = ArrowBenchRecipes.of(activeTab());
        if (entries.isEmpty()) return;
        List<class_1799> ingredients = entries.get(selectedIndex()).ingredients();
        class_1277 mats = field_2797.getMaterialContainer();
        int n = Math.min(ingredients.size(), ArrowWorkbenchMenu.MATERIAL_SLOT_COUNT);
        for (int i = 0; i < n; i++) {
            if (!mats.method_5438(i).method_7960()) continue;
            int sx = field_2776 + ArrowWorkbenchMenu.MATERIAL_SLOTS_X + i * 20;
            int sy = field_2800 + ArrowWorkbenchMenu.MATERIAL_SLOTS_Y;
            if (mouseX >= sx && mouseX < sx + SLOT_SIZE
                    && mouseY >= sy && mouseY < sy + SLOT_SIZE) {
                gui.method_51446(field_22793, ingredients.get(i), mouseX, mouseY);
                return;
            }
        }
    }
}
