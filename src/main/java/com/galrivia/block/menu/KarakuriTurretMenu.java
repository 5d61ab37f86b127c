/*
 * Runs the turret screen over a 31-slot container: 27 arrow stock slots, three upgrade slots and a
 * repair-material slot, with the player's inventory below. Each upgrade slot takes one specific
 * part, up to three. Four synced integers carry the enabled flag, the target mode, and the current
 * and maximum health. The block-entity constructor uses the turret as both the container and the
 * target of handleAction. The other constructor builds an empty container with no entity, so there
 * handleAction does nothing.
 */
package com.galrivia.block.menu;

import com.galrivia.block.entity.KarakuriTurretBlockEntity;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModMenus;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import org.jetbrains.annotations.Nullable;

public class KarakuriTurretMenu extends class_1703 {

    /**
     * Stock slot i sits at column i % 9 and row i / 9, 18 pixels apart; e.g. slot 13 is at (80,
     * 36).
     */
    public static final int STOCK_X = 8;
    public static final int STOCK_Y = 18;

    /**
     * All four lower slots share y 96; the upgrade slots are 24 pixels apart, and the repair slot
     * sits 32 past the last one.
     */
    public static final int RANGE_SLOT_X = 8;
    public static final int RATE_SLOT_X = 32;
    public static final int POWER_SLOT_X = 56;
    public static final int REPAIR_SLOT_X = 88;
    public static final int UPGRADE_SLOT_Y = 96;

    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 158;
    public static final int HOTBAR_Y = PLAYER_INV_Y + 58;

    /**
     * These are action codes for handleAction; any other value is ignored.
     */
    public static final int ACTION_TOGGLE = 0;
    public static final int ACTION_CYCLE_MODE = 1;

    private final class_1263 container;
    private final class_3913 data;
    @Nullable
    private final KarakuriTurretBlockEntity blockEntity;

    public KarakuriTurretMenu(int id, class_1661 inv) {
        this(id, inv, new class_1277(31), null,
                new class_3919(4));
    }

    public KarakuriTurretMenu(int id, class_1661 inv, KarakuriTurretBlockEntity be,
            class_3913 data) {
        // The entity is passed twice, as the slot container and as the action target, so it must
        // provide at least 31 slots.
        this(id, inv, be, be, data);
    }

    private KarakuriTurretMenu(int id, class_1661 inv, class_1263 container,
            @Nullable KarakuriTurretBlockEntity be, class_3913 data) {
        super(ModMenus.KARAKURI_TURRET, id);
        this.container = container;
        this.blockEntity = be;
        this.data = data;
        // Checks the container size for the 31 slots that bind to indices 0-30 below.
        this.method_17359(container, 31);

        // Slots 0-26: arrow stock, 27-29: upgrade parts, 30: repair material.
        for (int i = 0; i < 27; i++) {
            int col = i % 9;
            int row = i / 9;
            method_7621(new class_1735(container, i, STOCK_X + col * 18, STOCK_Y + row * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // A stack is accepted when its item is a class_1744, subclasses included.
                    return stack.method_7909() instanceof class_1744;
                }
            });
        }

        method_7621(new UpgradeSlot(container, 27, RANGE_SLOT_X, UPGRADE_SLOT_Y,
                ModItems.TURRET_RANGE_PART));
        method_7621(new UpgradeSlot(container, 28, RATE_SLOT_X, UPGRADE_SLOT_Y,
                ModItems.TURRET_RATE_PART));
        method_7621(new UpgradeSlot(container, 29, POWER_SLOT_X, UPGRADE_SLOT_Y,
                ModItems.TURRET_POWER_PART));
        method_7621(new class_1735(container, 30, REPAIR_SLOT_X, UPGRADE_SLOT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8620);
            }
        });

        // The player inventory becomes menu slots 31-57, and the hotbar becomes 58-66.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inv, col + row * 9 + 9,
                        PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inv, col, PLAYER_INV_X + col * 18, HOTBAR_Y));
        }

        // Registers the four values in data for syncing; the getters below read them by index.
        this.method_17360(data);
    }

    /**
     * This slot is bound to one part item: it accepts only stacks of that item and caps its stack
     * size at 3.
     */
    private static final class UpgradeSlot extends class_1735 {
        private final class_1792 part;

        UpgradeSlot(class_1263 c, int index, int x, int y, class_1792 part) {
            super(c, index, x, y);
            this.part = part;
        }

        @Override
        public boolean method_7680(class_1799 s) {
            return s.method_31574(part);
        }

        @Override
        public int method_7675() {
            return 3;
        }
    }

    /**
     * Data index 0 means enabled only when it is exactly 1, index 1 is the target mode, and 2 and
     * 3 are the current and maximum health.
     */
    public boolean isEnabled() {
        return data.method_17390(0) == 1;
    }

    public int getTargetMode() {
        return data.method_17390(1);
    }

    public int getHp() {
        return data.method_17390(2);
    }

    public int getMaxHp() {
        // The value is never below 1; an unset or zero maximum reads as 1.
        return Math.max(1, data.method_17390(3));
    }

    public void handleAction(int action) {
        if (blockEntity == null)
            return;
        switch (action) {
            case ACTION_TOGGLE -> blockEntity.toggleEnabled();
            case ACTION_CYCLE_MODE -> blockEntity.cycleTargetMode();
            default -> {
            }
        }
    }

    /**
     * Container slots 0-30 empty into player slots from the end. A player stack goes to the first
     * match: arrows to stock 0-26, each part to its upgrade slot, and the repair item to slot 30.
     * Anything else stays.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (slot == null || !slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        int invStart = 31;
        int invEnd = this.field_7761.size();

        if (index < invStart) {
            if (!method_7616(stack, invStart, invEnd, true)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_7909() instanceof class_1744) {
            if (!method_7616(stack, 0, 27, false)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(ModItems.TURRET_RANGE_PART)) {
            if (!method_7616(stack, 27, 28, false)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(ModItems.TURRET_RATE_PART)) {
            if (!method_7616(stack, 28, 29, false)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(ModItems.TURRET_POWER_PART)) {
            if (!method_7616(stack, 29, 30, false)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(class_1802.field_8620)) {
            if (!method_7616(stack, 30, 31, false)) {
                return class_1799.field_8037;
            }
        } else {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // An unchanged count means nothing moved, so the take hook is skipped and the empty stack
        // ends the move.
        if (stack.method_7947() == copy.method_7947()) {
            return class_1799.field_8037;
        }
        slot.method_7667(player, stack);
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }
}
