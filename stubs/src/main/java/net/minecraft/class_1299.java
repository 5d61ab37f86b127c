// Stand-in for Minecraft's EntityType (class_1299), not the real class.
package net.minecraft;

/** An entity kind: factory, size and fire immunity. */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt",
            class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0f, 0.0f));
    public static final class_1299<class_1613> field_6137 = vanilla("skeleton",
            class_1300.<class_1613>method_5903(class_1613::new, class_1311.field_6302).method_17687(0.6f, 1.99f));
    public static final class_1299<class_1646> field_6077 = vanilla("villager",
            class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6f, 1.95f));
    public static final class_1299<class_1531> field_6131 = vanilla("armor_stand",
            class_1300.<class_1531>method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5f, 1.975f));
    public static final class_1299<class_1667> standinArrow = vanilla("arrow",
            class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5f, 0.5f));
    public static final class_1299<class_1542> standinItem = vanilla("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f));
    public static final class_1299<class_1303> standinExperienceOrb = vanilla("experience_orb",
            class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5f, 0.5f));
    public static final class_1299<class_1295> standinAreaEffectCloud = vanilla("area_effect_cloud",
            class_1300.<class_1295>method_5903(class_1295::new, class_1311.field_17715).method_17687(6.0f, 0.5f).method_19947());
    public static final class_1299<class_1657> standinPlayer = vanilla("player",
            class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6f, 1.8f));

    static {
        class_5132.standinRegister(field_6137, class_1613.standinCreateAttributes());
        class_5132.standinRegister(field_6077, class_1646.standinCreateAttributes());
        class_5132.standinRegister(field_6131, class_1531.standinCreateAttributes());
        class_5132.standinRegister(standinPlayer, class_1657.standinCreateAttributes());
    }

    private final class_4049<T> factory;
    private final float width, height;
    private final boolean fireImmune;

    private class_1299(class_4049<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String path, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(path), builder.method_5905(path));
    }

    /** Makes a new entity of this type in the world (not spawned yet). */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.standinCreate(this, world);
    }

    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471("entity." + String.valueOf(id).replace(':', '.'));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T method_31796(class_1297 entity) { return entity.method_5864() == this ? (T) entity : null; }

    public float standinWidth() { return width; }
    public float standinHeight() { return height; }
    public boolean standinFireImmune() { return fireImmune; }

    /** Creates an entity of a type. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T standinCreate(class_1299<T> type, class_1937 world);
    }

    /** Builds an EntityType. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;
        private boolean fireImmune;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is ignored in this stub, while Minecraft's builder stores it on the
         * built type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_19947() {
            fireImmune = true;
            return this;
        }

        /**
         * Tracking range is ignored here; Minecraft keeps it to decide how far away clients are
         * sent the entity.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /**
         * Tracking tick interval is ignored here, unlike Minecraft, which stores it on the type.
         */
        public class_1300<T> method_27300(int rate) {
            return this;
        }

        /**
         * The id argument is unused in this stub.
         */
        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, fireImmune);
        }
    }
}
