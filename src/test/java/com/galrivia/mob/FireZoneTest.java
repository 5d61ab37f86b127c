/*
 * Tests the fire zone. zone() builds one at X from its own written NBT with Owner, Radius and Life
 * overridden, and skeleton() places skeletons at offsets from X. Ticks then show when the zone
 * burns, whom it spares and when it is removed.
 */
package com.galrivia.mob;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.FireZoneEntity;
import com.galrivia.registry.ModEntities;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1613;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;
import standin.Host;

class FireZoneTest extends MobTestBase {
    /**
     * Centre of the zone; each skeleton is placed by an offset from it.
     */
    private static final double X = X0 + 60.5;

    private static class_1613 skeleton(double dx, double dz) {
        class_1613 s = class_1299.field_6137.method_5883(world());
        s.method_5808(X + dx, 64, 0.5 + dz, 0, 0);
        world().method_8649(s);
        return s;
    }

    /** /summon trick_quiver:fire_zone ~ ~ ~ {Owner:…, Radius:3f, Life:25}: its owner and things off the ring are spared. */
    private static FireZoneEntity zone(class_1309 owner, float radius, int life) {
        FireZoneEntity zone = (FireZoneEntity) ModEntities.FIRE_ZONE.method_5883(world());
        zone.method_5808(X, 64, 0.5, 0, 0);
        // Writing the fresh zone first keeps every other stored key, so only these three change; a
        // null owner leaves Owner as written.
        class_2487 nbt = zone.standinWriteNbt(new class_2487());
        if (owner != null) nbt.method_25927("Owner", owner.method_5667());
        nbt.method_10548("Radius", radius);
        nbt.method_10569("Life", life);
        zone.standinReadNbt(nbt);
        world().method_8649(zone);
        return zone;
    }

    /** H8: every 10 ticks of its life the zone burns living things inside its ring for 3 and sets them alight; the owner is spared. */
    @Test
    void burnsWhatIsInsideItsRingButNotItsOwner() {
        // Distances from the centre: victim 2.0, owner √2 ≈ 1.41 (inside, but spared), corner
        // √12.5 ≈ 3.54 (outside the radius of 3).
        class_1613 victim = skeleton(2.0, 0.0);
        class_1613 owner = skeleton(-1.0, 1.0);
        class_1613 corner = skeleton(2.5, 2.5);
        FireZoneEntity zone = zone(owner, 3.0f, 25);
        Host.tick(4);
        assertEquals(20.0f, victim.method_6032(), "no pulse before life 20");
        // Tick 5 brings life from 25 to 20, the first pulse: 20 − 3 = 17.
        Host.tick(1);
        assertEquals(17.0f, victim.method_6032());
        assertTrue(victim.standinFireTicks() > 50);
        assertEquals(20.0f, owner.method_6032(), "the owner is spared");
        assertEquals(0, owner.standinFireTicks());
        assertEquals(20.0f, corner.method_6032(), "3.5 blocks off lies outside the ring of 3");
        Host.tick(20);
        assertFalse(zone.method_31481());
        // After 25 ticks the zone is still there; the 26th tick is the first on which
        // method_31481() is true.
        Host.tick(1);
        assertTrue(zone.method_31481(), "it burns out after its life");
    }
}
