// Stand-in for Minecraft's StructurePiece (class_3443), not the real class.
package net.minecraft;

/** A piece of a structure: its type, chain length and bounding box; generate runs once per chunk it touches. */
public abstract class class_3443 {
    protected final class_3773 field_16712;
    protected int field_15316;
    protected class_3341 field_15315;

    protected class_3443(class_3773 type, int length, class_3341 boundingBox) {
        this.field_16712 = type;
        this.field_15316 = length;
        this.field_15315 = boundingBox;
    }

    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_10550("GD"), new class_3341(nbt.method_10550("BB0"), nbt.method_10550("BB1"),
                nbt.method_10550("BB2"), nbt.method_10550("BB3"), nbt.method_10550("BB4"), nbt.method_10550("BB5")));
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);

    /** Host: the piece saved to NBT (box, chain length and the piece's own data). */
    public class_2487 standinToNbt(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("GD", field_15316);
        nbt.method_10569("BB0", field_15315.method_35415());
        nbt.method_10569("BB1", field_15315.method_35416());
        nbt.method_10569("BB2", field_15315.method_35417());
        nbt.method_10569("BB3", field_15315.method_35418());
        nbt.method_10569("BB4", field_15315.method_35419());
        nbt.method_10569("BB5", field_15315.method_35420());
        method_14943(context, nbt);
        return nbt;
    }
}
