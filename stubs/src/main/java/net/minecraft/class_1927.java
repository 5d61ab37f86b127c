// Stand-in for Minecraft's Explosion (class_1927), not the real class.
package net.minecraft;

/**
 * A plain explosion: blocks within reach break (as a ray from the centre would, losing 0.75 per block of
 * distance and (resistance + 0.3) * 0.3 for the block itself), and entities within 2 * power take vanilla's
 * distance-scaled damage and a push away from the centre (the exploding entity itself is spared).
 */
public class class_1927 {
    private final class_1937 world;
    private final class_1297 source;
    private final double x;
    private final double y;
    private final double z;
    private final float power;

    class_1927(class_1937 world, class_1297 source, double x, double y, double z, float power) {
        this.world = world;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    void explode(boolean breakBlocks) {
        if (breakBlocks) {
            int r = (int) Math.ceil(power);
            class_2338 center = class_2338.method_49637(x, y, z);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        class_2338 p = new class_2338(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                        class_2680 s = world.method_8320(p);
                        if (s.method_26215() || s.method_26214(world, p) < 0) continue;
                        double d = Math.sqrt((p.method_10263() + 0.5 - x) * (p.method_10263() + 0.5 - x)
                                + (p.method_10264() + 0.5 - y) * (p.method_10264() + 0.5 - y)
                                + (p.method_10260() + 0.5 - z) * (p.method_10260() + 0.5 - z));
                        if (power - 0.75 * d - (s.method_26204().settings.resistance + 0.3) * 0.3 > 0) {
                            world.method_8651(p, true, source);
                        }
                    }
                }
            }
        }
        double reach = power * 2.0;
        class_238 area = new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (class_1297 e : world.method_8390(class_1297.class, area, e -> e != source)) {
            double dx = e.method_23317() - x, dy = e.method_23320() - y, dz = e.method_23321() - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > reach || dist == 0.0) continue;
            double impact = 1.0 - dist / reach;
            e.method_5643(world.method_48963().method_48819(source, source),
                    (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            e.method_5762(dx / dist * impact, dy / dist * impact, dz / dist * impact);
        }
    }
}
