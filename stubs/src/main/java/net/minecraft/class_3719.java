// Stand-in for Minecraft's BarrelBlockEntity (class_3719), not the real class.
package net.minecraft;

public class class_3719 extends class_2621 {
    static final class_2591<class_3719> TYPE = class_2591.standinVanilla("barrel", class_3719::new, class_2246.field_16328);

    public class_3719(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 27);
    }
}
