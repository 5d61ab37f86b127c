// Stand-in for Minecraft's HeightLimitView (class_5539), not the real class.
package net.minecraft;

public interface class_5539 {
    int method_31607();
}
