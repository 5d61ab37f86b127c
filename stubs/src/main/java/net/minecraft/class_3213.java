// Stand-in for Minecraft's ServerBossBar (class_3213), not the real class.
package net.minecraft;

import java.util.UUID;

/** A server boss bar: its state; adding or removing a player updates that player's list of bars. */
public class class_3213 extends class_1259 {
    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 player) {
        player.standinBossBars().add(this);
    }

    public void method_14089(class_3222 player) {
        player.standinBossBars().remove(this);
    }
}
