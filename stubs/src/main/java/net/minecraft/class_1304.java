// Stand-in for Minecraft's EquipmentSlot (class_1304), not the real class.
package net.minecraft;

/** Equipment slots; armour slots carry their index in the player's armour list. */
public enum class_1304 {
    field_6173(false, 0), // MAINHAND
    field_6171(false, 1), // OFFHAND
    field_6166(true, 0),  // FEET
    field_6172(true, 1),  // LEGS
    field_6174(true, 2),  // CHEST
    field_6169(true, 3),  // HEAD
    field_48824(false, 0); // BODY

    private final boolean armor;
    private final int index;

    class_1304(boolean armor, int index) {
        this.armor = armor;
        this.index = index;
    }

    public boolean standinIsArmor() { return armor; }

    public int standinIndex() { return index; }
}
