// Stand-in for Minecraft's Item (class_1792), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An item kind: stack size, durability, and the behaviour hooks the host calls. */
public class class_1792 implements class_1935 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
    }

    /** fromBlock: the block item registered for a block, or AIR. */
    public static class_1792 method_7867(class_2248 block) {
        return BLOCK_ITEMS.getOrDefault(block, class_1802.field_8162);
    }

    static void standinPutBlockItem(class_2248 block, class_1792 item) {
        BLOCK_ITEMS.put(block, item);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int standinMaxCount() {
        return maxCount;
    }

    public int standinMaxDamage() {
        return maxDamage;
    }

    /** getTranslationKey: item.<ns>.<path> from the item registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // This stub always passes, while Minecraft's item starts eating when the stack has a food
        // component; the use time and use action below likewise ignore food.
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public boolean method_7886(class_1799 stack) {
        return stack.standinHasEnchantments();
    }

    public int method_7837() {
        return 0;
    }

    public boolean method_7870(class_1799 stack) {
        return method_7837() > 0 && stack.method_7947() == 1 && !stack.standinHasEnchantments();
    }

    public boolean method_31567(class_1799 stack) {
        return stack.standinDamage() > 0;
    }

    public int method_31569(class_1799 stack) {
        return class_3532.method_15340(Math.round(13.0f - stack.standinDamage() * 13.0f / maxDamage), 0, 13);
    }

    public int method_31571(class_1799 stack) {
        float f = Math.max(0.0f, (maxDamage - (float) stack.standinDamage()) / maxDamage);
        return java.awt.Color.HSBtoRGB(f / 3.0f, 1.0f, 1.0f) & 0xFFFFFF;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Item.Settings: the properties an item is built with. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            // This stub drops the rarity, while Minecraft's settings record it on the item.
            return this;
        }

        public class_1793 method_24359() {
            // This stub ignores the call, while Minecraft's settings make the dropped item survive
            // fire and lava.
            return this;
        }
    }

    /** Item.TooltipContext. */
    public interface class_9635 {
        /** DEFAULT. */
        class_9635 field_51353 = new class_9635() { };
    }
}
