// Stand-in for Minecraft's Formatting (class_124), not the real class.
package net.minecraft;

/** The chat colours and styles the mod uses (plus RESET). */
public enum class_124 {
    /** DARK_RED. */
    field_1079('4', true),
    /** GOLD. */
    field_1065('6', true),
    /** GRAY. */
    field_1080('7', true),
    /** DARK_GRAY. */
    field_1063('8', true),
    /** GREEN. */
    field_1060('a', true),
    /** AQUA. */
    field_1075('b', true),
    /** RED. */
    field_1061('c', true),
    /** WHITE. */
    field_1068('f', true),
    /** BOLD. */
    field_1067('l', false),
    /** ITALIC. */
    field_1056('o', false),
    /** RESET. */
    field_1070('r', false);

    private final char code;
    private final boolean color;

    class_124(char code, boolean color) {
        this.code = code;
        this.color = color;
    }

    /** isColor. */
    public boolean method_543() {
        return color;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
