package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.registry.ModItems;
import net.minecraft.class_1294;
import net.minecraft.class_1531;
import net.minecraft.class_1665;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_3468;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The arrows that change blocks: Mining (C4) and Torch (C10). */
class TerrainArrowTest extends ArrowTestBase {
    private static class_2680 at(int x, int y, int z) {
        return world().method_8320(new class_2338(x, y, z));
    }

    /** C4: a mining arrow in a dirt bank carves five 3x3 slices along its flight, leaving an iron block in place. */
    @Test
    void miningTunnelsThroughDiggable() {
        floorAndStand(2016, 3, 0f);
        fill(2010, 62, -3, 2016, 68, 3, class_2246.field_10566);
        world().method_8501(new class_2338(2012, 65, 1), class_2246.field_10085.method_9564());
        int mined = player().standinStat(class_3468.field_15427.method_14956(class_2246.field_10566));
        class_1665 arrow = shoot(ModItems.MINING_ARROW);
        flyOut(arrow, 20);
        Host.tick(26);
        assertTrue(arrow.method_31481());
        for (int x = 2010; x <= 2014; x++)
            for (int y = 64; y <= 66; y++)
                for (int z = -1; z <= 1; z++) {
                    class_2248 expected = x == 2012 && y == 65 && z == 1 ? class_2246.field_10085 : class_2246.field_10124;
                    assertEquals(expected, at(x, y, z).method_26204(), x + " " + y + " " + z);
                }
        assertEquals(class_2246.field_10566, at(2015, 65, 0).method_26204());
        assertEquals(class_2246.field_10566, at(2012, 67, 0).method_26204());
        assertEquals(class_2246.field_10566, at(2012, 65, 2).method_26204());
        assertEquals(mined + 44, player().standinStat(class_3468.field_15427.method_14956(class_2246.field_10566)));
    }

    /** C4 rules: a wall outside mining_arrow_diggable stops the arrow at the first slice with nothing broken. */
    @Test
    void miningStopsAtUndiggableWall() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 62, -3, 2012, 68, 3, class_2246.field_10056);
        class_1665 arrow = shoot(ModItems.MINING_ARROW);
        for (int i = 0; i < 20 && arrow.method_18798().method_1027() > 0; i++) Host.tick(1);
        assertFalse(arrow.method_31481(), "it stops at the wall and starts digging");
        Host.tick(3);
        assertFalse(arrow.method_31481());
        Host.tick(1);
        assertTrue(arrow.method_31481());
        for (int y = 62; y <= 68; y++) for (int z = -3; z <= 3; z++) assertFalse(at(2010, y, z).method_26215());
    }

    /** C10: a torch arrow in a wall puts a wall torch on the struck face, facing out of it. */
    @Test
    void torchOnStruckWallFace() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 62, -3, 2012, 68, 3, class_2246.field_10340);
        class_1665 arrow = shoot(ModItems.TORCH_ARROW);
        flyOut(arrow, 20);
        class_2680 torch = at(2009, 65, 0);
        assertEquals(class_2246.field_10099, torch.method_26204());
        assertEquals(class_2350.field_11039, torch.method_11654(class_2555.field_11731));
    }

    /** C10 rules: a floor gets a standing torch, a ceiling none; a struck mob glows for 200 ticks. */
    @Test
    void torchOnFloorNotCeilingAndGlowOnMobs() {
        floorAndStand(2008, 3, 60f);
        class_1665 down = shoot(ModItems.TORCH_ARROW);
        flyOut(down, 20);
        class_2338 stuck = down.method_24515();
        assertEquals(class_2246.field_10336, at(stuck.method_10263(), 64, stuck.method_10260()).method_26204());

        fill(X0, 68, -3, 2008, 68, 3, class_2246.field_10340);
        fill(X0, 64, -3, 2008, 64, 3, class_2246.field_10124);
        player().method_5808(X0 + 0.5, 64, 0.5, -90f, -60f);
        class_1665 up = shoot(ModItems.TORCH_ARROW);
        flyOut(up, 20);
        assertTrue(up.standinInGround());
        for (int x = X0; x <= 2008; x++) assertTrue(at(x, 67, 0).method_26215() && at(x, 66, 0).method_26215());

        player().method_5808(X0 + 0.5, 64, 0.5, -90f, 0f);
        class_1531 target = stand(2006.5, 64, 0.5);
        class_1665 hit = shoot(ModItems.TORCH_ARROW);
        flyOut(hit, 20);
        assertTrue(hit.method_31481());
        assertEquals(200, target.standinGetStatusEffect(class_1294.field_5912).standinDuration());
    }
}
