// Stand-in for Minecraft's Element (class_364), not the real class.
package net.minecraft;

/** A GUI element that can take mouse clicks and key presses. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
