// Stand-in for Minecraft's PersistentStateManager (class_26), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The world's saved states by id, kept in memory; standinSaveAndReload round-trips them through NBT. */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_18.class_8645<?>> types = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        types.putIfAbsent(id, type);
        return (T) states.computeIfAbsent(id, k -> type.constructor.get());
    }

    /** Host: writes every state to NBT and replaces it with the state read back from that NBT (as a restart would). */
    public void standinSaveAndReload(class_7225.class_7874 registries) {
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            class_2487 nbt = entry.getValue().method_75(new class_2487(), registries);
            class_18 loaded = types.get(entry.getKey()).deserializer.apply(nbt, registries);
            entry.setValue(loaded);
        }
    }
}
