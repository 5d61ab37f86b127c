package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.CRITICAL_TIP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.client.ClientLethalArrows;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import standin.Host;

/**
 * Job B7: a Critical Tip arrow is announced to the tracking client (LethalArrowPayload), and the
 * client's copy of it (spawned with the server's entity id, as the spawn packet does) is drawn lethal.
 */
class CriticalTipClientTest extends BowTestBase {
    private static final class_2960 LETHAL = class_2960.method_60655("trick_quiver", "textures/entity/lethal_arrow.png");

    /** The client's copy of a server entity: same type, same id, in the client world. */
    private static <T extends class_1297> T clientCopy(class_1299<T> type, class_1297 server) {
        T copy = type.method_5883(Host.clientWorld());
        copy.standinSetId(server.method_5628());
        Host.clientWorld().method_8649(copy);
        return copy;
    }

    private static class_2960 texture(class_1297 clientEntity) {
        return Host.client().standinRenderer(clientEntity).method_3931(clientEntity);
    }

    @Test
    void lethalArrowsAreMarkedOnTheClientAndDrawnLethal() {
        holdWithArrows(bow(class_1802.field_8102, CRITICAL_TIP));
        class_1665 lethal = drawAndRelease(20);
        assertTrue(ClientLethalArrows.isLethal(lethal.method_5628()), "payload sent on start of tracking");
        class_1667 copy = clientCopy(class_1299.standinArrow, lethal);
        assertEquals(LETHAL, texture(copy), "TippableArrowRendererMixin");

        holdWithArrows(new class_1799(class_1802.field_8102));
        class_1665 plain = drawAndRelease(20);
        assertFalse(ClientLethalArrows.isLethal(plain.method_5628()));
        class_1667 plainCopy = clientCopy(class_1299.standinArrow, plain);
        assertEquals(class_2960.method_60656("textures/entity/projectiles/arrow.png"), texture(plainCopy));

        holdWithArrows(bow(ModItems.APPRENTICE_BOW, CRITICAL_TIP));
        player().method_6122(class_1268.field_5810, new class_1799(ModItems.TELEPORT_ARROW));
        class_1665 magic = drawAndRelease(20);
        class_1297 magicCopy = clientCopy(ModEntities.TELEPORT_ARROW, magic);
        assertEquals(LETHAL, texture(magicCopy), "MagicArrowRenderer");

        // The client forgets the mark when its copy unloads.
        copy.method_31472();
        plainCopy.method_31472();
        magicCopy.method_31472();
        Host.tick(1);
        assertFalse(ClientLethalArrows.isLethal(lethal.method_5628()));
    }
}
