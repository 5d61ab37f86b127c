// Stand-in for Minecraft's BlockRotation (class_2470), not the real class.
package net.minecraft;

/** A quarter-turn count around Y: none, clockwise 90, 180, counter-clockwise 90. */
public enum class_2470 {
    field_11467(0),
    field_11463(1),
    field_11464(2),
    field_11465(3);

    private final int quarters;

    class_2470(int quarters) {
        this.quarters = quarters;
    }
}
