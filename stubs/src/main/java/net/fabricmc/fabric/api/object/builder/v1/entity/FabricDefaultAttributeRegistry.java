// Stand-in for Fabric API's FabricDefaultAttributeRegistry, not the real class.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

/** Entity type -> default attributes; living entities of a registered type read theirs with standinGet. */
public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132.class_5133> ATTRIBUTES = new LinkedHashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        ATTRIBUTES.put(type, builder);
    }

    /** The registered builder for the type, or null. */
    public static class_5132.class_5133 standinGet(class_1299<?> type) {
        return ATTRIBUTES.get(type);
    }
}
