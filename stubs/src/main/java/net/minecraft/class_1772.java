// Stand-in for Minecraft's EnchantedBookItem (class_1772), not the real class.
package net.minecraft;

/** A book carrying stored enchantments. */
public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        book.method_7978(entry.standinEnchantment, entry.standinLevel);
        return book;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
