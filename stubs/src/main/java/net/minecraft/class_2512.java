// Stand-in for Minecraft's NbtHelper (class_2512), not the real class.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {
    }

    /** A UUID as four ints, most significant first. */
    public static class_2495 method_25929(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID method_25930(class_2520 e) {
        if (!(e instanceof class_2495 a) || a.method_10588().length != 4)
            throw new IllegalArgumentException("Could not convert " + e + " to UUID");
        int[] i = a.method_10588();
        return new UUID((long) i[0] << 32 | (i[1] & 0xFFFFFFFFL), (long) i[2] << 32 | (i[3] & 0xFFFFFFFFL));
    }
}
