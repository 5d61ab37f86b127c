// Stand-in for Minecraft's HandledScreens (class_3929), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Menu type -> screen factory, so opening a menu on the client shows its screen. */
public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The screen for a client-side menu of that type, or null if no screen is registered. */
    @SuppressWarnings("unchecked")
    public static class_465<?> standinCreate(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        return provider == null ? null : provider.standinCreate(handler, inventory, title);
    }

    /** Builds a screen for a menu. */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_465<T>> {
        U standinCreate(T handler, class_1661 inventory, class_2561 title);
    }
}
