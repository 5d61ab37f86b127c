// Stand-in for Mojang's DataFixerUpper MapCodec, not the real class.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

import java.util.function.Function;
import java.util.function.Supplier;

/** Reads and writes a value as entries of an NBT compound. */
public abstract class MapCodec<A> {
    public abstract void standinEncode(A value, class_2487 into);

    public abstract A standinDecode(class_2487 from);

    /** A codec with no fields that always gives the supplied value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public void standinEncode(A v, class_2487 into) {
            }

            @Override
            public A standinDecode(class_2487 from) {
                return value.get();
            }
        };
    }

    static <A> MapCodec<A> standinField(Codec<A> codec, String name, A defaultValue, boolean optional) {
        return new MapCodec<>() {
            @Override
            public void standinEncode(A v, class_2487 into) {
                if (v != null) into.method_10566(name, codec.standinEncode(v));
            }

            @Override
            public A standinDecode(class_2487 from) {
                class_2520 e = from.method_10580(name);
                if (e == null) {
                    if (optional) return defaultValue;
                    // A missing required key throws; the real MapCodec reports it as an error
                    // DataResult and throws nothing.
                    throw new IllegalArgumentException("No key " + name + " in " + from);
                }
                return codec.standinDecode(e);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.standinOf(this, getter);
    }

    /** codec: the whole value as one compound. */
    public Codec<A> codec() {
        return Codec.standinOf(v -> {
            class_2487 c = new class_2487();
            standinEncode(v, c);
            return c;
        }, e -> standinDecode((class_2487) e));
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void standinEncode(S v, class_2487 into) {
                self.standinEncode(from.apply(v), into);
            }

            @Override
            public S standinDecode(class_2487 c) {
                return to.apply(self.standinDecode(c));
            }
        };
    }
}
