// Stand-in for Minecraft's LivingEntity (class_1309), not the real class.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Health, attributes (from the type's registered defaults), status effects, equipment, item use,
 * damage with the invulnerability timer, death and plain movement (gravity 0.08, drag).
 */
public abstract class class_1309 extends class_1297 {
    public float field_6220, field_6241, field_6259, field_6283;
    public boolean field_6252;
    protected int field_6222;
    public int field_6213;
    private final Map<class_6880<class_1320>, class_1324> attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private float lastDamageTaken;
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1309 attacker;
    private boolean dead;
    private int swingTicks;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.standinGet(type);
        if (defaults == null) {
            class_5132.class_5133 registered = net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.standinGet(type);
            defaults = class_5132.standinOf(registered != null ? registered : standinLivingAttributes());
        }
        attributes = defaults.standinInstances();
        health = method_6063();
    }

    /** Vanilla createLivingAttributes: max health 20, knockback resistance, movement speed, armor, toughness, step height. */
    public static class_5132.class_5133 standinLivingAttributes() {
        // Lists fewer attributes than Minecraft's version, which also adds ones such as gravity,
        // scale and safe fall distance; reading one of those here throws in method_45325.
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23724, 0.0)
                .method_26868(class_5134.field_23725, 0.0)
                .method_26868(class_5134.field_47761, 0.6);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    // ---- tick
    @Override
    public void method_5773() {
        super.method_5773();
        field_6259 = field_6241;
        field_6220 = field_6283;
        if (field_6008 > 0) field_6008--;
        if (!method_37908().field_9236) {
            effects.values().removeIf(e -> !e.standinTick());
        }
        tickActiveItem();
        if (field_6252 && ++swingTicks >= 6) { field_6252 = false; swingTicks = 0; }
        method_6007();
        if (!method_37908().field_9236 && method_5805()) {
            for (class_1309 other : method_37908().method_8390(class_1309.class, method_5829(), e -> e != this && e.method_5810())) method_6087(other);
        }
        // A dead body lies 20 ticks (deathTime) before it is removed.
        if (health <= 0 && !method_31481() && ++field_6213 >= 20) method_5650(class_1297.class_5529.field_26998);
    }

    private void tickActiveItem() {
        if (activeItem.method_7960()) return;
        if (method_5998(activeHand) != activeItem) { method_6021(); return; }
        activeItem.method_7909().method_7852(method_37908(), this, activeItem, field_6222);
        // When use time runs out the item only stops being used here, whereas Minecraft finishes
        // using it, such as eating the food.
        if (--field_6222 <= 0 && !method_37908().field_9236) method_6021();
    }

    /** Plain movement: gravity 0.08 unless noGravity, move, then drag (0.98 vertical, 0.91 horizontal). Players don't move by physics. */
    public void method_6007() {
        // Player velocity is zeroed in this stub, whereas Minecraft moves players through this
        // same movement code.
        if (this instanceof class_1657) { method_18799(class_243.field_1353); return; }
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.08, 0);
        standinMove(v);
        class_243 after = method_18798();
        // Ground drag uses a fixed 0.6 slipperiness, where Minecraft reads the block underfoot, so
        // ice slows an entity as much as stone here.
        double h = method_24828() ? 0.91 * 0.6 : 0.91;
        method_18800(after.field_1352 * h, after.field_1351 * 0.98, after.field_1350 * h);
    }

    /** Fall damage: one point per block beyond 3. */
    @Override
    protected void standinLanded(float fallDistance) {
        // Fixed 3-block margin with no jump boost, safe fall distance or fall damage multiplier,
        // unlike Minecraft; a 5.5-block fall gives ceil(2.5) = 3 damage.
        int damage = (int) Math.ceil(fallDistance - 3.0f);
        if (damage > 0 && !method_37908().field_9236) method_5643(method_48923().standinFall(), damage);
    }

    // ---- rotation
    @Override
    public void method_5847(float headYaw) { field_6241 = headYaw; }

    @Override
    public void method_5636(float bodyYaw) { field_6283 = bodyYaw; }

    // ---- health and damage
    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0.0f, Math.min(health, method_6063())); }

    public float method_6063() { return (float) method_45325(class_5134.field_23716); }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    @Override
    public boolean method_5805() { return !method_31481() && health > 0; }

    /**
     * Lowers health. Within the invulnerability window (timeUntilRegen > 10) only the part above the
     * last hit counts. Health 0 calls onDeath; the tick removes the body 20 ticks later.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || method_37908().field_9236 || !method_5805()) return false;
        if (method_5753() && source.standinType().endsWith("fire")) return false;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            float extra = amount - lastDamageTaken;
            lastDamageTaken = amount;
            amount = extra;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
        }
        boolean fresh = field_6008 == 20;
        class_1297 by = source.method_5529();
        if (by instanceof class_1309 a) attacker = a;
        // The raw amount comes off health: armor, resistance and absorption don't reduce it here
        // as they do in Minecraft.
        health = Math.max(0.0f, health - amount);
        if (fresh && by != null) method_6005(0.4, by.method_23317() - method_23317(), by.method_23321() - method_23321());
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Marks death once and drops the experience reward on the server. */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        // XP drops whatever the killer and no loot drops, unlike Minecraft, where mobs drop XP
        // only after a recent player hit.
        if (method_37908() instanceof class_3218 sw) {
            int xp = method_59923(sw, source.method_5529());
            if (xp > 0) class_1303.method_31493(sw, method_19538(), xp);
        }
    }

    /** The last living attacker that hurt this entity (host use). */
    public class_1309 standinAttacker() { return attacker; }

    public int method_59923(class_3218 world, class_1297 attacker) { return standinBaseXp(); }

    /** Base experience reward; mobs override. */
    protected int standinBaseXp() { return 0; }

    /** Knockback away from (x, z), scaled by 1 - knockback resistance. */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0) return;
        field_6007 = true;
        class_243 v = method_18798();
        class_243 d = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - d.field_1352,
                method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - d.field_1350);
    }

    /** Pushes this and an overlapping entity apart (each only if pushable). */
    protected void method_6087(class_1297 entity) {
        if (entity.field_5960 || field_5960) return;
        double dx = entity.method_23317() - method_23317(), dz = entity.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (method_5810()) method_5762(-dx, 0, -dz);
        if (entity.method_5810()) entity.method_5762(dx, 0, dz);
    }

    public boolean method_6121(class_1297 target) { return false; }

    @Override
    public boolean method_5863() { return !method_31481(); }

    @Override
    public boolean method_5810() { return method_5805() && !method_7325(); }

    public boolean method_6102() { return false; }

    /**
     * Death and hurt sounds are null in this stub; Minecraft's defaults are the generic death and
     * hurt sounds.
     */
    protected class_3414 method_6002() { return null; }

    protected class_3414 method_6011(class_1282 source) { return null; }

    public float method_6017() { return 1.0f; }

    // ---- attributes
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349());
        return inst.standinValue();
    }

    // ---- status effects
    public boolean method_6049(class_1293 effect) { return true; }

    public boolean method_6092(class_1293 effect) {
        if (!method_6049(effect)) return false;
        class_1293 old = effects.get(effect.standinEffect());
        // A weaker effect is refused here, while Minecraft keeps it as a hidden effect that takes
        // over when the stronger one ends.
        if (old != null && old.standinAmplifier() > effect.standinAmplifier()) return false;
        if (old != null && old.standinAmplifier() == effect.standinAmplifier() && old.standinDuration() != -1
                && (effect.standinDuration() != -1 && effect.standinDuration() <= old.standinDuration())) return false;
        effects.put(effect.standinEffect(), effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    public class_1293 standinGetStatusEffect(class_6880<class_1291> effect) { return effects.get(effect); }

    // ---- equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    public class_1799 method_5998(class_1268 hand) { return method_6118(method_56079(hand)); }

    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(method_56079(hand), stack); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    public boolean method_24520(Predicate<class_1799> predicate) {
        return predicate.test(method_6047()) || predicate.test(method_6079());
    }

    public class_1799 method_18808(class_1799 weapon) { return class_1799.field_8037; }

    // ---- item use
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        field_6222 = stack.method_7935(this);
    }

    public boolean method_6115() { return !activeItem.method_7960(); }

    public class_1799 method_6030() { return activeItem; }

    public class_1268 method_6058() { return activeHand; }

    public int method_6014() { return field_6222; }

    public int method_6048() { return method_6115() ? activeItem.method_7935(this) - field_6222 : 0; }

    public void method_6021() {
        activeItem = class_1799.field_8037;
        field_6222 = 0;
    }


    /** Swings the hand (sets handSwinging). */
    public void standinSwingHand(class_1268 hand) { field_6252 = true; swingTicks = 0; }
}
