package com.galrivia.client.gui;

import net.minecraft.class_332;

/** shared repair-bay palette + draw helpers. */
public final class GuiTheme {
    /**
     * Colours are 0xAARRGGBB; the FF prefix makes them fully opaque.
     */
    public static final int FRAME_DARK = 0xFF5C4526, FRAME_WOOD = 0xFFA9895A, FRAME_LIGHT = 0xFFCBAA72;
    public static final int WASHI = 0xFFF0E6CD, WASHI_SHADE = 0xFFDFD0AC, WASHI_LINE = 0xFFCDB98E;
    public static final int BRASS = 0xFFCDA64F, BRASS_LIGHT = 0xFFEAD08A, BRASS_DARK = 0xFF8E6E30;
    public static final int SUNKEN = 0xFFB9A179, SUNKEN_DARK = 0xFF6A553A;
    public static final int SLOT_FILL = 0xFFC9B186, INK = 0x3A2A18, JADE = 0xFF4FA86A;

    private GuiTheme() {}

    /**
     * A 3x3 rivet lit from the top left. Each smaller square paints over the last, leaving a
     * 1-pixel light corner, a 2x2 brass block and a dark rim on the right and bottom.
     */
    public static void stud(class_332 g, int x, int y) {
        g.method_25294(x, y, x + 3, y + 3, BRASS_DARK);
        g.method_25294(x, y, x + 2, y + 2, BRASS);
        g.method_25294(x, y, x + 1, y + 1, BRASS_LIGHT);
    }

    /** a frame panel: dark hairline, wood border, light top/left bevel, washi
     *  centre, washi shadow edge, brass corner studs */
    public static void panel(class_332 g, int x, int y, int w, int h) {
        // Later rectangles paint over earlier ones, so this order builds the bevel. Reordering
        // changes which edge wins at the corners.
        g.method_25294(x, y, x + w, y + h, FRAME_DARK);
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, FRAME_WOOD);
        g.method_25294(x + 1, y + 1, x + w - 1, y + 2, FRAME_LIGHT);
        g.method_25294(x + 1, y + 1, x + 2, y + h - 1, FRAME_LIGHT);
        g.method_25294(x + w - 2, y + 2, x + w - 1, y + h - 1, FRAME_DARK);
        g.method_25294(x + 2, y + h - 2, x + w - 1, y + h - 1, FRAME_DARK);

        // The paper starts 4 pixels in, leaving a 1-pixel hairline and a 3-pixel bevelled wood
        // border.
        g.method_25294(x + 4, y + 4, x + w - 4, y + h - 4, WASHI);
        g.method_25294(x + 4, y + 4, x + w - 4, y + 5, WASHI_SHADE);
        g.method_25294(x + 4, y + h - 5, x + w - 4, y + h - 4, WASHI_SHADE);
        g.method_25294(x + 4, y + 4, x + 5, y + h - 4, WASHI_SHADE);

        // Studs sit 3 pixels in from each edge. With w = 176 the right studs cover x+170 to x+173,
        // mirroring x+3 to x+6 on the left.
        stud(g, x + 3, y + 3);
        stud(g, x + w - 6, y + 3);
        stud(g, x + 3, y + h - 6);
        stud(g, x + w - 6, y + h - 6);
    }

    /** an inset "bay" window: bevelled border drawn OUTSIDE x,y,w,h */
    public static void sunken(class_332 g, int x, int y, int w, int h) {
        // The rim reaches one pixel outside the given box, so a w x h call covers (w+2) x (h+2).
        g.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, BRASS_DARK);
        g.method_25294(x, y, x + w, y + h, SUNKEN);
        g.method_25294(x, y, x + w, y + 1, SUNKEN_DARK);
        g.method_25294(x, y, x + 1, y + h, SUNKEN_DARK);
        g.method_25294(x + w - 1, y + 1, x + w, y + h, FRAME_LIGHT);
        g.method_25294(x + 1, y + h - 1, x + w, y + h, FRAME_LIGHT);
    }

    /** a recessed item slot at (x,y) (16x16 item box). */
    public static void slot(class_332 g, int x, int y) {
        // The frame spans 20 pixels, from x-2 to x+18. At an 18-pixel pitch, neighbouring frames
        // overlap by 2 pixels, and the slot drawn later covers its left neighbour's right rim.
        g.method_25294(x - 2, y - 2, x + 18, y + 18, BRASS_DARK);
        g.method_25294(x - 1, y - 1, x + 17, y + 17, BRASS);
        g.method_25294(x - 1, y - 1, x + 16, y, BRASS_LIGHT);
        g.method_25294(x, y, x + 16, y + 16, SLOT_FILL);
        g.method_25294(x, y, x + 16, y + 1, SUNKEN_DARK);
        g.method_25294(x, y, x + 1, y + 16, SUNKEN_DARK);
    }

    /** an active-slot highlight outline (jade) drawn around a 16x16 box. */
    public static void activeOutline(class_332 g, int x, int y) {
        // A 1-pixel ring just outside the item box. The top and bottom rows run the full 18
        // pixels, so they fill the corners.
        g.method_25294(x - 1, y - 1, x + 17, y, JADE);
        g.method_25294(x - 1, y + 16, x + 17, y + 17, JADE);
        g.method_25294(x - 1, y, x, y + 16, JADE);
        g.method_25294(x + 16, y, x + 17, y + 16, JADE);
    }

    /** a chunky bevelled brass transform arrow with its point at (x+20, y+4). */
    public static void brassArrow(class_332 g, int x, int y) {
        // The arrow covers x to x+20 and y+1 to y+7. The shaft is 2 pixels thick, centred on y+4.
        g.method_25294(x, y + 3, x + 18, y + 5, BRASS_DARK);   // shaft
        g.method_25294(x, y + 3, x + 18, y + 4, BRASS);        // top shade
        g.method_25294(x + 14, y + 1, x + 16, y + 7, BRASS_DARK); // arrowhead wedge
        g.method_25294(x + 16, y + 2, x + 18, y + 6, BRASS_DARK);
        g.method_25294(x + 18, y + 3, x + 20, y + 5, BRASS);      // sharp point (right)
    }
}
