// Stand-in for Minecraft's DrawContext (class_332), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector4f;
import standin.Drawn;

/**
 * Draws nothing; records every string and filled rectangle (moved by the matrix stack into screen
 * pixels) so a HUD or screen can be read. Items, textures and entities are looks-only.
 */
public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();
    private final List<Drawn> fills = new ArrayList<>();

    public class_332(int scaledWidth, int scaledHeight) {
        this.width = scaledWidth;
        this.height = scaledHeight;
    }

    /** Strings drawn so far, in order. */
    public List<Drawn> standinDrawn() {
        return drawn;
    }

    /** Rectangles filled so far, in order. */
    public List<Drawn> standinFills() {
        return fills;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(record(null, x1, y1, x2, y2, color));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int w = textRenderer.method_1727(text);
        drawn.add(record(text, x, y, x + w, y + 9, color));
        return x + w + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.standinString(), x, y, color, shadow);
    }

    /** A tooltip box: its lines are drawn from (x + 12, y - 12), 10 px apart, in white. */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            method_51439(textRenderer, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFFFF, true);
        }
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        method_51434(textRenderer, List.of(text), x, y);
    }

    /** Tooltip of a stack: its name line. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        method_51438(textRenderer, stack.method_7964(), x, y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
    }

    public void method_51445(class_1799 stack, int x, int y) {
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    private Drawn record(String text, int x1, int y1, int x2, int y2, int color) {
        Vector4f a = matrices.method_23760().standinPosition().transform(new Vector4f(x1, y1, 0.0F, 1.0F));
        Vector4f b = matrices.method_23760().standinPosition().transform(new Vector4f(x2, y2, 0.0F, 1.0F));
        return new Drawn(text, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color);
    }
}
