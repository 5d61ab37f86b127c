package com.galrivia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.item.RevolverItem;
import com.galrivia.network.CameraShakePayload;
import com.galrivia.network.LethalArrowPayload;
import com.galrivia.network.OniGamiStatePayload;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Drawn;
import standin.Host;

/** Jobs K1 (key bindings acted on each client tick; G is driven in OniGamiTest), K2 (the strike charge HUD) and K5 (disconnect). */
class ClientKeysAndHudTest extends GameTest {

    private static void press(int key) {
        Host.client().standinKeyPress(key);
        Host.client().standinKeyRelease(key);
    }

    @AfterEach
    void clearClientPlayer() {
        class_746 cp = Host.clientPlayer();
        Host.client().field_1724 = cp;
        cp.method_6021();
        cp.standinSetSneaking(false);
        cp.method_6122(class_1268.field_5808, class_1799.field_8037);
        cp.method_6122(class_1268.field_5810, class_1799.field_8037);
        Host.tick(1);
    }

    /** K1: a press is acted on at the next client tick, once; R without a revolver in hand or without a player is dropped. */
    @Test
    void keyPressesAreActedOnAtTheNextTickAndThenGone() {
        class_1799 gun = new class_1799(ModItems.CLOCKWORK_REVOLVER);
        player().method_6122(class_1268.field_5810, gun);
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 6));
        press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        assertFalse(RevolverItem.isReloading(gun, world()), "client holds no revolver: nothing sent");
        Host.clientPlayer().method_6122(class_1268.field_5810, gun.method_7972());
        Host.tick(1);
        assertFalse(RevolverItem.isReloading(gun, world()), "that press was used up");

        Host.client().field_1724 = null;
        press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        Host.client().field_1724 = Host.clientPlayer();
        Host.tick(1);
        assertFalse(RevolverItem.isReloading(gun, world()), "pressed with no player loaded: dropped");

        press(GLFW.GLFW_KEY_R);
        assertFalse(RevolverItem.isReloading(gun, world()), "not before the tick");
        Host.tick(1);
        assertTrue(RevolverItem.isReloading(gun, world()), "off-hand revolver reloads");
    }

    private static List<Drawn> strikeBar() {
        // The charge bar's fills are 8 px high and start at x (427 - 92) / 2 = 167.
        return Host.client().standinRender(0, 0).standinFills().stream()
                .filter(f -> f.x() == 167 && f.y2() - f.y() == 8).toList();
    }

    /** K2: the Oni strike HUD fills with the sneak-draw of the Shuki bow and turns yellow when full; plain draws show nothing. */
    @Test
    void strikeChargeHudFollowsTheDraw() {
        class_746 cp = Host.clientPlayer();
        cp.method_6122(class_1268.field_5808, new class_1799(ModItems.SHUKI_BOW));
        cp.method_31548().method_5447(9, new class_1799(net.minecraft.class_1802.field_8107, 4));
        Host.useItem(cp, class_1268.field_5808);
        assertTrue(cp.method_6115());
        Host.tick(20);
        assertEquals(List.of(), strikeBar(), "no oni charge, no HUD");
        cp.method_6021();

        cp.standinSetSneaking(true);
        Host.useItem(cp, class_1268.field_5808);
        Host.tick(20);
        List<Drawn> bar = strikeBar();
        assertTrue(bar.stream().anyMatch(f -> f.x2() - f.x() == 46 && f.color() == 0xFFB0201A), bar.toString());
        Host.tick(30);
        bar = strikeBar();
        assertTrue(bar.stream().anyMatch(f -> f.x2() - f.x() == 92 && f.color() == 0xFFFFE45A), "full: capped, yellow");
    }

    /** K5: disconnecting forgets lethal arrows, the camera shake and the Oni-Gami state the server sent. */
    @Test
    void disconnectClearsClientState() {
        ServerPlayNetworking.send(player(), new LethalArrowPayload(424242));
        ServerPlayNetworking.send(player(), new CameraShakePayload(0.8f, 40));
        ServerPlayNetworking.send(player(), new OniGamiStatePayload(world().method_8510(), 100, 160));
        assertTrue(ClientLethalArrows.isLethal(424242));
        assertTrue(ClientCinematic.currentAmplitude() > 0f);
        assertTrue(ClientOniGami.present());
        Host.disconnect();
        assertFalse(ClientLethalArrows.isLethal(424242));
        assertEquals(0f, ClientCinematic.currentAmplitude());
        assertFalse(ClientOniGami.present());
    }
}
