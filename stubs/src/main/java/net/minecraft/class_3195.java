// Stand-in for Minecraft's Structure (class_3195), not the real class.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    protected final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return MapCodec.unit(() -> factory.apply(new class_7302()));
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    /** Where generation is asked to start a structure. */
    public record class_7149(class_2794 comp_562, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569) {
    }

    /** The start position and the code that adds the structure's pieces. */
    public static final class class_7150 {
        final class_2338 pos;
        final Consumer<class_6130> generator;

        public class_7150(class_2338 pos, Consumer<class_6130> generator) {
            this.pos = pos;
            this.generator = generator;
        }
    }

    /** Biomes, spawn overrides, step and terrain adaptation of a structure; none is modelled. */
    public record class_7302() {
    }
}
