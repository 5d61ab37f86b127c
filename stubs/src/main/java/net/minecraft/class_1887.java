// Stand-in for Minecraft's Enchantment (class_1887), not the real class.
package net.minecraft;

/** A data-driven enchantment; the stand-in keeps only its maximum level. */
public final class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int method_8183() {
        return maxLevel;
    }
}
