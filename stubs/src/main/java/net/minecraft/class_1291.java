// Stand-in for Minecraft's StatusEffect (class_1291), not the real class.
package net.minecraft;

/** A status effect kind and its colour. */
public class class_1291 {
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.color = color;
    }

    public int standinColor() { return color; }
}
