// Stand-in for Minecraft's PacketCodecs (class_9135), not the real class.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

/**
 * Primitive packet codecs over a Netty ByteBuf, with var-ints going through the var-long routine.
 */
public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt);
    public static final class_9139<ByteBuf, Float> field_48552 = class_9139.method_56437(ByteBuf::writeFloat, ByteBuf::readFloat);
    /**
     * Unlike Minecraft, which rejects a VarInt longer than 5 bytes, this reads up to 10 bytes and
     * keeps the low 32 bits.
     */
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(
            (buf, v) -> writeVarLong(buf, v & 0xFFFFFFFFL), buf -> (int) readVarLong(buf));
    /** VAR_LONG (zig-zag free, like Minecraft: negative values take 10 bytes). */
    public static final class_9139<ByteBuf, Long> field_48551 = class_9139.method_56437(class_9135::writeVarLong, class_9135::readVarLong);

    private class_9135() {
    }

    /** codec: the value goes through its Codec's NBT form. */
    public static <T> class_9139<ByteBuf, T> method_56368(Codec<T> codec) {
        return class_9139.method_56437((buf, v) -> standin.NbtValue.write(codec.standinEncode(v), buf),
                buf -> codec.standinDecode(standin.NbtValue.read(buf)));
    }

    /** Minecraft's var-int/var-long encoding: 7 bits a byte, high bit = more. */
    private static void writeVarLong(ByteBuf buf, long v) {
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
    }

    private static long readVarLong(ByteBuf buf) {
        long v = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            v |= (long) (b & 0x7F) << shift;
            shift += 7;
            if (shift > 70) throw new IllegalStateException("VarLong too big");
        } while ((b & 0x80) != 0);
        return v;
    }
}
