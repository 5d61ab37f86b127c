package com.galrivia.dungeon;

import com.galrivia.GameTest;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_5250;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Tests of section G and A3/A4: they play in the x band 5000..5999 on a stone floor whose top is
 * y 64; every block a test sets is cleared again afterwards.
 */
abstract class DungeonTestBase extends GameTest {
    static final int X0 = 5000;
    private final List<class_2338> placed = new ArrayList<>();

    @BeforeEach
    void floorAndPlayer() {
        class_2680 stone = class_2246.field_10340.method_9564();
        for (int x = X0; x < X0 + 40; x++) {
            for (int z = -20; z <= 20; z++) world().method_8501(new class_2338(x, 63, z), stone);
        }
        player().method_5808(X0 + 0.5, 64, 0.5, 0, 0);
        player().standinMessages().clear();
    }

    @AfterEach
    void clearBand() {
        for (class_2338 pos : placed) {
            world().method_8501(pos, class_2246.field_10124.method_9564());
            Host.clientWorld().method_8501(pos, class_2246.field_10124.method_9564());
        }
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1657) && e.method_23317() >= X0 - 4 && e.method_23317() < X0 + 1000) e.method_31472();
        }
        player().standinSetSneaking(false);
        player().method_5808(0.5, 64, 0.5, 0, 0);
    }

    static class_2338 at(int dx, int y, int dz) {
        return new class_2338(X0 + dx, y, dz);
    }

    /** Sets a block (as a structure builder would) and remembers it for clearing. */
    class_2338 set(class_2338 pos, class_2248 block) {
        world().method_8501(pos, block.method_9564());
        placed.add(pos);
        return pos;
    }

    /** The player places the block's item on top of the block below pos. */
    class_2338 place(class_2338 pos, class_2248 block) {
        hold(new class_1799(block.method_8389()));
        Host.useItemOn(player(), class_1268.field_5808, pos.method_10074(), class_2350.field_11036);
        placed.add(pos);
        return pos;
    }

    /** The player right-clicks the top of the block at pos holding stack (empty for a bare hand). */
    static void rightClick(class_2338 pos, class_1799 stack) {
        hold(stack);
        Host.useItemOn(player(), class_1268.field_5808, pos, class_2350.field_11036);
    }

    static class_1799 stack(class_1935 item, int count) {
        return new class_1799(item, count);
    }

    @SuppressWarnings("unchecked")
    static <T extends class_2586> T be(class_2338 pos) {
        return (T) world().method_8321(pos);
    }

    static List<String> messageKeys() {
        List<String> keys = new ArrayList<>();
        for (class_2561 t : player().standinMessages()) keys.add(((class_5250) t).standinKey());
        return keys;
    }

    static String lastMessageKey() {
        List<String> keys = messageKeys();
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    static String lastMessage() {
        var msgs = player().standinMessages();
        return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1).getString();
    }
}
