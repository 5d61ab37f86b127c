// Stand-in for Minecraft's ScreenHandlerType (class_3917), not the real class.
package net.minecraft;

/** A registered menu kind; builds the client-side menu from a sync id and the player's inventory. */
public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
    }

    /** Builds a menu of this type (the client side of an opened menu). */
    public T standinCreate(int syncId, class_1661 playerInventory) {
        return factory.standinCreate(syncId, playerInventory);
    }

    /** ScreenHandlerType.Factory. */
    public interface class_3918<T extends class_1703> {
        T standinCreate(int syncId, class_1661 playerInventory);
    }
}
