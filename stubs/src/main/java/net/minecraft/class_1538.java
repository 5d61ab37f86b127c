// Stand-in for Minecraft's LightningEntity (class_1538), not the real class.
package net.minecraft;

/** A lightning bolt: unless cosmetic, strikes living entities within 3 blocks once (5 damage, 8 s of fire); gone after 3 ticks. */
public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private boolean struck;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && !cosmetic && !struck) {
            struck = true;
            class_238 box = new class_238(method_23317() - 3, method_23318() - 3, method_23321() - 3,
                    method_23317() + 3, method_23318() + 6 + 3, method_23321() + 3);
            for (class_1309 e : method_37908().method_8390(class_1309.class, box, class_1297::method_5805)) {
                e.method_20803(160);
                e.method_5643(method_48923().method_48809(), 5.0f);
            }
        }
        if (field_6012 >= 3) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
