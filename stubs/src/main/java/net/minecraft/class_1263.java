// Stand-in for Minecraft's Inventory (class_1263), not the real class.
package net.minecraft;

/** A fixed number of item slots. */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    /** removeStack(slot, amount): takes up to amount items out of the slot. */
    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    /** isEmpty. */
    default boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960()) return false;
        }
        return true;
    }

    /** clear. */
    default void method_5448() {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }

    /** getMaxCountPerStack. */
    default int method_5444() {
        return 99;
    }

    /** isValid(slot, stack). */
    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }
}
