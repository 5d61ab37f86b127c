// Stand-in for Minecraft's DispenserBehavior (class_2357), not the real class.
package net.minecraft;

public interface class_2357 {
    class_1799 standinDispense(class_2342 pointer, class_1799 stack);
}
