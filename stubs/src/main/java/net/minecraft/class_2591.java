// Stand-in for Minecraft's BlockEntityType (class_2591), not the real class.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    /**
     * The factory and blocks are dropped here, whereas Minecraft's type keeps them to create block
     * entities and check supported blocks.
     */
    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
    }

    static <T extends class_2586> class_2591<T> standinVanilla(String id, class_5559<? extends T> factory, class_2248... blocks) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60656(id), new class_2591<>(factory, Set.of(blocks)));
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T standinCreate(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }
}
