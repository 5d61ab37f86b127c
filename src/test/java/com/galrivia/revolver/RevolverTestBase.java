package com.galrivia.revolver;

import com.galrivia.GameTest;
import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Revolver tests (section E) play in the x band 3500..3599 on a stone floor whose top is y 64,
 * the player at x 3500.5 facing +x. Server and client player both hold what a test gives them.
 */
abstract class RevolverTestBase extends GameTest {
    static final int X0 = 3500;

    @BeforeEach
    void floorAndStand() {
        for (int x = X0 - 2; x <= X0 + 40; x++)
            for (int z = -4; z <= 4; z++) world().method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        player().method_5808(X0 + 0.5, 64, 0.5, -90f, 0f);
        player().method_7357().method_7906(ModItems.CLOCKWORK_REVOLVER, 0);
        player().standinMessages().clear();
    }

    @AfterEach
    void clearBand() {
        for (class_1297 e : world().standinEntities())
            if (!(e instanceof class_1657) && e.method_23317() >= X0 - 10 && e.method_23317() < X0 + 100) e.method_31472();
        for (int x = X0 - 2; x <= X0 + 40; x++)
            for (int y = 63; y <= 70; y++)
                for (int z = -4; z <= 4; z++) world().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        player().standinSetSneaking(false);
        player().method_6021();
        var client = Host.clientPlayer();
        client.method_6021();
        for (int i = 0; i < client.method_31548().method_5439(); i++) client.method_31548().method_5447(i, class_1799.field_8037);
        Host.client().field_1690.field_1886.standinRelease();
        Host.tick(1);
    }

    /** A revolver, loaded with the given rounds (as the ammo component a reload writes). */
    static class_1799 revolver(int ammo) {
        class_1799 gun = new class_1799(ModItems.CLOCKWORK_REVOLVER);
        if (ammo > 0) gun.method_57379(ModComponents.REVOLVER_AMMO, ammo);
        return gun;
    }

    static class_1799 enchant(class_1799 gun, class_5321<class_1887> key, int level) {
        gun.method_7978(world().method_30349().method_30530(class_7924.field_41265).method_40290(key), level);
        return gun;
    }

    /** Server player holds the gun in the main hand; the client player holds a copy, as the synced client sees it. */
    static class_1799 give(class_1799 gun) {
        hold(gun);
        Host.clientPlayer().method_6122(class_1268.field_5808, gun.method_7972());
        return gun;
    }

    /** A new press of the attack key, one client tick, then the key goes up again. */
    static class_1667 pressAttack() {
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        Host.client().field_1690.field_1886.standinPress();
        Host.tick(1);
        Host.client().field_1690.field_1886.standinRelease();
        Host.tick(1);
        for (class_1297 e : world().standinEntities())
            if (!before.contains(e) && e instanceof class_1667 a) return a;
        return null;
    }

    /** The bolt the server fires for a FireRevolverPayload (the server's serverFire). */
    static class_1667 serverFire() {
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        RevolverItem.serverFire(world(), player(), class_1268.field_5808);
        for (class_1297 e : world().standinEntities())
            if (!before.contains(e) && e instanceof class_1667 a) return a;
        return null;
    }

    static <T extends class_1309> T mob(class_1299<T> type, double x, double y, double z) {
        T m = type.method_5883(world());
        m.method_5808(x, y, z, 0f, 0f);
        world().method_8649(m);
        return m;
    }

    static int count(net.minecraft.class_1792 item) {
        int n = 0;
        for (int i = 0; i < player().method_31548().method_5439(); i++) {
            class_1799 s = player().method_31548().method_5438(i);
            if (s.method_7909() == item) n += s.method_7947();
        }
        return n;
    }

    static List<String> messageKeys() {
        return player().standinMessages().stream().map(t -> ((class_5250) t).standinKey()).toList();
    }
}
