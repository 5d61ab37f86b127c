// Stand-in for Minecraft's BakedModel (class_1087), not the real class.
package net.minecraft;

import java.util.List;

/** A baked item/block model: its quads per face. */
public interface class_1087 {
    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random);
}
