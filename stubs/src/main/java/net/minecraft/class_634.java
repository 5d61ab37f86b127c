// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the real class.
package net.minecraft;

/** The client's connection; here only a token handed to ClientPlayConnectionEvents. */
public class class_634 {
}
