package com.galrivia.item.grimoire;

import com.galrivia.registry.ModItems;
import com.galrivia.structure.ShukishaBuilder;
import com.galrivia.structure.YashiVillage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2382;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Central registry for structure summons, kept in registration order.
 *
 * <p>{@link #get(class_2960)} looks up an entry by id; its
 * {@link Entry#summon} (a {@link SummonInvoker}, typically a static
 * {@code performSummon}) builds the structure.
 *
 * <p>{@link #size} (entries) and {@link #all} expose the full list.
 */
public final class StructureSummonRegistry {
    /**
     * hologramSize is a separate field and is not derived from hologramShape.size().
     */
    public record Entry(
        class_2960 id,
        class_2561 displayName,
        SummonInvoker summon,
        class_2382 hologramSize,
        HologramShape hologramShape,
        class_1792 iconItem
    ) {}

    /**
     * Insertion order drives all(). Re-registering an id replaces its entry but keeps its original
     * position.
     */
    private static final Map<class_2960, Entry> ENTRIES = new LinkedHashMap<>();

    private StructureSummonRegistry() {}

    public static void register(Entry e) { ENTRIES.put(e.id, e); }

    /**
     * Returns null for an id that was never registered.
     */
    public static Entry get(class_2960 id) { return ENTRIES.get(id); }

    /**
     * Copies the values into a new list, so the result does not change with later registrations.
     */
    public static List<Entry> all() {
        return Collections.unmodifiableList(new ArrayList<>(ENTRIES.values()));
    }

    /** Number of registered structures. */
    public static int size() { return ENTRIES.size(); }

    /** Register built-in structures. */
    public static void init() {
        // Each display-name key is structure.trick_quiver plus the id path.
        register(new Entry(
            id("yashi_hut"),
            class_2561.method_43471("structure.trick_quiver.yashi_hut"),
            YashiVillage::performSummon,
            // 外形 ~60W × 26H × 64D
            new class_2382(60, 26, 64),
            HologramShape.yashiHut(),
            ModItems.YASHI_HUT_SUMMON
        ));
        register(new Entry(
            id("shukisha"),
            class_2561.method_43471("structure.trick_quiver.shukisha"),
            ShukishaBuilder::performSummon,
            new class_2382(62, 18, 86),
            HologramShape.shukisha(),
            ModItems.SHUKISHA_SUMMON
        ));
    }

    /**
     * Invokes the entry's summon directly with the given level + player
     * and an empty selection.
     */
    public static void summonDefault(Entry e, class_3218 level, class_1657 player) {
        // Always passes GrimoireSelection.EMPTY.
        e.summon.summon(level, player, GrimoireSelection.EMPTY);
    }

    /**
     * Every id uses the trick_quiver namespace.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("trick_quiver", path);
    }
}
