package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.WardenCoreBlockEntity;
import com.galrivia.client.ClientCinematic;
import com.galrivia.registry.ModBlocks;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;
import standin.Host;

class CameraShakeTest extends DungeonTestBase {

    /** G11: the warden core's assembly sends CameraShakePayload; the client shakes the camera, then it settles; a weaker shake never raises it. */
    @Test
    void coreShakeReachesClientCamera() {
        class_746 viewer = Host.clientPlayer();
        class_2338 core = set(at(10, 64, 0), ModBlocks.WARDEN_CORE);
        ((WardenCoreBlockEntity) be(core)).beginAssembly(player());
        Host.tick(WardenCoreBlockEntity.WIND_TICKS + 6);
        assertEquals(0f, ClientCinematic.currentAmplitude());
        class_4184 camera = new class_4184();
        camera.method_19321(Host.clientWorld(), viewer, false, false, 0.5f);
        float yaw = camera.method_19330();
        float pitch = camera.method_19329();
        Host.tick(1);
        // Sent at assembly tick 7 with intensity 0.5 + 7/64 for 8 ticks; one client tick has passed.
        float amp = ClientCinematic.currentAmplitude();
        assertEquals((0.5f + 7 / 64f) * 7 / 8f, amp, 1e-5);

        camera.method_19321(Host.clientWorld(), viewer, false, false, 0.5f);
        float dYaw = camera.method_19330() - yaw;
        float dPitch = camera.method_19329() - pitch;
        assertTrue(dYaw != 0f || dPitch != 0f);
        assertTrue(Math.abs(dYaw) <= amp && Math.abs(dPitch) <= amp);

        world().method_8501(core, class_2246.field_10124.method_9564());
        Host.tick(7);
        assertEquals(0f, ClientCinematic.currentAmplitude());
        camera.method_19321(Host.clientWorld(), viewer, false, false, 0.5f);
        assertEquals(yaw, camera.method_19330());
        assertEquals(pitch, camera.method_19329());

        // A weaker, longer shake keeps the running amplitude and only stretches its fade.
        ClientCinematic.shake(2.0f, 10);
        Host.tick(5);
        ClientCinematic.shake(0.2f, 30);
        assertEquals(1.0f, ClientCinematic.currentAmplitude(), 1e-6);
        Host.tick(15);
        assertEquals(0.5f, ClientCinematic.currentAmplitude(), 1e-6);
        ClientCinematic.clear();
    }
}
