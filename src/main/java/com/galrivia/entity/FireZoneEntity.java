/*
 * Runs a timed circular fire zone that acts only on the server, counting its life down each tick
 * and discarding itself when it runs out. While alive it draws a rotating edge ring and interior
 * flames, and every ten ticks it damages and ignites living entities inside the circle. The owner
 * is stored as a UUID and looked up again at each damage pulse, so FactionUtil can exclude the
 * owner's allies. Life, radius and owner persist in the entity tag.
 */
package com.galrivia.entity;

import com.galrivia.util.FactionUtil;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * A ring of fire on the ground. Flames mark its edge and interior, and every ten ticks living
 * entities inside that are not friendly to the owner take damage and are set on fire.
 */
public class FireZoneEntity extends class_1297 {

    /**
     * Defaults of 120 ticks and radius 4 apply unless configure or loaded data replace them.
     */
    private int life = 120;
    private float radius = 4.0F;
    @Nullable private UUID owner;

    public FireZoneEntity(class_1299<? extends FireZoneEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
    }

    public void configure(@Nullable class_1309 owner, float radius, int duration) {
        // Only the UUID is kept; a null owner leaves no one to exempt beyond what FactionUtil
        // decides for a null first argument.
        this.owner = owner != null ? owner.method_5667() : null;
        this.radius = radius;
        this.life = duration;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;
        // Decrement comes before the check, so a duration of 120 gives 120 active ticks (life 119
        // down to 0) before discard.
        if (--this.life < 0) {
            this.method_31472();
            return;
        }
        class_3218 serverLevel = (class_3218) this.method_37908();
        // The edge ring is drawn on even life values only, halving its particle cost.
        if ((life & 1) == 0) {
            // Rotating ring of motes on the zone's edge.
            int seg = 32;
            // Ring rotation follows world time at 0.12 radians per tick, so its spin does not
            // depend on when the zone spawned.
            double rot = serverLevel.method_8510() * 0.12D;
            for (int i = 0; i < seg; i++) {
                double angle = rot + (Math.PI * 2.0D) * i / seg;
                double x = this.method_23317() + Math.cos(angle) * radius;
                double z = this.method_23321() + Math.sin(angle) * radius;
                serverLevel.method_14199(class_2398.field_22246, x, this.method_23318() + 0.12D, z, 1, 0, 0.015D, 0, 0.0D);
            }
        }
        // Interior flicker.
        for (int i = 0; i < 4; i++) {
            double angle = serverLevel.field_9229.method_43058() * Math.PI * 2.0D;
            // The square root of a uniform random spreads flames evenly over the disc's area
            // instead of bunching them at the centre.
            double dist = Math.sqrt(serverLevel.field_9229.method_43058()) * radius;
            serverLevel.method_14199(class_2398.field_11240,
                this.method_23317() + Math.cos(angle) * dist, this.method_23318() + 0.15D, this.method_23321() + Math.sin(angle) * dist,
                1, 0.0D, 0.02D, 0.0D, 0.01D);
        }
        // Pulses fire at life 110, 100, ... 0, so a 120-tick zone hits 12 times.
        if (life % 10 == 0) {
            // The owner is resolved afresh each pulse; if it is unloaded or gone, ownerEntity is
            // null.
            class_1297 ownerEntity = owner != null ? serverLevel.method_14190(owner) : null;
            class_1282 source = this.method_48923().method_48813();
            // The box spans ±radius horizontally and from 1 below to 3 above the zone; the circle
            // test below trims its corners.
            class_238 box = new class_238(this.method_23317() - radius, this.method_23318() - 1.0D, this.method_23321() - radius,
                this.method_23317() + radius, this.method_23318() + 3.0D, this.method_23321() + radius);
            double radiusSq = radius * radius;
            for (class_1309 victim : serverLevel.method_8390(class_1309.class, box,
                e -> e.method_5805() && !FactionUtil.isFriendlyFire(ownerEntity, e))) {
                double dx = victim.method_23317() - this.method_23317();
                double dz = victim.method_23321() - this.method_23321();
                // Squared distance avoids a square root; for example, a victim at (3, 3) lies
                // about 4.24 out and is skipped for radius 4.
                if (dx * dx + dz * dz > radiusSq) continue;
                victim.method_5643(source, 3.0F);
                victim.method_20803(60);
            }
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // Missing keys keep the current field values instead of resetting them.
        if (tag.method_10545("Life")) {
            this.life = tag.method_10550("Life");
        }
        if (tag.method_10545("Radius")) {
            this.radius = tag.method_10583("Radius");
        }
        this.owner = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // Radius is saved as a float and read back with method_10583 to match.
        tag.method_10569("Life", this.life);
        tag.method_10548("Radius", this.radius);
        if (this.owner != null) tag.method_25927("Owner", this.owner);
    }

}
