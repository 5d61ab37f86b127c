/*
 * Registers, for twelve trick arrow items, a dispenser behavior that fires the item's arrow entity
 * out of the dispenser's face, and records each item's entity constructor in FACTORIES. register()
 * has to be called explicitly, since no static initializer does the work here; until it runs,
 * createArrow returns null for every stack. Each dispense builds the entity through the stored
 * factory, aims and launches it, plays the usual fire sound and smoke itself, and removes one item
 * from the stack.
 */
package com.galrivia.registry;

import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.entity.arrow.MiningArrowEntity;
import com.galrivia.entity.arrow.RicochetArrowEntity;
import com.galrivia.entity.arrow.ScatterArrowEntity;
import com.galrivia.entity.arrow.SignalArrowEntity;
import com.galrivia.entity.arrow.SmokeArrowEntity;
import com.galrivia.entity.arrow.TeleportArrowEntity;
import com.galrivia.entity.arrow.TorchArrowEntity;
import com.galrivia.entity.arrow.VampireArrowEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2315;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * 디스펜서 behavior 등록.
 * 모든 trick arrow 에 동일 구조 behavior — 디스펜서가 바라보는 방향으로 화살 발사.
 */
public final class ModDispenserBehaviors {
    private ModDispenserBehaviors() {}

    /**
     * Matches the arrow entity constructors used below minus their entity type and last argument,
     * which each lambda in register() supplies.
     */
    @FunctionalInterface
    private interface ArrowFactory {
        class_1665 create(class_1937 world, double x, double y, double z, class_1799 stack);
    }

    /** Each trick arrow item's factory, kept so the Karakuri Turret builds its shots the same way. */
    private static final Map<class_1792, ArrowFactory> FACTORIES = new HashMap<>();

    /** The stack's trick arrow entity, built as a dispenser builds it, or null for any other item. */
    @Nullable
    public static class_1665 createArrow(class_1937 world, double x, double y, double z, class_1799 stack) {
        // Lookup is by item alone, so stack count or data never affects which factory is chosen;
        // an item passed to arrow() twice keeps only the later factory.
        ArrowFactory factory = FACTORIES.get(stack.method_7909());
        return factory == null ? null : factory.create(world, x, y, z, stack);
    }

    /**
     * Stores the factory before registering the behavior, so the map and the dispenser stay in
     * step for each item passed here.
     */
    private static void arrow(class_1792 item, ArrowFactory factory) {
        FACTORIES.put(item, factory);
        class_2315.method_10009(item, new class_2347() {
            @Override
            protected class_1799 method_10135(class_2342 source, class_1799 stack) {
                class_3218 world = source.comp_1967();
                class_2350 dir = source.comp_1969().method_11654(class_2315.field_10918);
                class_243 pos = source.method_53906();
                // The spawn point sits 0.7 blocks from the dispenser's center along its facing;
                // facing east (1, 0, 0) from center (10.5, 64.5, 3.5) gives (11.2, 64.5, 3.5),
                // just past the block face.
                double x = pos.method_10216() + dir.method_10148() * 0.7;
                double y = pos.method_10214() + dir.method_10164() * 0.7;
                double z = pos.method_10215() + dir.method_10165() * 0.7;

                // The arrow gets a one-item copy of the stack, and the dispensed stack itself is
                // shrunk below, so that decrement does not touch the entity's own stack.
                class_1665 arrow = factory.create(world, x, y, z, stack.method_46651(1));
                // Launched straight along the facing at speed 1.1 with spread 6.0.
                arrow.method_7485(dir.method_10148(), dir.method_10164(), dir.method_10165(), 1.1f, 6.0f);
                arrow.field_7572 = class_1665.class_1666.field_7593;
                world.method_8649(arrow);

                world.method_20290(1002, source.comp_1968(), 0); // dispenser fire sound
                world.method_20290(2000, source.comp_1968(), dir.method_10146()); // smoke

                // Shrink only after the arrow is spawned; the same shrunken stack is returned for
                // the dispenser slot.
                stack.method_7934(1);
                return stack;
            }

            @Override
            protected void method_10136(class_2342 source) {
                // The fire sound is already played in method_10135.
            }

            @Override
            protected void method_10013(class_2342 source, class_2350 side) {
                // The smoke is already spawned in method_10135.
            }
        });
    }

    /**
     * Each lambda passes the item's own entity type and the dispensed stack through, with null as
     * the final constructor argument.
     */
    public static void register() {
        arrow(ModItems.TELEPORT_ARROW,
                (w, x, y, z, s) -> new TeleportArrowEntity(ModEntities.TELEPORT_ARROW, w, x, y, z, s, null));
        arrow(ModItems.EXPLOSIVE_ARROW,
                (w, x, y, z, s) -> new ExplosiveArrowEntity(ModEntities.EXPLOSIVE_ARROW, w, x, y, z, s, null));
        arrow(ModItems.LIGHTNING_ARROW,
                (w, x, y, z, s) -> new LightningArrowEntity(ModEntities.LIGHTNING_ARROW, w, x, y, z, s, null));
        arrow(ModItems.MINING_ARROW,
                (w, x, y, z, s) -> new MiningArrowEntity(ModEntities.MINING_ARROW, w, x, y, z, s, null));
        arrow(ModItems.VAMPIRE_ARROW,
                (w, x, y, z, s) -> new VampireArrowEntity(ModEntities.VAMPIRE_ARROW, w, x, y, z, s, null));
        arrow(ModItems.CHAIN_ARROW,
                (w, x, y, z, s) -> new ChainArrowEntity(ModEntities.CHAIN_ARROW, w, x, y, z, s, null));
        arrow(ModItems.SCATTER_ARROW,
                (w, x, y, z, s) -> new ScatterArrowEntity(ModEntities.SCATTER_ARROW, w, x, y, z, s, null));
        arrow(ModItems.SIGNAL_ARROW,
                (w, x, y, z, s) -> new SignalArrowEntity(ModEntities.SIGNAL_ARROW, w, x, y, z, s, null));
        arrow(ModItems.SMOKE_ARROW,
                (w, x, y, z, s) -> new SmokeArrowEntity(ModEntities.SMOKE_ARROW, w, x, y, z, s, null));
        arrow(ModItems.TORCH_ARROW,
                (w, x, y, z, s) -> new TorchArrowEntity(ModEntities.TORCH_ARROW, w, x, y, z, s, null));
        arrow(ModItems.RICOCHET_ARROW,
                (w, x, y, z, s) -> new RicochetArrowEntity(ModEntities.RICOCHET_ARROW, w, x, y, z, s, null));
        arrow(ModItems.CORE_ARROW,
                (w, x, y, z, s) -> new CoreArrowEntity(ModEntities.CORE_ARROW, w, x, y, z, s, null));
    }
}
