/*
 * Draws a 28-page guide book and handles paging through it. The render override first draws the
 * backdrop, the shared panel and the parchment grain. It then calls exactly one page drawer,
 * chosen by the page field, and draws the navigation bar last. Most pages reuse a few shared
 * layouts: item, attachment and entity grids, feature pages and numbered steps, each building text
 * keys under one common prefix. Clicks and the arrow or A/D keys change page through turn, and the
 * contents page can jump straight to a chapter through a hit test that repeats its layout
 * arithmetic. Entity portraits are built on first use from the client world and kept in a
 * per-screen cache.
 */
package com.galrivia.client.gui;

import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5481;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Holds the current page index and the portrait cache; a new instance starts on page 0 with an
 * empty cache.
 */
public class BowyersGuideScreen extends class_437 {

    // ── Palette: antique ink on vellum with brass accents ─────────────────
    private static final int INK = 0xFF3A2A18;
    private static final int INK_DIM = 0xFF7A6A4A;
    private static final int INK_TITLE = 0xFF8A2A18;
    private static final int INK_SUB = 0xFF3F5A86;
    private static final int BORDER = 0xFFCDB98E;
    private static final int SHADE = 0xFFDFD0AC;
    private static final int BRASS = 0xFFCDA64F;
    private static final int BRASS_HI = 0xFFEAD08A;
    private static final int RIVET = 0xFF8E6E30;
    private static final int FRAME = 0xFF5C4526;
    private static final int ARROW = 0xFF6B4A2B;
    private static final int ARROW_HOVER = 0xFF9E3325;

    /**
     * Fixed book size in pixels. left() and top() centre it, and every page places its content by
     * hard-coded offsets from those corners, so changing these shifts all layouts.
     */
    private static final int BOOK_W = 320;
    private static final int BOOK_H = 226;
    /**
     * Slot edge in pixels; grid text columns start SLOT + 8 to the right of the slot's x.
     */
    private static final int SLOT = 18;
    // ── Chapter list ──────────────────────────────────────────────────────
    private static final int PAGE_COUNT = 28;
    /**
     * Each entry pairs a key suffix under guide.trick_quiver.toc. with the page it opens, stored
     * as text. indexHit parses the second value with Integer.parseInt, so it must be a decimal
     * integer. Fifteen entries split into columns of eight and seven.
     */
    private static final String[][] CHAPTERS = {
        {"concept", "3"},
        {"bows", "5"},
        {"arrows", "7"},
        {"attach", "10"},
        {"benches", "12"},
        {"revolver", "15"},
        {"turret", "16"},
        {"cores", "17"},
        {"defenses", "18"},
        {"allies", "19"},
        {"structures", "20"},
        {"dungeon", "21"},
        {"bosses", "22"},
        {"coregear", "25"},
        {"armor", "26"},
    };

    /**
     * Zero-based page shown. Only turn and the index click change it, and both keep it within
     * 0..PAGE_COUNT-1.
     */
    private int page = 0;

    /**
     * Portraits keyed by entity type. A failed build is stored as null as well, so creation is not
     * retried for that type.
     */
    private final Map<class_1299<?>, class_1309> entityCache = new HashMap<>();
    /**
     * Built through entityForFresh rather than the cache, so the transformed instance never
     * replaces the plain Kiko portrait on page 23.
     */
    private class_1309 kikoAwakened; // Kiko in its transformed pose for the awakened portrait

    public BowyersGuideScreen() {
        super(class_2561.method_43471("guide.trick_quiver.title"));
    }

    /**
     * Centres horizontally with integer division; a width of 400 gives (400 - 320) / 2 = 40, and a
     * width below BOOK_W gives a negative edge.
     */
    private int left() {
        return (this.field_22789 - BOOK_W) / 2;
    }

    /**
     * Same centring vertically; a height of 300 gives (300 - 226) / 2 = 37.
     */
    private int top() {
        return (this.field_22790 - BOOK_H) / 2;
    }

    // ── Rendering ─────────────────────────────────────────────────────────
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The parent draw runs first; a dark colour with alpha 0xC0 is then laid over the full
        // field_22789 by field_22790 area, and the book is drawn on top of it.
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0100C08);
        int left = left(), top = top();
        // The vertical centre line of the book; the two-column pages, the index's second column
        // and the page counter all align to it.
        int spineX = left + BOOK_W / 2;

        GuiTheme.panel(g, left, top, BOOK_W, BOOK_H);   // shared old-book panel frame
        drawParchment(g, left + 6, top + 6); // vellum grain on the inner page

        // Each case maps one page index to its drawer. Pages 12 to 15 share drawFeatureBlock, and
        // pages 22 to 24 share drawBossPage, with page 24 asking for the transformed Kiko. The
        // page numbers stored in CHAPTERS must point at these cases.
        switch (page) {
            case 0 -> drawCover(g, left, top);
            case 1 -> drawUsage(g, left, top);
            case 2 -> drawIndex(g, left, top, spineX, mouseX, mouseY);
            case 3 -> drawConcept(g, left, top);
            case 4 -> drawFirstStep(g, left, top);
            case 5 -> drawBows(g, left, top);
            case 6 -> drawArrowBasics(g, left, top);
            case 7 -> drawArrows1(g, left, top);
            case 8 -> drawArrows2(g, left, top);
            case 9 -> drawAttachIntro(g, left, top, spineX);
            case 10 -> drawAttach1(g, left, top);
            case 11 -> drawAttach2(g, left, top);
            case 12 -> drawFeatureBlock(g, left, top, spineX, "benchA", new class_1799(ModBlocks.ARROW_WORKBENCH), 3, 2.5f);
            case 13 -> drawFeatureBlock(g, left, top, spineX, "benchB", new class_1799(ModBlocks.ARCHERS_WORKBENCH), 4, 2.5f);
            case 14 -> drawFeatureBlock(g, left, top, spineX, "benchC", new class_1799(ModBlocks.BOW_WORKBENCH), 3, 2.5f);
            case 15 -> drawFeatureBlock(g, left, top, spineX, "revolver", new class_1799(ModItems.CLOCKWORK_REVOLVER), 4, 2.5f);
            case 16 -> drawTurret(g, left, top, spineX);
            case 17 -> drawCores(g, left, top);
            case 18 -> drawDefenses(g, left, top);
            case 19 -> drawAllies(g, left, top);
            case 20 -> drawStructures(g, left, top);
            case 21 -> drawDungeonItems(g, left, top);
            case 22 -> drawBossPage(g, left, top, "boss.asura", ModEntities.ASURA_BOSS, false);
            case 23 -> drawBossPage(g, left, top, "boss.kiko", ModEntities.KIKO_WARDEN, false);
            case 24 -> drawBossPage(g, left, top, "boss.kiko2", ModEntities.KIKO_WARDEN, true);
            case 25 -> drawCoreGear(g, left, top);
            case 26 -> drawArmor(g, left, top);
            case 27 -> drawOutro(g, left, top);
            // Reached only if page leaves 0..27, which turn and the index click prevent; such a
            // page would show just the frame and navigation.
            default -> {
            }
        }
        // Drawn after the page content so the arrows and counter sit above anything a page draws.
        drawNav(g, left, top, spineX, mouseX, mouseY);
    }

    // ── Page 0: Cover ─────────────────────────────────────────────────────
    private void drawCover(class_332 g, int left, int top) {
        int cx = left + BOOK_W / 2;
        // A 200 by 60 plate centred on the spine, 56 pixels below the book top. The next lines
        // give it a 2-pixel outer rim, a fill, a light top edge and a dark bottom edge.
        int pw = 200, ph = 60, px = cx - pw / 2, py = top + 56;
        g.method_25294(px - 2, py - 2, px + pw + 2, py + ph + 2, RIVET);
        g.method_25294(px, py, px + pw, py + ph, 0xFFF0E6CD);
        g.method_25294(px, py, px + pw, py + 1, BRASS_HI);
        g.method_25294(px, py + ph - 1, px + pw, py + ph, RIVET);
        // The title at double scale sits 12 pixels into the plate, with the flourish at 40 and the
        // subtitle at 46 stacked below it, all inside the 60-pixel plate.
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.title"), cx, py + 12, 2.0f, INK_TITLE);
        flourish(g, cx, py + 40, 80);
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.cover.sub"), cx, py + 46, 1.0f, INK_DIM);

        // The tagline and the open hint are placed at fixed heights, not relative to the plate.
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.cover.tagline"), cx, top + 150, 1.1f, INK);
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.cover.open"), cx, top + BOOK_H - 40,
                1.0f, INK_DIM);
    }

    // ── Page 1: Usage ─────────────────────────────────────────────────────
    private void drawUsage(class_332 g, int left, int top) {
        int x = left + 24, y = top + 24;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.usage.title"), x, y, 1.6f, INK_TITLE);
        divider(g, x, y + 22, 240);
        // Lines start 34 below the title, which leaves room for the 1.6-scaled title and the
        // divider at y + 22.
        y += 34;
        for (String k : new String[]{"usage.l1", "usage.l2", "usage.l3", "usage.l4"}) {
            g.method_51439(this.field_22793, class_2561.method_43471("guide.trick_quiver." + k), x, y, INK, false);
            y += 15;
        }
    }

    // ── Page 2: Index ─────────────────────────────────────────────────────
    private void drawIndex(class_332 g, int left, int top, int spineX, int mx, int my) {
        int x = left + 24, y = top + 22;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.toc.title"), x, y, 1.6f, INK_TITLE);
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.toc.subtitle"), x, y + 22, 1.0f, INK_DIM);

        // The list origin, column x and row step here must match indexHit exactly, or clicks would
        // open a different chapter than the one highlighted.
        int listY = top + 22 + 38;
        int col2 = spineX + 8;
        // Rounds up so the left column takes any odd entry: 15 chapters give 8 rows on the left
        // and 7 on the right.
        int rowsPerCol = (CHAPTERS.length + 1) / 2;
        for (int i = 0; i < CHAPTERS.length; i++) {
            int cx = i < rowsPerCol ? x : col2;
            // i % rowsPerCol restarts the row count in the second column; entry 8, "defenses",
            // lands on row 0 of the right column.
            int cy = listY + (i % rowsPerCol) * 18;
            // The hover box spans 134 by 14 pixels from (cx - 2, cy - 2), the same box indexHit
            // tests.
            boolean hov = mx >= cx - 2 && mx < cx + 132 && my >= cy - 2 && my < cy + 12;
            g.method_25294(cx - 1, cy + 5, cx + 4, cy + 6, BRASS);
            class_2561 label = class_2561.method_43471("guide.trick_quiver.toc." + CHAPTERS[i][0]);
            g.method_51439(this.field_22793, label, cx + 8, cy, hov ? INK_TITLE : INK, false);
            String num = CHAPTERS[i][1];
            // Right-aligns the page number so it ends at cx + 124, inside the 132-pixel hover
            // width.
            g.method_51433(this.field_22793, num, cx + 124 - this.field_22793.method_1727(num), cy, INK_DIM, false);
        }
    }

    /**
     * Page number of the chapter under the cursor in the index, or -1.
     */
    private int indexHit(int mx, int my) {
        // Recomputes the drawIndex layout instead of sharing it, so the two methods must be
        // changed together.
        int left = left(), top = top();
        int spineX = left + BOOK_W / 2;
        int x = left + 24;
        int listY = top + 22 + 38;
        int col2 = spineX + 8;
        int rowsPerCol = (CHAPTERS.length + 1) / 2;
        // Left-column boxes span left + 22 to left + 156 and right-column boxes left + 166 to left
        // + 300. Rows are 18 apart and boxes 14 tall, so at most one box matches.
        for (int i = 0; i < CHAPTERS.length; i++) {
            int cx = i < rowsPerCol ? x : col2;
            int cy = listY + (i % rowsPerCol) * 18;
            if (mx >= cx - 2 && mx < cx + 132 && my >= cy - 2 && my < cy + 12) {
                // The returned value is a page index taken from CHAPTERS, not the entry's position
                // in the array.
                return Integer.parseInt(CHAPTERS[i][1]);
            }
        }
        return -1;
    }

    // ── Page 3: Concept ───────────────────────────────────────────────────
    private void drawConcept(class_332 g, int left, int top) {
        int x = left + 24, y = top + 24;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.concept.title"), x, y, 1.6f, INK_TITLE);
        divider(g, x, y + 22, 240);
        y += 34;
        // drawWrapped returns the y below its last line, so the flourish and the note follow the
        // body however many lines it wraps to.
        y = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.concept.body"), x, y, 260,
                INK, 13) + 6;
        flourish(g, left + BOOK_W / 2, y + 4, 70);
        y += 16;
        drawWrapped(g, class_2561.method_43471("guide.trick_quiver.concept.note"), x, y, 260,
                INK_DIM, 12);
    }

    // ── Page 4: First steps ───────────────────────────────────────────────
    private void drawFirstStep(class_332 g, int left, int top) {
        int x = left + 24, y = top + 22;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.firststep.title"), x, y, 1.5f, INK_TITLE);
        divider(g, x, y + 20, 240);
        y += 32;
        // The 4-pixel gap keeps the intro's last line clear of the first step badge.
        y = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.firststep.intro"), x, y, 260, INK_DIM, 12) + 4;
        // Step keys are suffixes; drawSteps prepends guide.trick_quiver. and numbers the steps
        // from 1 in array order.
        drawSteps(g, x, y, 260, new String[]{"firststep.s1", "firststep.s2", "firststep.s3", "firststep.s4"});
    }

    // ── Page 5: Bows ──────────────────────────────────────────────────────
    private void drawBows(class_332 g, int left, int top) {
        // icons, names and descriptions are parallel arrays: index i of each forms one row. icons
        // sets the row count, so the other two need at least as many entries.
        drawItemGrid(g, left, top, "bows.title", "bows.intro",
                new class_1935[]{ModItems.APPRENTICE_BOW, ModItems.MASTER_BOW, ModItems.SHUKI_BOW},
                new String[]{"bows.apprentice", "bows.master", "bows.shuki"},
                new String[]{"bows.apprentice_d", "bows.master_d", "bows.shuki_d"},
                "bows.note");
    }

    // ── Page 6: Arrow basics ──────────────────────────────────────────────
    private void drawArrowBasics(class_332 g, int left, int top) {
        int x = left + 24, y = top + 22;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.arrowbasics.title"), x, y, 1.5f, INK_TITLE);
        divider(g, x, y + 20, 240);
        y += 32;
        y = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.arrowbasics.intro"), x, y, 260, INK, 13) + 4;
        drawSteps(g, x, y, 260, new String[]{"arrowbasics.s1", "arrowbasics.s2", "arrowbasics.s3"});
    }

    // ── Page 7: Arrows I ──────────────────────────────────────────────────
    private void drawArrows1(class_332 g, int left, int top) {
        // A null note key means no note is drawn below the six rows.
        drawItemGrid(g, left, top, "arrows1.title", "arrows.intro",
                new class_1935[]{ModItems.TELEPORT_ARROW, ModItems.EXPLOSIVE_ARROW,
                        ModItems.LIGHTNING_ARROW, ModItems.MINING_ARROW, ModItems.VAMPIRE_ARROW, ModItems.CHAIN_ARROW},
                new String[]{"arrow.teleport", "arrow.explosive", "arrow.lightning",
                        "arrow.mining", "arrow.vampire", "arrow.chain"},
                new String[]{"arrow.teleport_d", "arrow.explosive_d", "arrow.lightning_d",
                        "arrow.mining_d", "arrow.vampire_d", "arrow.chain_d"}, null);
    }

    // ── Page 8: Arrows II ─────────────────────────────────────────────────
    private void drawArrows2(class_332 g, int left, int top) {
        drawItemGrid(g, left, top, "arrows2.title", "arrows.intro2",
                new class_1935[]{ModItems.SIGNAL_ARROW, ModItems.SMOKE_ARROW,
                        ModItems.SCATTER_ARROW, ModItems.TORCH_ARROW, ModItems.RICOCHET_ARROW, ModItems.CORE_ARROW},
                new String[]{"arrow.signal", "arrow.smoke", "arrow.scatter",
                        "arrow.torch", "arrow.ricochet", "arrow.core"},
                new String[]{"arrow.signal_d", "arrow.smoke_d", "arrow.scatter_d",
                        "arrow.torch_d", "arrow.ricochet_d", "arrow.core_d"}, null);
    }

    // ── Page 9: Attachments (intro) ───────────────────────────────────────
    private void drawAttachIntro(class_332 g, int left, int top, int spineX) {
        int x = left + 20, y = top + 22;
        // With x = left + 20 and spineX = left + 160, lw is 146, so this column runs 6 pixels past
        // the spine.
        int lw = spineX - x + 6;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.attachintro.title"), x, y, 1.4f, INK_TITLE);
        divider(g, x, y + 18, lw);
        y += 28;
        y = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.attachintro.intro"), x, y, lw, INK_DIM, 11) + 4;
        drawSteps(g, x, y, lw, new String[]{"attachintro.s1", "attachintro.s2", "attachintro.s3", "attachintro.s4"});

        // Workbench schematic on the right page
        int fs = 110, fx0 = spineX + 16, fy0 = top + 40;
        // A 110-pixel square well that starts 16 pixels right of the spine and 40 below the top.
        drawFramedWell(g, fx0, fy0, fs);
        var pose = g.method_51448();
        pose.method_22903();
        // The offset of 24 is half of the icon's 48-pixel size at 3x, the same 8 * scale rule
        // drawFeatureBlock uses, so the icon is centred in the well.
        pose.method_46416(fx0 + fs / 2f - 24, fy0 + fs / 2f - 24, 0);
        pose.method_22905(3f, 3f, 1f);
        g.method_51427(new class_1799(ModBlocks.ARCHERS_WORKBENCH), 0, 0);
        // Ends the transform opened above before the caption is drawn, so the 3x scale does not
        // reach the caption text.
        pose.method_22909();
        drawCentered(g, class_2561.method_43471("block.trick_quiver.archers_workbench"),
                fx0 + fs / 2, fy0 + fs + 5, 1.0f, INK_TITLE);
    }

    // ── Page 10: Attachments I ────────────────────────────────────────────
    private void drawAttach1(class_332 g, int left, int top) {
        // Four rows of three lines each; drawAttachGrid spaces them by the height available.
        drawAttachGrid(g, left, top, "attach1.title", "attach.intro",
                new class_1935[]{ModItems.FLETCHERS_GLOVE, ModItems.STEEL_POWER_GRIP,
                        ModItems.ARCHERS_SCOPE, ModItems.CRITICAL_TIP},
                new String[]{"attach.glove", "attach.grip", "attach.scope", "attach.critical"},
                new String[]{"attach.glove_d", "attach.grip_d", "attach.scope_d", "attach.critical_d"},
                new String[]{"attach.glove_u", "attach.grip_u", "attach.scope_u", "attach.critical_u"});
    }

    // ── Page 11: Attachments II ───────────────────────────────────────────
    private void drawAttach2(class_332 g, int left, int top) {
        drawAttachGrid(g, left, top, "attach2.title", "attach.intro2",
                new class_1935[]{ModItems.RAPID_TRIGGER, ModItems.LIGHTWEIGHT_HOLDER,
                        ModItems.ONI_RESONATOR},
                new String[]{"attach.rapid", "attach.light", "attach.oni"},
                new String[]{"attach.rapid_d", "attach.light_d", "attach.oni_d"},
                new String[]{"attach.rapid_u", "attach.light_u", "attach.oni_u"});
    }

    // ── Pages 12-15: Workbenches and revolver ─────────────────────────────
    /** A feature page: short intro + a few crafting steps on the left, a schematic of the
     *  featured item in a framed well (with a caption) on the right. {@code iconScale} sets
     *  how large the icon is drawn in the well. */
    private void drawFeatureBlock(class_332 g, int left, int top, int spineX, String pre,
                                   class_1799 icon, int nSteps, float iconScale) {
        // With lx = left + 18 and spineX = left + 160, lw is 144, so the left column ends 2 pixels
        // past the spine.
        int lx = left + 18, ly = top + 20;
        int lw = spineX - lx + 2;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver." + pre + ".title"), lx, ly, 1.35f, INK_TITLE);
        divider(g, lx, ly + 18, lw);
        ly += 26;
        ly = drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + pre + ".intro"), lx, ly, lw, INK_DIM, 11) + 3;
        String[] steps = new String[nSteps];
        // Keys are generated as pre.s1 to pre.sN, so nSteps must match the keys defined for that
        // prefix: pages 13 and 15 pass four, pages 12 and 14 pass three.
        for (int i = 0; i < nSteps; i++) steps[i] = pre + ".s" + (i + 1);
        drawSteps(g, lx, ly, lw, steps);

        int fsize = 100;
        // A 100-pixel well, 16 right of the spine and 42 below the top, with its caption 6 pixels
        // under it.
        int fx0 = spineX + 16, fy0 = top + 42;
        drawFramedWell(g, fx0, fy0, fsize);
        float half = 8f * iconScale; // centre the scaled icon in the well
        var pose = g.method_51448();
        pose.method_22903();
        // With iconScale 2.5, half is 20, so the 40-pixel scaled icon starts 20 pixels left of and
        // above the well centre.
        pose.method_46416(fx0 + fsize / 2f - half, fy0 + fsize / 2f - half, 0);
        pose.method_22905(iconScale, iconScale, 1f);
        g.method_51427(icon, 0, 0);
        pose.method_22909();
        drawCentered(g, class_2561.method_43471("guide.trick_quiver." + pre + ".cap"),
                fx0 + fsize / 2, fy0 + fsize + 6, 1.0f, INK_TITLE);
    }

    // ── Page 16: Turret ───────────────────────────────────────────────────
    private void drawTurret(class_332 g, int left, int top, int spineX) {
        // ── Body: intro + construction steps on the left, schematic on the right ──
        int lx = left + 18, ly = top + 18;
        // Same 144-pixel left column as the feature pages.
        int lw = spineX - lx + 2;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.turret.title"), lx, ly, 1.35f, INK_TITLE);
        divider(g, lx, ly + 17, lw);
        ly += 25;
        ly = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.turret.intro"), lx, ly, lw, INK_DIM, 11) + 3;
        drawSteps(g, lx, ly, lw, new String[]{"turret.s1", "turret.s2", "turret.s3", "turret.s4"});

        // Turret schematic on the right page
        int fsize = 92;
        // This well spans top + 34 to top + 126 on the right-hand side.
        int fx0 = spineX + 18, fy0 = top + 34;
        drawFramedWell(g, fx0, fy0, fsize);
        var pose = g.method_51448();
        pose.method_22903();
        // 20 is half of the icon at 2.5x, matching the 8 * scale centring used elsewhere.
        pose.method_46416(fx0 + fsize / 2f - 20, fy0 + fsize / 2f - 20, 0);
        pose.method_22905(2.5f, 2.5f, 1f);
        g.method_51427(new class_1799(ModBlocks.KARAKURI_TURRET), 0, 0);
        pose.method_22909();
        drawCentered(g, class_2561.method_43471("block.trick_quiver.karakuri_turret"),
                fx0 + fsize / 2, fy0 + fsize + 5, 1.0f, INK_TITLE);

        // The three modules, with what each one buys you.
        int py = top + BOOK_H - 54;
        // py is 54 above the book bottom, 32 above the nav row at BOOK_H - 22; the parts label
        // sits 12 pixels above the slots.
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.turret.parts"), lx, py - 12, 1.0f, INK_SUB);
        class_1935[] parts = {ModItems.TURRET_RANGE_PART, ModItems.TURRET_RATE_PART, ModItems.TURRET_POWER_PART};
        String[] pk = {"turret.range", "turret.rate", "turret.power"};
        // Slots are 96 pixels apart and each label is fitted into 70 pixels. The last label starts
        // at lx + 214 and ends by lx + 284, which is left + 302.
        for (int i = 0; i < 3; i++) {
            int sx = lx + i * 96;
            GuiTheme.slot(g, sx, py);
            g.method_51427(new class_1799(parts[i]), sx + 1, py + 1);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + pk[i]),
                    sx + SLOT + 4, py + 4, 70, INK);
        }
    }

    // ── Page 17: Clockwork cores ──────────────────────────────────────────
    private void drawCores(class_332 g, int left, int top) {
        // Six rows with a note key; drawItemGrid decides whether the note still fits under them.
        drawItemGrid(g, left, top, "cores.title", "cores.intro",
                new class_1935[]{ModItems.CLOCKWORK_CORE_PLAIN, ModItems.CLOCKWORK_CORE_CHAIN,
                        ModItems.CLOCKWORK_CORE_LIGHTNING, ModItems.CLOCKWORK_CORE_EXPLOSIVE,
                        ModItems.CLOCKWORK_CORE_SHACKLE, ModItems.CLOCKWORK_CORE_SCATTER},
                new String[]{"cores.plain", "cores.chain", "cores.lightning", "cores.explosive",
                        "cores.shackle", "cores.scatter"},
                new String[]{"cores.plain_d", "cores.chain_d", "cores.lightning_d", "cores.explosive_d",
                        "cores.shackle_d", "cores.scatter_d"},
                "cores.note");
    }

    // ── Page 18: Defenses ─────────────────────────────────────────────────
    private void drawDefenses(class_332 g, int left, int top) {
        // Blocks and items share one icon array because both are passed as class_1935.
        drawAttachGrid(g, left, top, "defenses.title", "defenses.intro",
                new class_1935[]{ModBlocks.GUARDIAN_STATUE, ModBlocks.KOMAINU_STATUE,
                        ModBlocks.LASER_EMITTER, ModItems.LASER_LINKER},
                new String[]{"defenses.guardian", "defenses.komainu", "defenses.emitter", "defenses.linker"},
                new String[]{"defenses.guardian_d", "defenses.komainu_d", "defenses.emitter_d", "defenses.linker_d"},
                new String[]{"defenses.guardian_u", "defenses.komainu_u", "defenses.emitter_u", "defenses.linker_u"});
    }

    // ── Page 21: Dungeon items ────────────────────────────────────────────
    private void drawDungeonItems(class_332 g, int left, int top) {
        drawAttachGrid(g, left, top, "dungeon.title", "dungeon.intro",
                new class_1935[]{ModItems.SEALING_OFUDA, ModItems.ASURA_BLOOD_SEAL,
                        ModItems.GEAR_KEY, ModItems.CORE_CRYSTAL},
                new String[]{"dungeon.ofuda", "dungeon.seal", "dungeon.key", "dungeon.crystal"},
                new String[]{"dungeon.ofuda_d", "dungeon.seal_d", "dungeon.key_d", "dungeon.crystal_d"},
                new String[]{"dungeon.ofuda_u", "dungeon.seal_u", "dungeon.key_u", "dungeon.crystal_u"});
    }

    // ── Page 26: Oni armor ────────────────────────────────────────────────
    private void drawArmor(class_332 g, int left, int top) {
        drawItemGrid(g, left, top, "armor.title", "armor.intro",
                new class_1935[]{ModItems.ONI_MASK, ModItems.ONI_CUIRASS,
                        ModItems.ONI_GREAVES, ModItems.ONI_BOOTS},
                new String[]{"armor.mask", "armor.cuirass", "armor.greaves", "armor.boots"},
                new String[]{"armor.mask_d", "armor.cuirass_d", "armor.greaves_d", "armor.boots_d"},
                "armor.note");
    }

    // ── Page 20: Structures and maps ──────────────────────────────────────
    private void drawStructures(class_332 g, int left, int top) {
        drawItemGrid(g, left, top, "structures.title", "structures.intro",
                new class_1935[]{ModItems.YASHI_VILLAGE_MAP, ModItems.SHUKISHA_MAP,
                        ModItems.KANAGURA_MAP},
                new String[]{"struct.village", "struct.shukisha", "struct.kanagura"},
                new String[]{"struct.village_d", "struct.shukisha_d", "struct.kanagura_d"},
                "structures.note");
    }

    // ── Page 19: Allies ───────────────────────────────────────────────────
    private void drawAllies(class_332 g, int left, int top) {
        // Types and keys are parallel; each portrait comes from entityFor, so it is built once per
        // type and then reused.
        drawEntityGrid(g, left, top, "allies.title", "allies.intro",
                new class_1299<?>[]{ModEntities.CLOCKWORK_ARCHER, ModEntities.MORIYA_COLOSSUS},
                new String[]{"allies.archer", "allies.komainu"},
                new String[]{"allies.archer_d", "allies.komainu_d"}, "allies.note");
    }

    // ── Pages 22-24: Bosses ───────────────────────────────────────────────
    /**
     * A boss entry: name, role, short body, three attacks and a tip, with a live entity
     * portrait in the well.
     */
    private void drawBossPage(class_332 g, int left, int top, String pre,
                              class_1299<?> type, boolean transformed) {
        // x is left + 22 and the well starts at fx0 = left + 216, so colW = 216 - 22 - 10 = 184
        // and fullW = 272.
        int x = left + 22, y = top + 16;
        int fs = 80, fx0 = left + BOOK_W - 24 - fs, fy0 = top + 16; // every portrait uniform: 80px
        int colW = fx0 - x - 10;             // the text column stops short of the well
        int fullW = BOOK_W - 48;             // full width below the portrait
        drawScaled(g, class_2561.method_43471("guide.trick_quiver." + pre), x, y, 1.3f, INK_TITLE);
        int ty = y + 16;
        ty = drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + pre + "_role"), x, ty, colW, INK_SUB, 11) + 1;
        // The role and body wrap in the narrow column beside the portrait; ty ends below whichever
        // line is last.
        ty = drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + pre + "_body"), x, ty, colW, INK, 11);

        drawFramedWell(g, fx0, fy0, fs);
        // Page 24 passes transformed = true and gets the separate awakened instance, while pages
        // 22 and 23 use the cached instance for their type.
        class_1309 e = transformed ? kikoAwakened() : entityFor(type);
        // The type is passed even for the transformed Kiko, so drawEntityFitted still applies the
        // boss margins.
        drawEntityFitted(g, e, fx0, fy0, fs, type);
        drawCentered(g, class_2561.method_43471("guide.trick_quiver." + pre + "_cap"),
                fx0 + fs / 2, fy0 + fs + 3, 1.0f, INK_TITLE);

        // Attacks start below whichever is lower: the text column, or the caption line at the well
        // bottom plus 13. With short text this gives top + 109 + 3 = top + 112.
        int fy = Math.max(ty, fy0 + fs + 13) + 3;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver.boss.atk_label"),
                x, fy, 1.0f, INK_SUB);
        fy += 12;
        // Keys pre_atk1 to pre_atk3 each get a small square marker and wrap across fullW, less the
        // 9-pixel indent.
        for (int i = 1; i <= 3; i++) {
            g.method_25294(x, fy + 2, x + 4, fy + 6, INK_TITLE);
            fy = drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + pre + "_atk" + i),
                    x + 9, fy, fullW - 9, INK, 11) + 1;
        }
        fy += 2;
        // The label and the tip text are combined into one component, so they wrap together as one
        // paragraph.
        class_2561 tip = class_2561.method_43471("guide.trick_quiver.boss.tip_label").method_27661()
                .method_10852(class_2561.method_43471("guide.trick_quiver." + pre + "_tip"));
        // Lines are counted at the same width drawWrapped uses, so the check matches what would be
        // drawn; the limit is top + 202, just above the nav divider.
        int lines = this.field_22793.method_1728(tip, fullW).size();
        // A tip that cannot fit is not rendered at all rather than half-rendered
        if (fy + lines * 11 <= top + BOOK_H - 24) drawWrapped(g, tip, x, fy, fullW, INK_DIM, 11);
    }

    /** The Kiko Warden in its transformed preview pose, built once and cached. */
    private class_1309 kikoAwakened() {
        // Only a KikoWardenEntity is stored. If creation fails or yields another type, the field
        // stays null, creation is tried again on the next draw, and drawEntityFitted skips the
        // null.
        if (kikoAwakened == null) {
            class_1309 e = entityForFresh(ModEntities.KIKO_WARDEN);
            if (e instanceof KikoWardenEntity k) {
                k.setPreviewTransformed();
                kikoAwakened = k;
            }
        }
        return kikoAwakened;
    }

    // ── Page 25: Core gear ────────────────────────────────────────────────
    private void drawCoreGear(class_332 g, int left, int top) {
        drawItemGrid(g, left, top, "coregear.title", "coregear.intro",
                new class_1935[]{ModItems.SHUKI_BOW, ModItems.CORE_ARROW,
                        ModItems.ONI_RESONATOR, ModItems.ONI_CUIRASS},
                new String[]{"coregear.bow", "coregear.arrow", "coregear.resonator", "coregear.armor"},
                new String[]{"coregear.bow_d", "coregear.arrow_d", "coregear.resonator_d", "coregear.armor_d"},
                "coregear.note");
    }

    // ── Page 27: Epilogue ─────────────────────────────────────────────────
    private void drawOutro(class_332 g, int left, int top) {
        int cx = left + BOOK_W / 2;
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.outro.title"), cx, top + 60, 1.6f, INK_TITLE);
        flourish(g, cx, top + 88, 80);
        // The body starts at top + 104, below the title at 60 and the flourish at 88; the
        // signature stays fixed 44 above the bottom whatever the body length.
        int x = left + 30, y = top + 104;
        y = drawWrapped(g, class_2561.method_43471("guide.trick_quiver.outro.body"), x, y, 260, INK, 13);
        drawCentered(g, class_2561.method_43471("guide.trick_quiver.outro.sign"), cx, top + BOOK_H - 44,
                1.1f, INK_DIM);
    }

    // ── Shared content renderers ──────────────────────────────────────────

    /**
     * Item rows: a slot with the item icon, its name and a one-line description, plus an optional note.
     */
    private void drawItemGrid(class_332 g, int left, int top, String titleKey, String introKey,
                              class_1935[] icons, String[] names, String[] descs,
                              String noteKey) {
        int x = left + 22, y = top + 18;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver." + titleKey), x, y, 1.4f, INK_TITLE);
        divider(g, x, y + 16, 234);
        g.method_51439(this.field_22793, class_2561.method_43471("guide.trick_quiver." + introKey),
                x, top + 38, INK_DIM, false);

        int listTop = top + 50;
        int rowH = 24;
        int tx = x + SLOT + 8;
        // With x = left + 22, tx is left + 48 and tw is 248, so row text can cross the spine and
        // stops 24 short of the right edge.
        int tw = left + BOOK_W - 24 - tx; // ALL the row's width — never only the left page's
        // Rows are a fixed 24 pixels. The name sits 1 below the slot top and the description 11
        // below, and drawFitLine shrinks each to fit instead of wrapping.
        for (int i = 0; i < icons.length; i++) {
            int sy = listTop + i * rowH;
            GuiTheme.slot(g, x, sy);
            g.method_51427(new class_1799(icons[i]), x + 1, sy + 1);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + names[i]), tx, sy + 1, tw, INK_TITLE);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + descs[i]), tx, sy + 11, tw, INK);
        }
        if (noteKey != null) {
            // With three rows the note starts at top + 126, with four at top + 150, and with six
            // at top + 198.
            int ny = listTop + icons.length * rowH + 4;
            // Only room for the note's first line is checked against top + 198. Six rows give 198
            // + 10 > 198, so the note is skipped there.
            if (ny + 10 <= top + BOOK_H - 28) {
                drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + noteKey),
                        x, ny, 260, INK_DIM, 11);
            }
        }
    }

    /**
     * Three-line grid: icon, name, effect, usage.
     */
    private void drawAttachGrid(class_332 g, int left, int top, String titleKey, String introKey,
                                class_1935[] icons, String[] names, String[] effects,
                                String[] usages) {
        int x = left + 22, y = top + 18;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver." + titleKey), x, y, 1.35f, INK_TITLE);
        divider(g, x, y + 16, 234);
        g.method_51439(this.field_22793, class_2561.method_43471("guide.trick_quiver." + introKey),
                x, top + 38, INK_DIM, false);

        // avail is 226 - 28 - 48 = 150.
        int listTop = top + 48;
        int avail = top + BOOK_H - 28 - listTop;
        // Four rows get min(40, 37) = 37 pixels each and three rows get 40. icons must not be
        // empty, or the integer division throws ArithmeticException.
        int rowH = Math.min(40, avail / icons.length); // spread rows over the page, at most 40px each
        int tx = x + SLOT + 8;
        int tw = left + BOOK_W - 24 - tx; // ALL the row's width — never only the left page's
        for (int i = 0; i < icons.length; i++) {
            int sy = listTop + i * rowH;
            GuiTheme.slot(g, x, sy);
            g.method_51427(new class_1799(icons[i]), x + 1, sy + 1);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + names[i]), tx, sy, tw, INK_TITLE);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + effects[i]), tx, sy + 11, tw, INK);
            // The three lines sit 11 apart and use 33 pixels, so rows shorter than that would
            // overlap the next row.
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + usages[i]), tx, sy + 22, tw, INK_DIM);
        }
    }

    /**
     * Entity rows: a framed portrait of each type with its name and description.
     */
    private void drawEntityGrid(class_332 g, int left, int top, String titleKey, String introKey,
                                class_1299<?>[] types, String[] names, String[] descs, String noteKey) {
        int x = left + 22, y = top + 18;
        drawScaled(g, class_2561.method_43471("guide.trick_quiver." + titleKey), x, y, 1.4f, INK_TITLE);
        divider(g, x, y + 16, 234);
        g.method_51439(this.field_22793, class_2561.method_43471("guide.trick_quiver." + introKey),
                x, top + 38, INK_DIM, false);

        int listTop = top + 50;
        int rowH = 60;
        int fs = 54;
        int tx = x + fs + 10;
        // tx is left + 86 and tw is 210; portraits use 54-pixel wells in rows 60 apart.
        int tw = left + BOOK_W - 24 - tx; // ALL the row's width — never only the left page's
        for (int i = 0; i < types.length; i++) {
            int fy0 = listTop + i * rowH;
            drawFramedWell(g, x, fy0, fs);
            drawEntityFitted(g, entityFor(types[i]), x, fy0, fs, types[i]);
            drawFitLine(g, class_2561.method_43471("guide.trick_quiver." + names[i]), tx, fy0 + 6, tw, INK_TITLE);
            // The description wraps freely at 12 per line, starting 18 into the row, under the
            // fitted name.
            drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + descs[i]), tx, fy0 + 18, tw, INK, 12);
        }
        if (noteKey != null) {
            // With two types the note starts at top + 172, and 172 + 10 is within the top + 198
            // limit.
            int ny = listTop + types.length * rowH + 2;
            if (ny + 10 <= top + BOOK_H - 28) {
                drawWrapped(g, class_2561.method_43471("guide.trick_quiver." + noteKey), x, ny, 260, INK_DIM, 11);
            }
        }
    }

    /**
     * Draws numbered steps; returns the Y coordinate of the next free region.
     */
    private int drawSteps(class_332 g, int x, int y, int maxW, String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            // Each badge is a 13-pixel square with a 1-pixel rim, and its number is centred at x +
            // 6.
            g.method_25294(x, y, x + 13, y + 13, RIVET);
            g.method_25294(x + 1, y + 1, x + 12, y + 12, BRASS);
            drawCentered(g, class_2561.method_43470(String.valueOf(i + 1)), x + 6, y + 3, 1.0f, INK);
            int ty = y + 2;
            // Text wraps at maxW - 20 because it starts 18 right of x, beside the badge.
            for (class_5481 line : this.field_22793.method_1728(
                    class_2561.method_43471("guide.trick_quiver." + keys[i]), maxW - 20)) {
                g.method_51430(this.field_22793, line, x + 18, ty, INK, false);
                ty += 11;
            }
            // One line leaves ty at y + 13, so y advances by max(17, 16) = 17; two lines advance
            // it by 27.
            y = Math.max(y + 17, ty + 3); // keep a minimum gap between steps even for short text
        }
        return y;
    }

    // ── Entity portraits ──────────────────────────────────────────────────
    private class_1309 entityFor(class_1299<?> type) {
        // A null type returns before the cache is touched.
        if (type == null) return null;
        // Tests containsKey rather than the value, because a failed build is stored as null and
        // must count as cached.
        if (entityCache.containsKey(type)) return entityCache.get(type);
        class_1309 built = entityForFresh(type);
        entityCache.put(type, built);
        return built;
    }

    /**
     * Builds a new living instance of the type in the client world; null when there is no
     * world, the type is not a living entity, or creation fails.
     */
    private class_1309 entityForFresh(class_1299<?> type) {
        if (type == null) return null;
        try {
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null) return null; // needs a client world
            // A result that is not a class_1309 yields null, as does any Throwable caught below,
            // errors included.
            class_1297 e = type.method_5883(mc.field_1687);
            if (!(e instanceof class_1309 living)) return null;
            return living;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Draws a living entity into the well and fits it there, whatever its size, so the
     *  portrait stays inside the frame. */
    private void drawEntityFitted(class_332 g, class_1309 e, int x, int y, int size, class_1299<?> type) {
        if (e == null) return;
        // Both dimensions are floored at 0.5, so a tiny or zero box cannot push the scale toward
        // infinity.
        float bbH = Math.max(0.5f, e.method_17682());
        float bbW = Math.max(0.5f, e.method_17681());
        float effH = bbH + 0.8f;       // body plus headroom
        float effW = bbW + 0.5f;
        float feetBias = 0f;
        // Both boss types get the wider margin, the transformed Kiko included, since page 24
        // passes KIKO_WARDEN as its type.
        if (type == ModEntities.ASURA_BOSS || type == ModEntities.KIKO_WARDEN) {
            // bosses get extra room around their model box
            effH = bbH + 1.1f;
            effW = bbW + 1.0f;
        } else if (type == ModEntities.MORIYA_COLOSSUS) {
            // wider margin for the colossus
            effH = bbH + 0.7f;
            effW = bbW + 0.9f;
        }
        float pad = size * 0.86f;      // leave a margin around the figure
        // Fits the padded box into 86% of the well along the tighter axis. A box 2 high and 0.6
        // wide in an 80 well gives effH 2.8, effW 1.1 and pad 68.8, so the scale is min(24.6,
        // 62.5), about 24.6.
        float scale = Math.min(pad / effH, pad / effW);
        int cx = x + size / 2;
        float boxH = effH * scale;
        // The bottom of the scaled box sits half its height below the well centre, which centres
        // the box vertically; feetBias is 0, so its term adds nothing.
        int feetY = (int) (y + (size + boxH) / 2f + feetBias * boxH);
        // slight downward tilt, turned a little off front-facing
        Quaternionf bodyRot = new Quaternionf().rotationXYZ(0.16f, 3.5915928F, 3.1415927F);
        class_490.method_48472(g, cx, feetY, scale, new Vector3f(), bodyRot, null, e);
    }

    /**
     * Faint speckle grain across the page.
     */
    private void drawParchment(class_332 g, int left, int top) {
        // The grid starts 12 pixels inside the book, because the caller already passes left + 6
        // and top + 6.
        int w = BOOK_W - 12, h = BOOK_H - 12;
        for (int gx = left + 6; gx < left + w - 6; gx += 7) {
            for (int gy = top + 6; gy < top + h - 6; gy += 7) {
                // Hashes the absolute coordinates, so the speckle pattern is stable from frame to
                // frame but shifts when the book's position changes. Overflow in the int products
                // only wraps, which reshuffles the hash.
                int hsh = gx * 73856093 ^ gy * 19349663;
                // Bits 9 to 14 give 0..63, and only 0 and 1 pass, which is 2 in 64.
                if (((hsh >>> 9) & 63) < 2) { // ~3% speckle
                    g.method_25294(gx, gy, gx + 1, gy + 1, 0x10000000); // a darker speck so it shows on light vellum
                }
            }
        }
    }

    /**
     * A shaded square with a 1-pixel border on each side and a 16-by-2 mark centred 2 pixels above
     * its bottom edge.
     */
    private void drawFramedWell(class_332 g, int x, int y, int size) {
        g.method_25294(x, y, x + size, y + size, SHADE);
        g.method_25294(x, y, x + size, y + 1, BORDER);
        g.method_25294(x, y + size - 1, x + size, y + size, BORDER);
        g.method_25294(x, y, x + 1, y + size, BORDER);
        g.method_25294(x + size - 1, y, x + size, y + size, BORDER);
        g.method_25294(x + size / 2 - 8, y + size - 4, x + size / 2 + 8, y + size - 2, RIVET);
    }

    private void divider(class_332 g, int x, int y, int w) {
        g.method_25294(x, y, x + w, y + 1, BORDER);
    }

    /**
     * Two rules run from half out to 7 pixels from the centre, leaving a gap for the 5-pixel knot
     * drawn at cx.
     */
    private void flourish(class_332 g, int cx, int y, int half) {
        g.method_25294(cx - half, y, cx - 7, y + 1, BORDER);
        g.method_25294(cx + 7, y, cx + half, y + 1, BORDER);
        g.method_25294(cx - 2, y - 2, cx + 3, y + 3, RIVET);
        g.method_25294(cx - 1, y - 1, cx + 2, y + 2, BRASS);
    }

    /**
     * Bottom bar: divider, page arrows and the page counter at the spine.
     */
    private void drawNav(class_332 g, int left, int top, int spineX, int mx, int my) {
        // ay is 22 above the book bottom; method_25402 computes the same ay for its click boxes.
        int ay = top + BOOK_H - 22;
        divider(g, left + 12, ay - 4, BOOK_W - 24);
        // Each arrow is hidden at its end of the book, using the same conditions the click handler
        // checks.
        if (page > 0) {
            // Hover boxes are 18 by 16, while the click boxes in method_25402 are 24 by 18 and
            // start 2 pixels further out.
            boolean hov = inRect(mx, my, left + 14, ay, 18, 16);
            drawScaled(g, class_2561.method_43470("◀"), left + 14, ay, 1.4f, hov ? ARROW_HOVER : ARROW);
        }
        if (page < PAGE_COUNT - 1) {
            boolean hov = inRect(mx, my, left + BOOK_W - 30, ay, 18, 16);
            drawScaled(g, class_2561.method_43470("▶"), left + BOOK_W - 30, ay, 1.4f, hov ? ARROW_HOVER : ARROW);
        }
        // Shown one-based, so page 0 reads "1 / 28".
        String num = (page + 1) + " / " + PAGE_COUNT;
        g.method_51433(this.field_22793, num, spineX - this.field_22793.method_1727(num) / 2, ay + 4, INK_DIM, false);
    }

    // ── Interactions ──────────────────────────────────────────────────────
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; any other button, and any click that misses a target,
        // goes to the parent.
        if (button == 0) {
            int left = left(), top = top();
            int ay = top + BOOK_H - 22;
            // The back arrow is tested only when page > 0, matching drawNav, so an arrow that is
            // not drawn cannot be clicked.
            if (page > 0 && inRect((int) mouseX, (int) mouseY, left + 12, ay, 24, 18)) {
                turn(-1);
                return true;
            }
            if (page < PAGE_COUNT - 1 && inRect((int) mouseX, (int) mouseY, left + BOOK_W - 32, ay, 24, 18)) {
                turn(1);
                return true;
            }
            if (page == 2) { // the contents table: tap any chapter to walk there
                int tgt = indexHit((int) mouseX, (int) mouseY);
                // Bounds the parsed page as well, so a CHAPTERS number outside the book is
                // ignored.
                if (tgt >= 0 && tgt < PAGE_COUNT) {
                    page = tgt;
                    // Plays at pitch 1.1 rather than turn's 1.0.
                    click(1.1f);
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Arrow keys and A/D both turn. The key is reported as handled even when turn refuses to
        // move past either end.
        if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
            turn(1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) {
            turn(-1);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** Advance to the next or previous page. */
    private void turn(int dir) {
        int next = page + dir;
        // A move past either end returns early with no sound and no page change.
        if (next < 0 || next >= PAGE_COUNT) return;
        page = next;
        click(1.0f);
    }

    private void click(float pitch) {
        // field_22787 and its field_1724 are both null-checked before method_5783 runs, so no
        // sound plays when either is absent.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_5783(class_3417.field_17481, 0.7f, pitch);
        }
    }

    // ── Drawing helpers ───────────────────────────────────────────────────
    private void drawScaled(class_332 g, class_2561 text, int x, int y, float scale, int color) {
        var pose = g.method_51448();
        pose.method_22903();
        // The text is drawn at the origin after moving to (x, y), so x and y are in unscaled
        // pixels while only the text's size follows scale.
        pose.method_46416(x, y, 0);
        pose.method_22905(scale, scale, 1f);
        g.method_51439(this.field_22793, text, 0, 0, color, false);
        pose.method_22909();
    }

    private void drawCentered(class_332 g, class_2561 text, int cx, int y, float scale, int color) {
        // The width is measured unscaled, multiplied by scale and truncated; a 100-pixel text at
        // 1.6 is 160 wide and starts 80 pixels left of cx.
        int w = (int) (this.field_22793.method_27525(text) * scale);
        drawScaled(g, text, cx - w / 2, y, scale, color);
    }

    private int drawWrapped(class_332 g, class_2561 text, int x, int y, int maxWidth, int color, int lineH) {
        // Returns y advanced by lineH per wrapped line, so text wrapping to three lines at 11
        // returns y + 33.
        for (class_5481 line : this.field_22793.method_1728(text, maxWidth)) {
            g.method_51430(this.field_22793, line, x, y, color, false);
            y += lineH;
        }
        return y;
    }

    /**
     * A line that MUST stay on its row: shrunk to its column when too wide rather than spilled (names and one-line descriptions will not wrap).
     */
    private void drawFitLine(class_332 g, class_2561 text, int x, int y, int maxW, int color) {
        int w = this.field_22793.method_27525(text);
        // Scales by maxW / w only when the text is too wide; a 140-pixel line fitted into 70 is
        // drawn at 0.5, which halves its height too.
        float sc = w > maxW ? (w > 0 ? (float) maxW / w : 1f) : 1f;
        drawScaled(g, text, x, y, sc, color);
    }

    /**
     * A half-open box: it includes x and y and excludes x + w and y + h.
     */
    private static boolean inRect(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
