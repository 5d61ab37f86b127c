// Stand-in for Minecraft's ScreenHandler (class_1703), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu: slots, int properties, a cursor stack. The host copies an open server-side menu's slot
 * stacks and property values into its client counterpart (standinSyncTo) at open and after each tick.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final int syncId;
    private final class_3917<?> type;
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> standinType() {
        return type;
    }

    public int standinSyncId() {
        return syncId;
    }

    public static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    public static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    /**
     * Minecraft also records a tracked copy of each added slot's stack for change detection;
     * nothing is tracked here.
     */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        propertyDelegates.add(delegate);
    }

    /** setProperty(id, value): ids run across the added delegates in order. */
    public void method_7606(int id, int value) {
        for (class_3913 d : propertyDelegates) {
            if (id < d.method_17389()) {
                d.method_17391(id, value);
                return;
            }
            id -= d.method_17389();
        }
    }

    private List<Integer> propertyValues() {
        List<Integer> out = new ArrayList<>();
        for (class_3913 d : propertyDelegates) {
            for (int i = 0; i < d.method_17389(); i++) out.add(d.method_17390(i));
        }
        return out;
    }

    /** sendContentUpdates: the host syncs open menus itself after each server tick. */
    public void method_7623() {
    }

    /** Copies every slot's stack, every property value and the cursor into the client-side menu. */
    public void standinSyncTo(class_1703 remote) {
        for (int i = 0; i < field_7761.size() && i < remote.field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            class_1735 target = remote.field_7761.get(i);
            if (!class_1799.method_7973(target.method_7677(), stack)) target.method_7673(stack.method_7972());
        }
        List<Integer> values = propertyValues();
        for (int i = 0; i < values.size(); i++) remote.method_7606(i, values.get(i));
        remote.cursorStack = cursorStack.method_7972();
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** onSlotClick: PICKUP (button 0 all, 1 half) and QUICK_MOVE; slot -999 drops the cursor. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(field_7761.get(slotIndex).method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        // Every action other than QUICK_MOVE reaches this point and is handled as PICKUP.
        // Minecraft's own menus also handle SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL, which
        // this stub does not.
        if (slotIndex == -999) {
            if (!cursorStack.method_7960()) {
                player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
                if (button == 0) cursorStack = class_1799.field_8037;
            }
            return;
        }
        if (slotIndex < 0) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 inSlot = slot.method_7677();
        if (inSlot.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                int n = button == 0 ? cursorStack.method_7947() : 1;
                slot.method_7673(cursorStack.method_7971(Math.min(n, slot.method_7676(cursorStack))));
            }
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                cursorStack = slot.method_7671(n);
                slot.method_7667(player, cursorStack);
            } else if (slot.method_7680(cursorStack)) {
                if (class_1799.method_31577(inSlot, cursorStack)) {
                    int room = slot.method_7676(inSlot) - inSlot.method_7947();
                    int n = Math.min(room, button == 0 ? cursorStack.method_7947() : 1);
                    if (n > 0) {
                        inSlot.method_7933(n);
                        cursorStack.method_7934(n);
                        slot.method_7668();
                    }
                } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                    class_1799 taken = inSlot;
                    slot.method_7673(cursorStack);
                    cursorStack = taken;
                }
            }
        }
    }

    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            if (!player.method_31548().method_7394(cursorStack)) player.method_7328(cursorStack, false);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        }
    }

    /** insertItem: merges into matching stacks in [start, end), then fills the first empty slot. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7946()) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 in = slot.method_7677();
                if (!in.method_7960() && class_1799.method_31577(stack, in)) {
                    int total = in.method_7947() + stack.method_7947();
                    int max = slot.method_7676(in);
                    if (total <= max) {
                        stack.method_7939(0);
                        in.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (in.method_7947() < max) {
                        stack.method_7934(max - in.method_7947());
                        in.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }
}
