// Stand-in for Minecraft's ChestBlockEntity (class_2595), not the real class.
package net.minecraft;

public class class_2595 extends class_2621 {
    static final class_2591<class_2595> TYPE = class_2591.standinVanilla("chest", class_2595::new, class_2246.field_10034);

    public class_2595(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 27);
    }
}
