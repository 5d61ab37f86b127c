// Stand-in for Minecraft's DynamicRegistryManager (class_5455), not the real class.
package net.minecraft;

/** Every registry of the game, static and data-driven alike (one set per JVM). */
public interface class_5455 extends class_7225.class_7874 {
    /** The one manager of this game. */
    static class_5455 standinShared() {
        return standin.SimpleRegistry.MANAGER;
    }

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return standin.SimpleRegistry.byKey(key);
    }

    @Override
    default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
        return standin.SimpleRegistry.byKey(registryRef);
    }
}
