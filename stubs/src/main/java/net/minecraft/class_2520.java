// Stand-in for Minecraft's NbtElement (class_2520), not the real class.
package net.minecraft;

/** An NBT value. Type ids as in Minecraft: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double,
 *  7 byte array, 8 string, 9 list, 10 compound, 11 int array, 12 long array; 99 = any number (for contains). */
public interface class_2520 {
    /** getType. */
    byte method_10711();

    /** copy. */
    class_2520 method_10707();

    /** asString. */
    String method_10714();
}
