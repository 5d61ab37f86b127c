// Stand-in for Minecraft's PersistentStateManager (class_26), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * The world's saved states by id, kept in memory; standinSaveAndReload round-trips them through NBT.
 * As in Minecraft, a save writes only the states marked dirty; the others keep their last saved NBT.
 */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_18.class_8645<?>> types = new HashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        types.putIfAbsent(id, type);
        return (T) states.computeIfAbsent(id, k -> type.constructor.get());
    }

    /**
     * Host: saves (writes each dirty state to NBT and clears its flag), then replaces every state with the one
     * read back from its saved NBT, or a new one if it was never saved (as a restart would).
     */
    public void standinSaveAndReload(class_7225.class_7874 registries) {
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            class_18 state = entry.getValue();
            if (state.standinIsDirty()) {
                saved.put(entry.getKey(), state.method_75(new class_2487(), registries));
                state.standinSetDirty(false);
            }
        }
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            class_18.class_8645<?> type = types.get(entry.getKey());
            class_2487 nbt = saved.get(entry.getKey());
            entry.setValue(nbt != null ? type.deserializer.apply(nbt, registries) : type.constructor.get());
        }
    }
}
