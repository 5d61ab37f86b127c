// Stand-in for Minecraft's StatusEffect (class_1291), not the real class.
package net.minecraft;

/** A status effect kind: category and colour. */
public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 standinCategory() { return category; }

    public int standinColor() { return color; }
}
