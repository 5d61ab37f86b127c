// Stand-in host: one string or rectangle a DrawContext was asked to draw.
package standin;

/**
 * A draw call recorded by class_332 (DrawContext), with its position already moved by the
 * context's matrix stack (so it is in screen pixels). For a string, text is the string and
 * x2/y2 are its right edge and baseline box (x + width, y + 9); for a fill, text is null.
 */
public record Drawn(String text, int x, int y, int x2, int y2, int color) {
}
