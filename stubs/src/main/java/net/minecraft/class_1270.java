// Stand-in for Minecraft's ScreenHandlerFactory (class_1270), not the real class.
package net.minecraft;

/** Creates the server-side menu for a player. */
@FunctionalInterface
public interface class_1270 {
    /** createMenu. */
    class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player);
}
