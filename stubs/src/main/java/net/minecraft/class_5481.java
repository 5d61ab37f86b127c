// Stand-in for Minecraft's OrderedText (class_5481), not the real class.
package net.minecraft;

/** A line of text ready to draw; here it just carries its plain string. */
@FunctionalInterface
public interface class_5481 {
    String standinString();
}
