// Stand-in for Minecraft's VoxelShapes (class_259), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {
    }

    /** empty. */
    public static class_265 method_1073() {
        return EMPTY;
    }

    /** fullCube. */
    public static class_265 method_1077() {
        return FULL;
    }

    /** cuboid in block units (0..1). */
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1084(class_265 a, class_265 b) {
        // Union here only joins the two box lists and keeps overlaps, whereas Minecraft merges
        // both into one voxel shape.
        List<class_238> all = new ArrayList<>(a.method_1090());
        all.addAll(b.method_1090());
        return new class_265(all);
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        class_265 s = first;
        for (class_265 o : others) s = method_1084(s, o);
        return s;
    }
}
