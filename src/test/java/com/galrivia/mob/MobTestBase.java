package com.galrivia.mob;

import com.galrivia.GameTest;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/** Tests of section H: they play in the x band 6000..6999 on a stone floor whose top is y 64. */
abstract class MobTestBase extends GameTest {
    static final int X0 = 6000;

    @BeforeEach
    void floorAndPlayer() {
        class_2680 stone = class_2246.field_10340.method_9564();
        for (int x = X0; x < X0 + 128; x++) {
            for (int z = -48; z <= 48; z++) world().method_8501(new class_2338(x, 63, z), stone);
        }
        player().method_5808(X0 + 0.5, 64, 0.5, 0, 0);
        player().standinMessages().clear();
    }

    /** Lets the player stand a long boss fight (at 20 health the blows would kill it); undone after the test. */
    static void tough() {
        player().method_5996(class_5134.field_23716).method_6192(1024.0);
        player().method_6033(1024.0f);
    }

    /** Discards every entity left in the band (the player excepted) and gives the player back its 20 health, unburnt, at home. */
    @AfterEach
    void discardBand() {
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1657) && e.method_23317() >= X0 && e.method_23317() < X0 + 1000) e.method_31472();
        }
        player().standinSetSneaking(false);
        player().method_5996(class_5134.field_23716).method_6192(20.0);
        player().method_6033(20.0f);
        player().method_20803(0);
        player().method_5808(0.5, 64, 0.5, 0, 0);
        Host.tick(1);
    }

    /** The last action-bar or chat message the player got, as its translation key, or null. */
    static String lastMessageKey() {
        var msgs = player().standinMessages();
        return msgs.isEmpty() ? null : keyOf(msgs.get(msgs.size() - 1));
    }

    static String keyOf(class_2561 text) {
        return ((class_5250) text).standinKey();
    }
}
