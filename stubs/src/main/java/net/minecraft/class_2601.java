// Stand-in for Minecraft's DispenserBlockEntity (class_2601), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A dispenser's nine slots. */
public class class_2601 extends class_2621 {
    static final class_2591<class_2601> TYPE = class_2591.standinVanilla("dispenser", class_2601::new, class_2246.standinDispenser);

    public class_2601(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 9);
    }

    /** A random non-empty slot, or -1 if the dispenser is empty (as vanilla's chooseNonEmptySlot). */
    int chooseNonEmptySlot(class_5819 random) {
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960()) filled.add(i);
        }
        return filled.isEmpty() ? -1 : filled.get(random.method_43048(filled.size()));
    }
}
