// Stand-in for Minecraft's DefaultAttributeContainer (class_5132), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base values of the attributes an entity type has; also the per-type default registry of the host. */
public class class_5132 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_6880<class_1320>, Double> bases;

    private class_5132(Map<class_6880<class_1320>, Double> bases) {
        this.bases = bases;
    }

    /** Records the default attributes of a living entity type (called by FabricDefaultAttributeRegistry). */
    public static void standinRegister(class_1299<?> type, class_5133 builder) {
        DEFAULTS.put(type, standinOf(builder));
    }

    public static class_5132 standinOf(class_5133 builder) {
        return new class_5132(new LinkedHashMap<>(builder.bases));
    }

    public static class_5132 standinGet(class_1299<?> type) {
        return DEFAULTS.get(type);
    }

    /** A fresh attribute instance per attribute, for one entity. */
    public Map<class_6880<class_1320>, class_1324> standinInstances() {
        Map<class_6880<class_1320>, class_1324> map = new HashMap<>();
        bases.forEach((a, v) -> map.put(a, new class_1324(a, v)));
        return map;
    }

    /** Collects attribute base values. */
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            bases.put(attribute, base);
            return this;
        }
    }
}
