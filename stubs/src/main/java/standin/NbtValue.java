// Stand-in host: the NBT primitives (byte, short, int, long, float, double, string, byte and long arrays) and NBT binary IO.
package standin;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class NbtValue implements class_2520 {
    private final byte type;
    private final Object value;

    private NbtValue(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static NbtValue ofByte(byte v) {
        return new NbtValue((byte) 1, v);
    }

    public static NbtValue ofShort(short v) {
        return new NbtValue((byte) 2, v);
    }

    public static NbtValue ofInt(int v) {
        return new NbtValue((byte) 3, v);
    }

    public static NbtValue ofLong(long v) {
        return new NbtValue((byte) 4, v);
    }

    public static NbtValue ofFloat(float v) {
        return new NbtValue((byte) 5, v);
    }

    public static NbtValue ofDouble(double v) {
        return new NbtValue((byte) 6, v);
    }

    public static NbtValue ofByteArray(byte[] v) {
        return new NbtValue((byte) 7, v);
    }

    public static NbtValue ofString(String v) {
        return new NbtValue((byte) 8, v);
    }

    public static NbtValue ofLongArray(long[] v) {
        return new NbtValue((byte) 12, v);
    }

    /** The held Java value (Byte, Short, Integer, Long, Float, Double, String, byte[] or long[]). */
    public Object standinValue() {
        return value;
    }

    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public class_2520 method_10707() {
        if (value instanceof byte[] b) return ofByteArray(b.clone());
        if (value instanceof long[] l) return ofLongArray(l.clone());
        return this;
    }

    @Override
    public String method_10714() {
        if (value instanceof byte[] b) return Arrays.toString(b);
        if (value instanceof long[] l) return Arrays.toString(l);
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NbtValue v) || v.type != type) return false;
        if (value instanceof byte[] b) return Arrays.equals(b, (byte[]) v.value);
        if (value instanceof long[] l) return Arrays.equals(l, (long[]) v.value);
        return Objects.equals(value, v.value);
    }

    @Override
    public int hashCode() {
        if (value instanceof byte[] b) return Arrays.hashCode(b);
        if (value instanceof long[] l) return Arrays.hashCode(l);
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return method_10714();
    }

    /** Writes the element with its type byte in front. */
    public static void write(class_2520 e, ByteBuf buf) {
        buf.writeByte(e.method_10711());
        switch (e.method_10711()) {
            // Each list element is written with its own type byte after an int count, unlike the
            // NBT binary format, which writes the element type once, then the count, then bare
            // payloads.
            case 9 -> {
                class_2499 l = (class_2499) e;
                buf.writeInt(l.size());
                for (class_2520 x : l) write(x, buf);
            }
            // A compound is written as an int count followed by name and typed value pairs,
            // whereas the NBT format writes each entry as type byte, name and payload and ends the
            // compound with an end tag instead of a count.
            case 10 -> {
                class_2487 c = (class_2487) e;
                buf.writeInt(c.method_10541().size());
                for (String k : c.method_10541()) {
                    writeString(k, buf);
                    write(c.method_10580(k), buf);
                }
            }
            case 11 -> {
                int[] a = ((class_2495) e).method_10588();
                buf.writeInt(a.length);
                for (int i : a) buf.writeInt(i);
            }
            default -> {
                Object v = ((NbtValue) e).value;
                switch (e.method_10711()) {
                    case 1 -> buf.writeByte((Byte) v);
                    case 2 -> buf.writeShort((Short) v);
                    case 3 -> buf.writeInt((Integer) v);
                    case 4 -> buf.writeLong((Long) v);
                    case 5 -> buf.writeFloat((Float) v);
                    case 6 -> buf.writeDouble((Double) v);
                    case 7 -> {
                        buf.writeInt(((byte[]) v).length);
                        buf.writeBytes((byte[]) v);
                    }
                    case 8 -> writeString((String) v, buf);
                    case 12 -> {
                        buf.writeInt(((long[]) v).length);
                        for (long l : (long[]) v) buf.writeLong(l);
                    }
                    default -> throw new IllegalArgumentException("Unknown NBT type " + e.method_10711());
                }
            }
        }
    }

    /** Reads an element written by {@link #write}. */
    public static class_2520 read(ByteBuf buf) {
        byte t = buf.readByte();
        switch (t) {
            case 1: return ofByte(buf.readByte());
            case 2: return ofShort(buf.readShort());
            case 3: return ofInt(buf.readInt());
            case 4: return ofLong(buf.readLong());
            case 5: return ofFloat(buf.readFloat());
            case 6: return ofDouble(buf.readDouble());
            case 7: {
                byte[] b = new byte[buf.readInt()];
                buf.readBytes(b);
                return ofByteArray(b);
            }
            case 8: return ofString(readString(buf));
            case 9: {
                class_2499 l = new class_2499();
                for (int n = buf.readInt(); n > 0; n--) l.add(read(buf));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int n = buf.readInt(); n > 0; n--) {
                    String k = readString(buf);
                    c.method_10566(k, read(buf));
                }
                return c;
            }
            case 11: {
                int[] a = new int[buf.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = buf.readInt();
                return new class_2495(a);
            }
            case 12: {
                long[] a = new long[buf.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = buf.readLong();
                return ofLongArray(a);
            }
            default: throw new IllegalArgumentException("Unknown NBT type " + t);
        }
    }

    /**
     * The string is written as an int byte count and standard UTF-8, unlike the NBT format, which
     * uses an unsigned short length and Java's modified UTF-8.
     */
    private static void writeString(String s, ByteBuf buf) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(b.length);
        buf.writeBytes(b);
    }

    private static String readString(ByteBuf buf) {
        byte[] b = new byte[buf.readInt()];
        buf.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
