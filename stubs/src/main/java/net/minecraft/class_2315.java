// Stand-in for Minecraft's DispenserBlock (class_2315), not the real class.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;

/** The dispenser block; holds the registered dispenser behaviours; the host fires it through standinDispense. */
public class class_2315 extends class_2237 {
    private static final MapCodec<class_2315> CODEC = method_54094(class_2315::new);
    public static final class_2753 field_10918 = class_2741.field_12525;
    private static final Map<class_1792, class_2357> BEHAVIORS = new HashMap<>();

    public class_2315(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10918, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10918);
    }

    @Override
    protected MapCodec<class_2315> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2601(pos, state);
    }

    public static void method_10009(class_1935 item, class_2357 behavior) {
        BEHAVIORS.put(item.method_8389(), behavior);
    }

    /**
     * Host: the dispenser at pos fires once (as on a redstone pulse): a random non-empty slot's stack goes through
     * its item's registered behaviour (a plain item drop if none) and what the behaviour returns goes back in the slot.
     * Returns false if there is no dispenser there or it is empty.
     */
    public static boolean standinDispense(class_3218 world, class_2338 pos) {
        if (!(world.method_8321(pos) instanceof class_2601 be)) return false;
        int slot = be.chooseNonEmptySlot(world.field_9229);
        if (slot < 0) return false;
        class_1799 stack = be.method_5438(slot);
        class_2342 pointer = new class_2342(world, pos.method_10062(), world.method_8320(pos), be);
        be.method_5447(slot, BEHAVIORS.getOrDefault(stack.method_7909(), new class_2347()).standinDispense(pointer, stack));
        return true;
    }
}
