// Stand-in for Minecraft's NbtCompound (class_2487), not the real class.
package net.minecraft;

import standin.NbtValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** String-keyed NBT map with Minecraft's typed getters (missing or wrong type gives 0 / "" / empty). */
public class class_2487 implements class_2520 {
    /**
     * A LinkedHashMap keeps insertion order, so getKeys, copies and toString list entries in the
     * order they were put; Minecraft's compound uses a HashMap and promises no order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** getKeys. */
    public Set<String> method_10541() {
        return entries.keySet();
    }

    /** get. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 e) {
        return entries.put(key, e);
    }

    /** isEmpty. */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        int t = e.method_10711();
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    private Number number(String key) {
        return entries.get(key) instanceof NbtValue v && v.standinValue() instanceof Number n ? n : 0;
    }

    public void method_10567(String key, byte v) {
        entries.put(key, NbtValue.ofByte(v));
    }

    public void method_10569(String key, int v) {
        entries.put(key, NbtValue.ofInt(v));
    }

    public void method_10544(String key, long v) {
        entries.put(key, NbtValue.ofLong(v));
    }

    public void method_10548(String key, float v) {
        entries.put(key, NbtValue.ofFloat(v));
    }

    public void method_10549(String key, double v) {
        entries.put(key, NbtValue.ofDouble(v));
    }

    public void method_10556(String key, boolean v) {
        method_10567(key, (byte) (v ? 1 : 0));
    }

    public void method_10582(String key, String v) {
        entries.put(key, NbtValue.ofString(v));
    }

    public void method_10570(String key, byte[] v) {
        entries.put(key, NbtValue.ofByteArray(v));
    }

    public void method_10564(String key, long[] v) {
        entries.put(key, NbtValue.ofLongArray(v));
    }

    public void method_25927(String key, UUID uuid) {
        entries.put(key, class_2512.method_25929(uuid));
    }

    public byte method_10571(String key) {
        return number(key).byteValue();
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof NbtValue v && v.standinValue() instanceof String s ? s : "";
    }

    public byte[] method_10547(String key) {
        return entries.get(key) instanceof NbtValue v && v.standinValue() instanceof byte[] b ? b : new byte[0];
    }

    public long[] method_10565(String key) {
        return entries.get(key) instanceof NbtValue v && v.standinValue() instanceof long[] l ? l : new long[0];
    }

    /** getCompound (a fresh empty compound if absent). */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    public UUID method_25926(String key) {
        return class_2512.method_25930(entries.get(key));
    }

    /** copyFrom: puts copies of all of the other's entries. */
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) entries.put(e.getKey(), e.getValue().method_10707());
        return this;
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        return new class_2487().method_10543(this);
    }

    /**
     * Gives Java's map text, {key=value, ...}, rather than the SNBT form {key:value,...} that
     * Minecraft's asString writes.
     */
    @Override
    public String method_10714() {
        return entries.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
