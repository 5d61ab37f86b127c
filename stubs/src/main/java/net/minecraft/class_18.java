// Stand-in for Minecraft's PersistentState (class_18), not the real class.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    private boolean dirty;

    /** markDirty: only dirty states are written when the world saves. */
    public void method_80() {
        dirty = true;
    }

    /** isDirty. */
    public boolean standinIsDirty() {
        return dirty;
    }

    /** setDirty (the manager clears the flag once the state is saved). */
    public void standinSetDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public static final class class_8645<T extends class_18> {
        final Supplier<T> constructor;
        final BiFunction<class_2487, class_7225.class_7874, T> deserializer;

        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 dataFixType) {
            this.constructor = constructor;
            this.deserializer = deserializer;
        }
    }
}
