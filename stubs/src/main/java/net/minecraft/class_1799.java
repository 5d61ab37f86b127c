// Stand-in for Minecraft's ItemStack (class_1799), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** An item, a count, its data components, enchantments and damage. */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    /**
     * This stub keeps enchantments apart from the component map, so getting or setting the
     * enchantments component through that map never sees them; Minecraft's stack keeps them in
     * that map.
     */
    private class_9304 enchantments = class_9304.field_49385;
    /** The map data a filled map stack carries (host-side; the real game keeps it in the world). */
    public class_22 standinMapState;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** split: takes up to amount items off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = method_46651(n);
        method_7934(n);
        return out;
    }

    public int method_7914() {
        return method_7960() ? 64 : item.standinMaxCount();
    }

    public boolean method_7946() {
        return method_7914() > 1;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return standin.Tags.contains(tag, class_7923.field_41178.method_10221(method_7909()));
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.damage = damage;
        c.components.putAll(components);
        c.enchantments = enchantments;
        c.standinMapState = standinMapState;
        return c;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.damage == b.damage && a.components.equals(b.components)
                && sameEnchantments(a.enchantments, b.enchantments) && a.standinMapState == b.standinMapState;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    // ---- data components ----

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @Override
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T v = method_57824(type);
        return v != null ? v : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (value == null) return (T) components.remove(type);
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        // Only a custom name overrides the item's translated name in this stub; Minecraft's stack
        // also honours an item-name component.
        return custom != null ? custom : method_7909().method_7848();
    }

    // ---- NBT ----

    /** encode: {id, count, damage?, components{type id: value}, enchantments[{id, lvl}]}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2520 method_57358(class_7225.class_7874 lookup) {
        class_2487 nbt = new class_2487();
        // This stub encodes an empty stack as air with count 0, while Minecraft's stack throws
        // when asked to encode an empty stack.
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10569("count", method_7947());
        if (damage > 0) nbt.method_10569("damage", damage);
        class_2487 comps = new class_2487();
        for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
            com.mojang.serialization.Codec codec = e.getKey().standinCodec();
            class_2960 id = class_7923.field_49658.method_10221(e.getKey());
            if (codec != null && id != null) comps.method_10566(id.toString(), codec.standinEncode(e.getValue()));
        }
        if (!comps.method_33133()) nbt.method_10566("components", comps);
        class_2499 ench = new class_2499();
        for (class_6880<class_1887> e : enchantments.method_57534()) {
            if (e.method_40230().isEmpty()) continue;
            class_2487 c = new class_2487();
            c.method_10582("id", e.method_40230().get().method_29177().toString());
            c.method_10569("lvl", enchantments.method_57536(e));
            ench.add(c);
        }
        if (!ench.isEmpty()) nbt.method_10566("enchantments", ench);
        return nbt;
    }

    /** fromNbt: empty if the id is unknown. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static java.util.Optional<class_1799> method_57360(class_7225.class_7874 lookup, class_2520 element) {
        if (!(element instanceof class_2487 nbt)) return java.util.Optional.empty();
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return java.util.Optional.empty();
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        stack.damage = nbt.method_10550("damage");
        class_2487 comps = nbt.method_10562("components");
        for (String key : comps.method_10541()) {
            class_9331 type = class_7923.field_49658.method_10223(class_2960.method_12829(key));
            if (type != null && type.standinCodec() != null) {
                stack.components.put(type, type.standinCodec().standinDecode(comps.method_10580(key)));
            }
        }
        class_2499 ench = nbt.method_10554("enchantments", 10);
        for (int i = 0; i < ench.size(); i++) {
            class_2487 c = ench.method_10602(i);
            class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_12829(c.method_10558("id")));
            lookup.method_46762(class_7924.field_41265).method_46746(key)
                    .ifPresent(e -> stack.method_7978((class_6880<class_1887>) (class_6880) e, c.method_10550("lvl")));
        }
        return java.util.Optional.of(stack);
    }

    // ---- use ----

    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    // ---- durability ----

    public int standinDamage() {
        return damage;
    }

    /** damage: wears the stack unless the entity is a creative player; breaks it at max damage. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        int max = method_7960() ? 0 : item.standinMaxDamage();
        // In this stub a stack with an unbreakable component still wears down, unlike Minecraft's
        // stack.
        if (max <= 0 || amount <= 0) return;
        if (entity instanceof class_1657 p && p.method_31549().field_7477) return;
        // This stub ignores the slot and applies the amount unchanged, while Minecraft's stack
        // first lets Unbreaking reduce the damage and reports the break for that slot.
        damage += amount;
        if (damage >= max) {
            method_7934(1);
            damage = 0;
        }
    }

    // ---- enchantments ----

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        enchantments = enchantments.standinWith(enchantment, Math.max(level, enchantments.method_57536(enchantment)));
    }

    public class_9304 method_58657() {
        return enchantments;
    }

    public boolean standinHasEnchantments() {
        return !enchantments.method_57534().isEmpty();
    }

    private static boolean sameEnchantments(class_9304 a, class_9304 b) {
        if (!a.method_57534().equals(b.method_57534())) return false;
        for (class_6880<class_1887> e : a.method_57534()) {
            if (a.method_57536(e) != b.method_57536(e)) return false;
        }
        return true;
    }


    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
