// Stand-in for Minecraft's EntityData (class_1315), not the real class.
package net.minecraft;

/** Data passed between spawn initializations. */
public interface class_1315 {
}
