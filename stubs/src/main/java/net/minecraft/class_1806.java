// Stand-in for Minecraft's FilledMapItem (class_1806), not the real class.
package net.minecraft;

/** A map of a region; its state travels on the stack. */
public class class_1806 extends class_1792 {
    public class_1806(class_1792.class_1793 settings) {
        super(settings);
    }

    /** createMap: a filled map stack centred on the grid cell holding x, z. */
    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 stack = new class_1799(class_1802.field_8204);
        stack.standinMapState = class_22.standinOf(x, z, scale, showIcons, unlimitedTracking);
        return stack;
    }

    /** fillExplorationMap: colours the terrain (looks only; nothing to keep here). */
    public static void method_8002(class_3218 world, class_1799 map) {
    }
}
