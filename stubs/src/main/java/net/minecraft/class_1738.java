// Stand-in for Minecraft's ArmorItem (class_1738), not the real class.
package net.minecraft;

/** A wearable armour piece of a material and type. */
public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    /** getSlotType. */
    public class_1304 method_7685() {
        return type.method_48399();
    }

    @Override
    public int method_7837() {
        return material.comp_349().standinEnchantability();
    }

    /** Equips the stack into its empty armour slot. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_1304 slot = method_7685();
        // An occupied armour slot makes the use fail in this stub, while Minecraft's armour item
        // swaps the worn piece with the held one.
        if (!user.method_6118(slot).method_7960()) return class_1271.method_22431(stack);
        user.method_5673(slot, stack.method_46651(1));
        stack.method_7934(1);
        return class_1271.method_29237(stack, world.field_9236);
    }

    /** ArmorItem.Type. */
    public enum class_8051 {
        field_41934(class_1304.field_6169, 11),
        field_41935(class_1304.field_6174, 16),
        field_41936(class_1304.field_6172, 15),
        field_41937(class_1304.field_6166, 13),
        field_48838(class_1304.field_48824, 16);

        private final class_1304 slot;
        private final int baseDurability;

        class_8051(class_1304 slot, int baseDurability) {
            this.slot = slot;
            this.baseDurability = baseDurability;
        }

        /** getEquipmentSlot. */
        public class_1304 method_48399() {
            return slot;
        }

        public int method_56690(int multiplier) {
            return baseDurability * multiplier;
        }
    }
}
