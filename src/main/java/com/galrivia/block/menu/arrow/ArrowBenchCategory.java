/*
 * Defines the three bench tabs; each pairs a key, which builds its translation key, with a
 * supplier that produces the tab's icon stack.
 */
package com.galrivia.block.menu.arrow;

import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Tab categories of the arrow bench screen.
 */
public enum ArrowBenchCategory {
    ARROWS("arrows", () -> new class_1799(ModItems.TELEPORT_ARROW)),
    BLOCKS("blocks", () -> new class_1799(ModBlocks.ARROW_WORKBENCH)),
    ITEMS("items", () -> new class_1799(ModItems.APPRENTICE_BOW));

    private final String key;
    private final Supplier<class_1799> icon;

    ArrowBenchCategory(String key, Supplier<class_1799> icon) {
        this.key = key;
        this.icon = icon;
    }

    public String key() {
        return key;
    }

    /**
     * The supplier runs on every call, so the ModItems or ModBlocks field is read at call time and
     * a fresh stack is returned each time; if that stack reports method_7960 true, a
     * class_1802.field_8077 stack is returned instead.
     */
    public class_1799 icon() {
        class_1799 s = icon.get();
        return s.method_7960() ? new class_1799(class_1802.field_8077) : s;
    }

    public String langKey() {
        // Example: ITEMS yields screen.trick_quiver.arrow_bench.tab.items.
        return "screen.trick_quiver.arrow_bench.tab." + key;
    }
}
