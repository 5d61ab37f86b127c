// Stand-in for Minecraft's EntityLike (class_5568), not the real class.
package net.minecraft;

import java.util.UUID;

/** Implemented by Entity (class_1297). */
public interface class_5568 {
    int method_5628();

    UUID method_5667();

    class_238 method_5829();

    class_2338 method_24515();
}
