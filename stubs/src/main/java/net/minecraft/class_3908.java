// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908), not the real class.
package net.minecraft;

/** A menu factory with a title. */
public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
