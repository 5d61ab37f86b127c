// Stand-in for Minecraft's MapColor (class_3620), not the real class.
package net.minecraft;

/** A map colour; maps are not drawn in the stand-in, so only identity matters. */
public class class_3620 {
    public static final class_3620 field_15996 = new class_3620(); // OAK_TAN (id 13, 0x8F7748)
    public static final class_3620 field_15987 = new class_3620(); // ORANGE (id 15, 0xD87F33)
    public static final class_3620 field_16005 = new class_3620(); // IRON_GRAY (id 6, 0xA7A7A7)
    public static final class_3620 field_16023 = new class_3620(); // STONE_GRAY (id 11, 0x707070)
    public static final class_3620 field_15977 = new class_3620(); // BROWN (id 26, 0x664C33)
    public static final class_3620 field_16020 = new class_3620(); // RED (id 28, 0x993333)
    public static final class_3620 field_16009 = new class_3620(); // BLACK (id 29, 0x191919)
    public static final class_3620 field_15992 = new class_3620(); // TERRACOTTA_BROWN (id 48, 0x4C3223)
    public static final class_3620 field_33532 = new class_3620(); // DEEPSLATE_GRAY (id 59, 0x646464)

    private class_3620() {
    }
}
