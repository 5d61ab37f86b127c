// Stand-in for Minecraft's AreaEffectCloudEntity (class_1295), not the real class.
package net.minecraft;

/** A lingering cloud: radius that grows each tick, removed after its duration. */
public class class_1295 extends class_1297 {
    private float radius = 3.0f, radiusOnUse, radiusGrowth;
    private int duration = 600;
    private class_1309 owner;
    private class_2394 particle;

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) {
        super(type, world);
    }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.standinAreaEffectCloud, world);
        method_5814(x, y, z);
    }

    public void method_5603(float radius) { this.radius = radius; }
    public void method_5609(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }
    public void method_5596(float radiusGrowth) { this.radiusGrowth = radiusGrowth; }
    public void method_5604(int duration) { this.duration = duration; }
    public void method_5607(class_1309 owner) { this.owner = owner; }
    public void method_5608(class_2394 particle) { this.particle = particle; }
    public float standinRadius() { return radius; }
    public int standinDuration() { return duration; }
    public class_1309 standinOwner() { return owner; }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Unlike Minecraft's cloud, this tick applies no effects to entities within the radius and has
     * no wait time, so radiusOnUse and the particle are kept but never read.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;
        if (field_6012 >= duration) { method_31472(); return; }
        radius += radiusGrowth;
        if (radius < 0.5f) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Radius", radius);
        nbt.method_10569("Duration", duration);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        radius = nbt.method_10583("Radius");
        duration = nbt.method_10550("Duration");
    }
}
