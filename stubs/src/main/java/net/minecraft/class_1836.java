// Stand-in for Minecraft's TooltipType (class_1836), not the real class.
package net.minecraft;

public interface class_1836 {
    /** BASIC. */
    class_1836 field_41070 = new class_1836() { };
}
