// Stand-in for Minecraft's Direction (class_2350), not the real class.
package net.minecraft;

/** The six block faces, in Minecraft's id order. */
public enum class_2350 {
    field_11033("down", 0, 1, -1, class_2351.field_11052, 0, -1, 0),
    field_11036("up", 1, 0, -1, class_2351.field_11052, 0, 1, 0),
    field_11043("north", 2, 3, 2, class_2351.field_11051, 0, 0, -1),
    field_11035("south", 3, 2, 0, class_2351.field_11051, 0, 0, 1),
    field_11039("west", 4, 5, 1, class_2351.field_11048, -1, 0, 0),
    field_11034("east", 5, 4, 3, class_2351.field_11048, 1, 0, 0);

    private final String name;
    private final int id;
    private final int oppositeId;
    private final int horizontalId;
    private final class_2351 axis;
    private final class_2382 vector;

    class_2350(String name, int id, int oppositeId, int horizontalId, class_2351 axis, int x, int y, int z) {
        this.name = name;
        this.id = id;
        this.oppositeId = oppositeId;
        this.horizontalId = horizontalId;
        this.axis = axis;
        this.vector = new class_2382(x, y, z);
    }

    public int method_10146() {
        return id;
    }

    public float method_10144() {
        return (float) ((horizontalId & 3) * 90);
    }

    public class_2350 method_10153() {
        return values()[oppositeId];
    }

    /** rotateYClockwise. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /**
     * Counter-clockwise is taken as the opposite of the clockwise turn, so up or down throws with
     * the Y-rotated wording, where Minecraft's own switch reports a CCW facing.
     */
    public class_2350 method_10160() {
        return method_10170().method_10153();
    }

    public class_2382 method_10163() {
        return vector;
    }

    public int method_10148() {
        return vector.method_10263();
    }

    public int method_10164() {
        return vector.method_10264();
    }

    public int method_10165() {
        return vector.method_10260();
    }

    public class_2351 method_10166() {
        return axis;
    }

    /** getFacing: the direction closest to the vector (north for a zero vector, as in Minecraft). */
    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        double bestDot = Float.MIN_VALUE;
        for (class_2350 d : values()) {
            double dot = x * d.method_10148() + y * d.method_10164() + z * d.method_10165();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Axis. */
    public enum class_2351 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        public boolean method_10178() {
            return this == field_11052;
        }

        public boolean method_10179() {
            return this != field_11052;
        }

        /** choose(x, y, z). */

        @Override
        public String toString() {
            return name;
        }
    }
}
