// Stand-in for Minecraft's ModelTransformationMode (class_811), not the real class.
package net.minecraft;

/** Where an item is being drawn. */
public enum class_811 {
    field_4323, // THIRD_PERSON_LEFT_HAND
    field_4320, // THIRD_PERSON_RIGHT_HAND
    field_4321, // FIRST_PERSON_LEFT_HAND
    field_4322, // FIRST_PERSON_RIGHT_HAND
    field_4317  // GUI
}
