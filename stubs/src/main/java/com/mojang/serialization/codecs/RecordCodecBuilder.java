// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder, not the real class.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.class_2487;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec (its map codec and getter), or the finished record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O, F> RecordCodecBuilder<O, F> standinOf(MapCodec<F> field, Function<O, F> getter) {
        return new RecordCodecBuilder<>(field, getter);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return b.field;
    }

    private void write(O value, class_2487 into) {
        field.standinEncode(getter.apply(value), into);
    }

    private F read(class_2487 from) {
        return field.standinDecode(from);
    }

    private static <O> RecordCodecBuilder<O, O> record(java.util.function.BiConsumer<O, class_2487> enc, Function<class_2487, O> dec) {
        return new RecordCodecBuilder<>(new MapCodec<>() {
            @Override
            public void standinEncode(O v, class_2487 into) {
                enc.accept(v, into);
            }

            @Override
            public O standinDecode(class_2487 from) {
                return dec.apply(from);
            }
        }, Function.identity());
    }

    /** Collects the fields of a record. */
    public static final class Instance<O> {
        /**
         * Only one to three fields can be grouped here; the real Instance.group takes up to
         * sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> ctor) {
            // Fields are read one after another and the first failure throws, where the real
            // builder returns an error DataResult; the instance argument goes unused.
            return record((v, c) -> f1.write(v, c), c -> ctor.apply(f1.read(c)));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> ctor) {
            return record((v, c) -> {
                f1.write(v, c);
                f2.write(v, c);
            }, c -> ctor.apply(f1.read(c), f2.read(c)));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> ctor) {
            return record((v, c) -> {
                f1.write(v, c);
                f2.write(v, c);
                f3.write(v, c);
            }, c -> ctor.apply(f1.read(c), f2.read(c), f3.read(c)));
        }
    }
}
