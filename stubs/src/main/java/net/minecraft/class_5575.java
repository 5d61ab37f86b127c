// Stand-in for Minecraft's TypeFilter (class_5575), not the real class.
package net.minecraft;

/** Picks values of type T out of values of type B. */
public interface class_5575<B, T extends B> {
    /** downcast: the value as T, or null. */
    T method_31796(B obj);
}
