// Stand-in for Minecraft's RegistryWrapper (class_7225), not the real class.
package net.minecraft;


public interface class_7225<T> extends class_7871<T> {
    /** Impl. */
    interface class_7226<T> extends class_7225<T> {
    }

    /** WrapperLookup: registries by key (here every registry of the one game). */
    interface class_7874 {
        <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef);
    }
}
