// Stand-in for Minecraft's PlayerEntity (class_1657), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.nio.charset.StandardCharsets;

/** A player: name, inventory (equipment lives there), abilities, cooldowns, open menu, messages and stats. */
public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final List<class_2561> messages = new ArrayList<>();
    private final Map<Object, Integer> stats = new HashMap<>();
    public class_1703 field_7512;

    public class_1657(class_1937 world, String name) {
        super(class_1299.standinPlayer, world);
        this.name = name;
        standinSetUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    /** Vanilla player attributes: the living ones, attack damage 1, movement speed 0.1. */
    public static class_5132.class_5133 standinCreateAttributes() {
        return class_1309.standinLivingAttributes()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.standinTick();
        inventory.standinUpdateItems();
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    @Override
    public String method_5820() { return name; }

    @Override
    public boolean method_6102() { return true; }

    public boolean method_7337() { return abilities.field_7477; }

    /** Sets creative mode (the game mode of this stand-in). */
    public void standinSetCreative(boolean creative) { abilities.field_7477 = creative; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return !method_7337() && super.method_5643(source, amount);
    }

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    public class_1796 method_7357() { return cooldowns; }

    // ---- equipment lives in the inventory
    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.standinMainHandStack();
        if (slot == class_1304.field_6171) return inventory.standinOffHand.get(0);
        if (slot.standinIsArmor()) return inventory.field_7548.get(slot.standinIndex());
        return class_1799.field_8037;
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.standinMain.set(inventory.field_7545, stack);
        else if (slot == class_1304.field_6171) inventory.standinOffHand.set(0, stack);
        else if (slot.standinIsArmor()) inventory.field_7548.set(slot.standinIndex(), stack);
    }

    private static final class_6862<class_1792> ARROWS = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("arrows"));

    /** Bow ammo (item tag minecraft:arrows): offhand, then main hand, then the first such stack in the main inventory. */
    @Override
    public class_1799 method_18808(class_1799 weapon) {
        if (method_6079().method_31573(ARROWS)) return method_6079();
        if (method_6047().method_31573(ARROWS)) return method_6047();
        for (class_1799 s : inventory.standinMain) if (s.method_31573(ARROWS)) return s;
        return class_1799.field_8037;
    }

    /** Attacks with the attack damage attribute; a living target is knocked back along the player's facing. */
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        standinSwingHand(class_1268.field_5808);
        float damage = (float) method_45325(class_5134.field_23721);
        if (target.method_5643(method_48923().method_48802(this), damage) && target instanceof class_1309 living) {
            double yaw = Math.toRadians(method_36454());
            living.method_6005(0.4, Math.sin(yaw), -Math.cos(yaw));
        }
    }

    /** Throws a stack from the eyes in the look direction (spawned on the server). */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_18799(method_5720().method_1021(0.3));
        item.standinSetPickupDelay(40);
        if (!method_37908().field_9236) method_37908().method_8649(item);
        return item;
    }

    // ---- messages and stats
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    /** Every message sent to this player (chat and action bar), oldest first. */
    public List<class_2561> standinMessages() { return messages; }

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public void method_7281(class_2960 stat) { stats.merge(stat, 1, Integer::sum); }

    public int standinStat(Object stat) { return stats.getOrDefault(stat, 0); }

    public int method_7254(Collection<class_8786<?>> recipes) { return 0; }

    // ---- menus
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7346() { field_7512 = null; }
}
