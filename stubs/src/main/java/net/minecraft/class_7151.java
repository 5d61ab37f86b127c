// Stand-in for Minecraft's StructureType (class_7151), not the real class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_7151<S extends class_3195> {
    MapCodec<S> standinCodec();
}
