// Stand-in for Minecraft's VillagerEntity (class_1646), not the real class.
package net.minecraft;

/** A villager: holds its villager data (type, profession, level), plains/none/1 at first. */
public class class_1646 extends class_3988 implements class_3851 {
    private class_3850 villagerData = new class_3850(class_3854.field_17073, class_3852.field_17051, 1);
    private class_2338 jobSite;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    /** Vanilla villager attributes: mob attributes with movement speed 0.5. */
    public static class_5132.class_5133 standinCreateAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5);
    }

    /**
     * Once a second a villager without a job site looks for a free workstation its profession may take (16 blocks
     * around, 4 up and down; Minecraft asks its POI index) and takes the first profession that works there.
     */
    @Override
    public void method_6007() {
        super.method_6007();
        if (!method_37908().field_9236 && jobSite == null && field_6012 % 20 == 0) takeJobSite();
    }

    private void takeJobSite() {
        class_2338 at = method_24515();
        for (int dx = -16; dx <= 16; dx++) for (int dy = -4; dy <= 4; dy++) for (int dz = -16; dz <= 16; dz++) {
            class_2338 pos = at.method_10069(dx, dy, dz);
            class_2680 state = method_37908().method_8320(pos);
            if (state.method_26215() || isTaken(pos)) continue;
            for (class_2960 poiId : class_7923.field_41128.method_10235()) {
                class_6880<class_4158> poi = class_7923.field_41128.method_40290(class_5321.method_29179(class_7924.field_41212, poiId));
                if (!poi.comp_349().comp_815().contains(state) || !villagerData.method_16924().standinAcquirableWorkstation().test(poi)) continue;
                for (class_3852 profession : class_7923.field_41195) {
                    if (!profession.standinHeldWorkstation().test(poi)) continue;
                    jobSite = pos;
                    method_7195(new class_3850(villagerData.method_16919(), profession, villagerData.method_16925()));
                    return;
                }
            }
        }
    }

    private boolean isTaken(class_2338 pos) {
        for (class_1297 e : method_37908().standinEntities()) {
            if (e instanceof class_1646 v && pos.equals(v.jobSite)) return true;
        }
        return false;
    }

    @Override
    public void method_7195(class_3850 data) {
        this.villagerData = data;
    }

    @Override
    public class_3850 method_7231() {
        return villagerData;
    }
}
