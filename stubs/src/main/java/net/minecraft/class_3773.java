// Stand-in for Minecraft's StructurePieceType (class_3773), not the real class.
package net.minecraft;

/** Loads a saved piece of this type. */
public interface class_3773 {
    class_3443 standinLoad(class_6625 context, class_2487 nbt);

    interface class_6615 extends class_3773 {
        class_3443 standinLoad(class_2487 nbt);

        @Override
        default class_3443 standinLoad(class_6625 context, class_2487 nbt) {
            return standinLoad(nbt);
        }
    }
}
