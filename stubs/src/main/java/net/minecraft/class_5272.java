// Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Item -> (property id -> provider); item models read these numbers. */
public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> ITEM_SPECIFIC = new HashMap<>();

    private class_5272() {}

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        ITEM_SPECIFIC.computeIfAbsent(item, k -> new HashMap<>()).put(id, provider);
    }

    /** The provider registered for that item and property, or null (Minecraft's get). */
    public static class_6395 standinGet(class_1792 item, class_2960 id) {
        Map<class_2960, class_6395> byId = ITEM_SPECIFIC.get(item);
        return byId == null ? null : byId.get(id);
    }
}
