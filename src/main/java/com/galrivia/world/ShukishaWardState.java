/*
 * Keeps a per-world list of box-shaped protected zones, each tied to a mandala block position, and
 * stores it in the level's saved data. addZone records an active zone, isProtected checks for any
 * active zone covering a position, and releaseByMandala switches off every zone of one mandala.
 * Changes call method_80 so the state is saved. Released zones remain in the list as inactive
 * entries.
 */
package com.galrivia.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Saved registry of protected ward zones. Each zone is tied to a mandala
 * position; releasing that mandala deactivates its zones.
 */
public class ShukishaWardState extends class_18 {

    public static final String ID = "trick_quiver_shukisha_ward";

    /**
     * Bounds are inclusive on every axis. The mandala field holds the position packed by
     * method_10063, so zones match only the exact block.
     */
    public static final class Zone {
        int minX, minY, minZ, maxX, maxY, maxZ;
        long mandala;
        boolean active;

        boolean contains(class_2338 pos) {
            return pos.method_10263() >= minX && pos.method_10263() <= maxX
                && pos.method_10264() >= minY && pos.method_10264() <= maxY
                && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
        }
    }

    private final List<Zone> zones = new ArrayList<>();

    /**
     * Returns the one instance stored under ID for this level. A new one starts empty, and a saved
     * one is rebuilt through load.
     */
    public static ShukishaWardState get(class_3218 level) {
        return level.method_17983().method_17924(
            new class_18.class_8645<>(
                ShukishaWardState::new,
                ShukishaWardState::load,
                null
            ),
            ID
        );
    }

    /**
     * Corners are stored unchecked. If a min exceeds its max, contains is never true for that
     * zone. Several zones may share one mandala.
     */
    public void addZone(int minX, int minY, int minZ,
                        int maxX, int maxY, int maxZ,
                        class_2338 mandala) {
        Zone z = new Zone();
        z.minX = minX; z.minY = minY; z.minZ = minZ;
        z.maxX = maxX; z.maxY = maxY; z.maxZ = maxZ;
        z.mandala = mandala.method_10063();
        z.active = true;
        this.zones.add(z);
        this.method_80();
    }

    /**
     * Linear scan over all zones. For example, a zone from 0 to 10 on each axis protects (10, 5,
     * 0), but only while it is active.
     */
    public boolean isProtected(class_2338 pos) {
        for (Zone z : this.zones) {
            if (z.active && z.contains(pos)) return true;
        }
        return false;
    }

    public void releaseByMandala(class_2338 mandala) {
        long key = mandala.method_10063();
        boolean changed = false;
        for (Zone z : this.zones) {
            if (z.active && z.mandala == key) {
                z.active = false;
                changed = true;
            }
        }
        // Marks the state dirty only when a zone changed, so releasing an unknown or already
        // released mandala saves nothing.
        if (changed) this.method_80();
    }

    public static ShukishaWardState load(class_2487 tag,
                                         class_7225.class_7874 provider) {
        ShukishaWardState st = new ShukishaWardState();
        // Type 10 asks for compound entries, matching what method_75 writes. With no "Zones" list
        // the state loads empty.
        class_2499 list = tag.method_10554("Zones", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            Zone z = new Zone();
            z.minX = t.method_10550("minX");
            z.minY = t.method_10550("minY");
            z.minZ = t.method_10550("minZ");
            z.maxX = t.method_10550("maxX");
            z.maxY = t.method_10550("maxY");
            z.maxZ = t.method_10550("maxZ");
            z.mandala = t.method_10537("mandala");
            z.active = t.method_10577("active");
            st.zones.add(z);
        }
        return st;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
        class_2499 list = new class_2499();
        for (Zone z : this.zones) {
            class_2487 t = new class_2487();
            t.method_10569("minX", z.minX);
            t.method_10569("minY", z.minY);
            t.method_10569("minZ", z.minZ);
            t.method_10569("maxX", z.maxX);
            t.method_10569("maxY", z.maxY);
            t.method_10569("maxZ", z.maxZ);
            t.method_10544("mandala", z.mandala);
            t.method_10556("active", z.active);
            list.add(t);
        }
        tag.method_10566("Zones", list);
        return tag;
    }
}
