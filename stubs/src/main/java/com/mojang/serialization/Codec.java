// Stand-in for Mojang's DataFixerUpper Codec, not the real class.
package com.mojang.serialization;

import net.minecraft.class_2520;
import standin.NbtValue;

import java.util.function.Function;

/** Turns a value into NBT and back (the stand-in's only serialized form). */
public interface Codec<A> {
    Codec<Integer> INT = standinOf(NbtValue::ofInt, e -> ((Number) ((NbtValue) e).standinValue()).intValue());
    Codec<Long> LONG = standinOf(NbtValue::ofLong, e -> ((Number) ((NbtValue) e).standinValue()).longValue());
    Codec<Boolean> BOOL = standinOf(b -> NbtValue.ofByte((byte) (b ? 1 : 0)), e -> ((Number) ((NbtValue) e).standinValue()).byteValue() != 0);
    Codec<String> STRING = standinOf(NbtValue::ofString, e -> (String) ((NbtValue) e).standinValue());

    class_2520 standinEncode(A value);

    /**
     * Failures throw here, such as a ClassCastException from the cast in INT on a string tag,
     * where the real Codec returns an error DataResult.
     */
    A standinDecode(class_2520 nbt);

    static <A> Codec<A> standinOf(Function<A, class_2520> encode, Function<class_2520, A> decode) {
        return new Codec<>() {
            @Override
            public class_2520 standinEncode(A value) {
                return encode.apply(value);
            }

            @Override
            public A standinDecode(class_2520 nbt) {
                return decode.apply(nbt);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return standinOf(s -> standinEncode(from.apply(s)), e -> to.apply(standinDecode(e)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.standinField(this, name, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.standinField(this, name, defaultValue, true);
    }
}
