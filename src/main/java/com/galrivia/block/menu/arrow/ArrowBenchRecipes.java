/*
 * Builds a fixed catalog of bench entries once, during class initialization, and stores it in an
 * EnumMap keyed by tab. The static block first gives every category an empty list, then the recipe
 * and blockRecipe helpers append entries in the order they are written, which is the order of()
 * returns them. Ingredients are stacks made by the s helpers, so s(item, 3) means three of that
 * item. Readers get entries only through of(), which hands back the per-category list.
 */
package com.galrivia.block.menu.arrow;

import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;

/**
 * Catalog of craftable entries shown by the arrow bench, grouped by category.
 * Ingredient counts are carried by the ingredient stacks themselves.
 */
public final class ArrowBenchRecipes {

    /**
     * One catalog row: the result stack's count is the output amount (10 for TELEPORT_ARROW), and
     * ingredients is the unmodifiable List.of copy of the helper's varargs.
     */
    public record Entry(class_1799 result, ArrowBenchCategory category, List<class_1799> ingredients) {
        /**
         * Reads the item of the result stack through method_7909.
         */
        public class_1792 item() {
            return result.method_7909();
        }
    }

    /**
     * EnumMap iterates in enum declaration order; only the static block writes to it.
     */
    private static final Map<ArrowBenchCategory, List<Entry>> BY_CATEGORY = new EnumMap<>(ArrowBenchCategory.class);

    static {
        // Every category gets its list before any helper runs, because the helpers call
        // BY_CATEGORY.get(cat).add with no null check, and an unseeded category would throw
        // NullPointerException there.
        for (ArrowBenchCategory c : ArrowBenchCategory.values()) {
            BY_CATEGORY.put(c, new ArrayList<>());
        }

        // --- arrows ---
        recipe(ArrowBenchCategory.ARROWS, ModItems.TELEPORT_ARROW, 10,
                s(class_1802.field_8107, 3), s(class_1802.field_8183), s(class_1802.field_8634));
        recipe(ArrowBenchCategory.ARROWS, ModItems.EXPLOSIVE_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_8054, 3));
        recipe(ArrowBenchCategory.ARROWS, ModItems.LIGHTNING_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_27022, 2), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.ARROWS, ModItems.MINING_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_8675, 4), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.ARROWS, ModItems.SIGNAL_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_27022), s(class_1802.field_27063));
        recipe(ArrowBenchCategory.ARROWS, ModItems.SMOKE_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_8054, 2), s(class_1802.field_8713));
        recipe(ArrowBenchCategory.ARROWS, ModItems.SCATTER_ARROW, 10,
                s(class_1802.field_8107, 2), s(class_1802.field_8054, 2), s(class_1802.field_8153));
        // From this entry on, each arrow recipe yields 8 per craft instead of 10.
        recipe(ArrowBenchCategory.ARROWS, ModItems.VAMPIRE_ARROW, 8,
                s(class_1802.field_8107, 2), s(class_1802.field_8680), s(class_1802.field_8725, 2));
        recipe(ArrowBenchCategory.ARROWS, ModItems.CHAIN_ARROW, 8,
                s(class_1802.field_8107, 2), s(class_1802.field_23983), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.ARROWS, ModItems.TORCH_ARROW, 8,
                s(class_1802.field_8107, 2), s(class_1802.field_27022, 2), s(class_1802.field_8810));
        recipe(ArrowBenchCategory.ARROWS, ModItems.RICOCHET_ARROW, 8,
                s(class_1802.field_8107, 2), s(class_1802.field_27022, 2), s(class_1802.field_8777));
        recipe(ArrowBenchCategory.ARROWS, ModItems.CORE_ARROW, 8,
                s(class_1802.field_8107, 6), s(ModItems.CORE_CRYSTAL));
        // Both ingredients use the one-argument s, so neither carries an explicit count.
        recipe(ArrowBenchCategory.ARROWS, ModItems.CLOCKWORK_BOLT, 8,
                s(class_1802.field_8620), s(class_1802.field_8145));

        // --- blocks ---
        blockRecipe(ArrowBenchCategory.BLOCKS, ModBlocks.ARROW_WORKBENCH,
                s(class_1802.field_8107, 3), s(class_1802.field_8465, 3), s(class_1802.field_8118, 3));
        // No count argument, so the result uses the single-argument stack constructor's default
        // count.
        blockRecipe(ArrowBenchCategory.BLOCKS, ModBlocks.ARCHERS_WORKBENCH,
                s(class_1802.field_8620, 5), s(class_1802.field_8102), s(class_1802.field_8118, 3));
        blockRecipe(ArrowBenchCategory.BLOCKS, ModBlocks.BOW_WORKBENCH,
                s(class_1802.field_8118, 5), s(class_1802.field_8276, 2), s(class_1802.field_8102));
        // Ingredient lists may have any length, because the helpers take varargs; this entry has
        // four.
        blockRecipe(ArrowBenchCategory.BLOCKS, ModBlocks.KARAKURI_TURRET,
                s(class_1802.field_8118, 4), s(class_1802.field_8276, 4), s(class_1802.field_8102), s(class_1802.field_8725));
        blockRecipe(ArrowBenchCategory.BLOCKS, ModBlocks.LASER_EMITTER,
                s(class_1802.field_8620, 4), s(class_1802.field_8793), s(class_1802.field_27063, 2), s(class_1802.field_8280));

        // --- blocks (turret parts) ---
        recipe(ArrowBenchCategory.BLOCKS, ModItems.TURRET_POWER_PART,
                s(class_1802.field_8620, 4), s(class_1802.field_8145));
        // Turret parts are items listed under BLOCKS, so they go through recipe rather than
        // blockRecipe and skip its method_7960 check.
        recipe(ArrowBenchCategory.BLOCKS, ModItems.TURRET_RANGE_PART,
                s(class_1802.field_27022, 2), s(class_1802.field_8620), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.BLOCKS, ModItems.TURRET_RATE_PART,
                s(class_1802.field_8725, 4), s(class_1802.field_8620));

        // --- items ---
        recipe(ArrowBenchCategory.ITEMS, ModItems.APPRENTICE_BOW,
                s(class_1802.field_8102, 2), s(class_1802.field_8620, 2), s(class_1802.field_8276), s(class_1802.field_8287));
        recipe(ArrowBenchCategory.ITEMS, ModItems.CLOCKWORK_REVOLVER,
                s(class_1802.field_27022, 4), s(ModItems.CLOCKWORK_CORE_UNIT), s(class_1802.field_8773), s(class_1802.field_27071), s(class_1802.field_8725, 2));
        recipe(ArrowBenchCategory.ITEMS, ModItems.FLETCHERS_GLOVE,
                s(class_1802.field_8745, 5), s(class_1802.field_8153), s(class_1802.field_8276));
        recipe(ArrowBenchCategory.ITEMS, ModItems.STEEL_POWER_GRIP,
                s(class_1802.field_8620, 4), s(class_1802.field_8745));
        recipe(ArrowBenchCategory.ITEMS, ModItems.ARCHERS_SCOPE,
                s(class_1802.field_8620, 4), s(class_1802.field_8141, 4), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.ITEMS, ModItems.CRITICAL_TIP,
                s(class_1802.field_8145, 4), s(class_1802.field_8725));
        recipe(ArrowBenchCategory.ITEMS, ModItems.RAPID_TRIGGER,
                s(class_1802.field_8620, 4), s(class_1802.field_8725, 4), s(class_1802.field_8249));
        recipe(ArrowBenchCategory.ITEMS, ModItems.LIGHTWEIGHT_HOLDER,
                s(class_1802.field_8153, 3), s(class_1802.field_8276, 2));
        recipe(ArrowBenchCategory.ITEMS, ModItems.BOWYERS_NOTEBOOK,
                s(class_1802.field_8529), s(class_1802.field_8153), s(class_1802.field_8276));
        // MASTER_BOW consumes APPRENTICE_BOW, itself an entry in this tab, and the next entry
        // consumes MASTER_BOW, forming a three-step chain.
        recipe(ArrowBenchCategory.ITEMS, ModItems.MASTER_BOW,
                s(ModItems.APPRENTICE_BOW), s(class_1802.field_8477, 3), s(class_1802.field_8695, 2), s(class_1802.field_8287, 3));
        recipe(ArrowBenchCategory.ITEMS, ModItems.SHUKI_BOW,
                s(ModItems.MASTER_BOW), s(ModItems.CORE_CRYSTAL, 8));
        recipe(ArrowBenchCategory.ITEMS, ModItems.ONI_RESONATOR,
                s(ModItems.CORE_CRYSTAL, 6), s(class_1802.field_22020));
        // The ONI pieces each take only CORE_CRYSTAL; the count alone differs between them (5, 7,
        // 7, 4).
        recipe(ArrowBenchCategory.ITEMS, ModItems.ONI_MASK,
                s(ModItems.CORE_CRYSTAL, 5));
        recipe(ArrowBenchCategory.ITEMS, ModItems.ONI_CUIRASS,
                s(ModItems.CORE_CRYSTAL, 7));
        recipe(ArrowBenchCategory.ITEMS, ModItems.ONI_GREAVES,
                s(ModItems.CORE_CRYSTAL, 7));
        recipe(ArrowBenchCategory.ITEMS, ModItems.ONI_BOOTS,
                s(ModItems.CORE_CRYSTAL, 4));
        recipe(ArrowBenchCategory.ITEMS, ModItems.YASHI_VILLAGE_MAP,
                s(class_1802.field_8407, 2), s(class_1802.field_8687, 2), s(class_1802.field_8251));
        // Last entry written, so it is the last element of the ITEMS list.
        recipe(ArrowBenchCategory.ITEMS, ModItems.LASER_LINKER,
                s(class_1802.field_8620, 2), s(class_1802.field_8725, 2), s(class_1802.field_27063));
    }

    /**
     * Leaves the ingredient count to the stack constructor's default.
     */
    private static class_1799 s(class_1792 item) {
        return new class_1799(item);
    }

    /**
     * Example: s(class_1802.field_8107, 3) is a single ingredient stack of count 3.
     */
    private static class_1799 s(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    /**
     * A null result is skipped without an error, so a registry field that is still null when this
     * class initializes simply leaves that entry out.
     */
    private static void recipe(ArrowBenchCategory cat, class_1792 result, class_1799... ingredients) {
        if (result == null) return;
        BY_CATEGORY.get(cat).add(new Entry(new class_1799(result), cat, List.of(ingredients)));
    }

    /**
     * Same as the uncounted form, but the result stack gets the given count; passing 10 makes a
     * result stack of 10.
     */
    private static void recipe(ArrowBenchCategory cat, class_1792 result, int count, class_1799... ingredients) {
        if (result == null) return;
        BY_CATEGORY.get(cat).add(new Entry(new class_1799(result, count), cat, List.of(ingredients)));
    }

    /**
     * Besides the null skip, the entry is dropped when the stack built from the block reports
     * method_7960 true, so such a block never appears in the tab.
     */
    private static void blockRecipe(ArrowBenchCategory cat, class_2248 result, class_1799... ingredients) {
        if (result == null) return;
        class_1799 stack = new class_1799(result);
        if (stack.method_7960()) return;
        BY_CATEGORY.get(cat).add(new Entry(stack, cat, List.of(ingredients)));
    }

    /**
     * Counted form of blockRecipe, with the same null and method_7960 skips as the uncounted form.
     */
    private static void blockRecipe(ArrowBenchCategory cat, class_2248 result, int count, class_1799... ingredients) {
        if (result == null) return;
        class_1799 stack = new class_1799(result, count);
        if (stack.method_7960()) return;
        BY_CATEGORY.get(cat).add(new Entry(stack, cat, List.of(ingredients)));
    }

    /**
     * Returns the stored list itself, not a copy. The empty List.of default is reached only when
     * cat is null, since every constant was seeded; EnumMap returns null for a null key, so
     * getOrDefault falls back.
     */
    public static List<Entry> of(ArrowBenchCategory cat) {
        return BY_CATEGORY.getOrDefault(cat, List.of());
    }

    /**
     * Private constructor: the class holds only static members and has no instances.
     */
    private ArrowBenchRecipes() {
    }
}
