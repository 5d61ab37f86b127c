// Stand-in for Minecraft's MapState (class_22), not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map's centre, scale and markers. The stand-in keeps it on the map stack (ItemStack.standinMapState). */
public class class_22 {
    public final int field_116;
    public final int field_115;
    public final byte field_119;
    private final Map<String, StandinDecoration> decorations = new LinkedHashMap<>();

    /** A marker: its kind and block position. */
    public record StandinDecoration(class_6880<class_20> type, int x, int z) {
    }

    public class_22(int centerX, int centerZ, byte scale, boolean showDecorations, boolean unlimitedTracking) {
        this.field_116 = centerX;
        this.field_115 = centerZ;
        this.field_119 = scale;
    }

    /** of(x, z, scale, ...): snaps the centre to the map grid of that scale. */
    public static class_22 standinOf(double x, double z, byte scale, boolean showDecorations, boolean unlimitedTracking) {
        int size = 128 * (1 << scale);
        int cx = (int) Math.floor((x + 64.0) / size) * size + size / 2 - 64;
        int cz = (int) Math.floor((z + 64.0) / size) * size + size / 2 - 64;
        return new class_22(cx, cz, scale, showDecorations, unlimitedTracking);
    }

    /** addDecorationsNbt: adds a marker to the map stack's state. */
    public static void method_110(class_1799 stack, class_2338 pos, String id, class_6880<class_20> decorationType) {
        class_22 state = stack.standinMapState;
        if (state == null) {
            state = standinOf(pos.method_10263(), pos.method_10260(), (byte) 0, true, false);
            stack.standinMapState = state;
        }
        state.decorations.put(id, new StandinDecoration(decorationType, pos.method_10263(), pos.method_10260()));
    }

    public Map<String, StandinDecoration> standinDecorations() {
        return decorations;
    }
}
