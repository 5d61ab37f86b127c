// Stand-in for Minecraft's SkeletonEntity (class_1613), not the real class.
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

/**
 * The skeleton: a hostile bow mob. It targets players and iron golems, keeps within 15 blocks of
 * its target and shoots an arrow every 40 ticks while it sees it and holds a bow.
 */
public class class_1613 extends class_1588 implements class_1603 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }

    /** Vanilla skeleton attributes: hostile attributes with movement speed 0.25. */
    public static class_5132.class_5133 standinCreateAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5959() {
        // Minecraft's skeleton also has goals to avoid sunlight, flee wolves and target turtles,
        // and shoots every 20 ticks on hard.
        field_6201.method_6277(4, new BowGoal(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(3, new class_1400<>(this, class_1439.class, true));
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) {
        method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        return super.method_5943(world, difficulty, reason, data);
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        class_1667 arrow = new class_1667(method_37908(), method_23317(), method_23320() - 0.1, method_23321(),
            new class_1799(class_1802.field_8107), method_6047());
        arrow.method_7432(this);
        double dx = target.method_23317() - method_23317();
        double dy = target.method_23323(1.0 / 3.0) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        double h = Math.sqrt(dx * dx + dz * dz);
        // Inaccuracy is fixed at 6, Minecraft's value only on normal difficulty; there it is 14
        // minus 4 times the difficulty id.
        arrow.method_7485(dx, dy + h * 0.2, dz, 1.6F, 6.0F);
        method_37908().method_8649(arrow);
    }

    private static final class BowGoal extends class_1352 {
        private final class_1613 skeleton;
        private int cooldown;

        BowGoal(class_1613 skeleton) {
            this.skeleton = skeleton;
            method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 t = skeleton.method_5968();
            return t != null && t.method_5805() && skeleton.method_24520(s -> s.method_7909() instanceof class_1753);
        }

        @Override
        public void method_6269() {
            skeleton.method_19540(true);
            cooldown = 20;
        }

        @Override
        public void method_6270() {
            skeleton.method_19540(false);
            skeleton.method_5942().method_6340();
        }

        @Override
        public boolean method_38846() {
            return true;
        }

        @Override
        public void method_6268() {
            class_1309 t = skeleton.method_5968();
            if (t == null) return;
            boolean sees = skeleton.method_5985().method_6369(t);
            boolean near = skeleton.method_5858(t) <= 15.0 * 15.0;
            if (sees && near) {
                skeleton.method_5942().method_6340();
            } else {
                skeleton.method_5942().method_6335(t, 1.0);
            }
            skeleton.method_5988().method_6226(t, 30.0F, 30.0F);
            skeleton.method_5951(t, 30.0F, 30.0F);
            // Unlike Minecraft's bow goal, nothing draws the bow over time or strafes; the arrow
            // flies at full pull once the cooldown ends.
            if (--cooldown <= 0 && sees && near) {
                skeleton.method_7105(t, 1.0F);
                cooldown = 40;
            }
        }
    }
}
