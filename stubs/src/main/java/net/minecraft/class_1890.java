// Stand-in for Minecraft's EnchantmentHelper (class_1890), not the real class.
package net.minecraft;

/** Reads enchantment levels off stacks. */
public final class class_1890 {
    private class_1890() {}

    /** getLevel: the stack's level of the enchantment, 0 when it has none. */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_58657().method_57536(enchantment);
    }
}
