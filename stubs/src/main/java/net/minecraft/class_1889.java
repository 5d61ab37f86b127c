// Stand-in for Minecraft's EnchantmentLevelEntry (class_1889), not the real class.
package net.minecraft;

/** An enchantment with a level. */
public final class class_1889 {
    public final class_6880<class_1887> standinEnchantment;
    public final int standinLevel;

    public class_1889(class_6880<class_1887> enchantment, int level) {
        this.standinEnchantment = enchantment;
        this.standinLevel = level;
    }
}
