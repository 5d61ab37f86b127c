// Stand-in for Minecraft's SlotActionType (class_1713), not the real class.
package net.minecraft;

/** How a slot was clicked. */
public enum class_1713 {
    /** PICKUP: pick up / put down / swap with the cursor. */
    field_7790,
    /** QUICK_MOVE: shift-click. */
    field_7794
}
