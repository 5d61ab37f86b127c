// Stand-in for Minecraft's ModelPartBuilder (class_5606), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the cuboids of one model part, each with its texture offset, mirror flag and dilation. */
public class class_5606 {
    /** One cuboid: texture u/v, offset, size, dilation and mirror flag. */
    record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
            class_5605 dilation, boolean mirror) {
    }

    final List<Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32096() {
        this.mirror = true;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }
}
