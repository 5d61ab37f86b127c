// Stand-in for Minecraft's Model (class_3879), not the real class.
package net.minecraft;

/** Something drawable as a model. */
public abstract class class_3879 {
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
