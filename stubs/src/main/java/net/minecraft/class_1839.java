// Stand-in for Minecraft's UseAction (class_1839), not the real class.
package net.minecraft;

/** What an item does while being used: NONE or BOW. */
public enum class_1839 {
    field_8952,
    field_8953
}
