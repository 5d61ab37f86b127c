// Stand-in for Minecraft's SignBlockEntity (class_2625), not the real class.
package net.minecraft;

public class class_2625 extends class_2586 {
    static final class_2591<class_2625> TYPE = class_2591.standinVanilla("sign", class_2625::new, class_2246.field_10121);

    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        method_5431();
        // Always true here, whereas Minecraft returns false when the text is unchanged.
        return true;
    }

    public class_8242 method_49853() {
        return frontText;
    }
}
