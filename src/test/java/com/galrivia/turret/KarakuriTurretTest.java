package com.galrivia.turret;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.block.KarakuriTurretBlock;
import com.galrivia.block.entity.KarakuriTurretBlockEntity;
import com.galrivia.block.menu.KarakuriTurretMenu;
import com.galrivia.client.gui.KarakuriTurretScreen;
import com.galrivia.entity.arrow.VampireArrowEntity;
import com.galrivia.network.KarakuriTurretActionPayload;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;
import org.joml.Quaternionf;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Drawn;
import standin.Host;

/** Jobs F1-F6: the Karakuri Turret, played in the x band 4000..4999 on a stone floor (top y 64). */
class KarakuriTurretTest extends GameTest {
    private static final int X0 = 4000;
    private static final class_2338 TURRET = new class_2338(X0 + 10, 64, 0);
    /** Top-left corner of the open screen's panel, read from where its title is drawn. */
    private int left, top;

    @BeforeEach
    void floor() {
        for (int x = X0; x <= X0 + 40; x++)
            for (int z = -12; z <= 12; z++) world().method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
    }

    @AfterEach
    void clear() {
        player().method_7346();
        player().standinSetSneaking(false);
        player().method_5808(0.5, 64, 0.5, 0, 0);
        for (int x = X0; x <= X0 + 40; x++)
            for (int y = 63; y <= 66; y++)
                for (int z = -12; z <= 12; z++) {
                    world().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
                    Host.clientWorld().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
                }
        for (class_1297 e : world().standinEntities())
            if (!(e instanceof class_1657) && e.method_23317() >= X0 - 10 && e.method_23317() < X0 + 1000) e.method_31472();
    }

    // ---------------------------------------------------------------- helpers

    /** The player places the turret item on top of the block below pos. */
    private static KarakuriTurretBlockEntity place(class_2338 pos) {
        hold(new class_1799(ModBlocks.KARAKURI_TURRET));
        Host.useItemOn(player(), class_1268.field_5808, pos.method_10074(), class_2350.field_11036);
        hold(class_1799.field_8037);
        return world().method_8321(pos) instanceof KarakuriTurretBlockEntity be ? be : null;
    }

    /** The player walks up to the turret and right-clicks it with a bare hand. */
    private KarakuriTurretMenu open() {
        player().method_5808(TURRET.method_10263() + 0.5, 64, -2.5, 0, 0);
        hold(class_1799.field_8037);
        Host.useItemOn(player(), class_1268.field_5808, TURRET, class_2350.field_11036);
        Drawn title = render(0, 0).stream().filter(d -> "Karakuri Turret".equals(d.text())).findFirst().orElseThrow();
        left = title.x() - 8;
        top = title.y() - 6;
        return (KarakuriTurretMenu) player().field_7512;
    }

    /** Puts the stacks in the player's main inventory, opens the turret and shift-clicks each in; then walks away. */
    private void load(class_1799... stacks) {
        for (int i = 0; i < stacks.length; i++) player().method_31548().method_5447(9 + i, stacks[i]);
        KarakuriTurretMenu menu = open();
        for (int i = 0; i < stacks.length; i++) menu.method_7593(31 + i, 0, class_1713.field_7794, player());
        player().method_7346();
        player().method_5808(0.5, 64, 0.5, 0, 0);
    }

    private static List<Drawn> render(int mx, int my) {
        return Host.client().standinRender(mx, my).standinDrawn();
    }

    private static List<String> texts() {
        return render(0, 0).stream().map(Drawn::text).toList();
    }

    private void click(int guiX, int guiY) {
        Host.client().standinMouseClick(left + guiX, top + guiY, 0);
        Host.tick(1);
    }

    private static <T extends class_1309> T mob(class_1299<T> type, double x, double z) {
        T mob = type.method_5883(world());
        mob.method_5808(x, 64, z, 0, 0);
        world().method_8649(mob);
        return mob;
    }

    /**
     * A skeleton in a one-block pen, so neither wandering nor knockback takes it out of reach: stone
     * around it at y 64, and at y 65 too except on the turret's (west) side, where the shots come in.
     */
    private static class_1309 penned(int x, int z) {
        for (class_2350 side : new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            world().method_8501(new class_2338(x, 64, z).method_10093(side), class_2246.field_10340.method_9564());
            if (side != class_2350.field_11039) world().method_8501(new class_2338(x, 65, z).method_10093(side), class_2246.field_10340.method_9564());
        }
        return mob(class_1299.field_6137, x + 0.5, z + 0.5);
    }

    private static List<class_1665> arrows() {
        List<class_1665> out = new ArrayList<>();
        for (class_1297 e : world().standinEntities())
            if (e instanceof class_1665 a && !a.method_31481() && a.method_23317() >= X0 && a.method_23317() < X0 + 1000) out.add(a);
        return out;
    }

    private static int stock(KarakuriTurretBlockEntity be) {
        int n = 0;
        for (int i = 0; i < 27; i++) n += be.method_5438(i).method_7947();
        return n;
    }

    /** The turret's aim yaw toward a point, in the entity convention its comment gives (0 south, 90 west). */
    private static float yawTo(double x, double z) {
        return (float) Math.toDegrees(Math.atan2(-(x - (TURRET.method_10263() + 0.5)), z - (TURRET.method_10260() + 0.5)));
    }

    private static int hp(KarakuriTurretBlockEntity be) {
        return be.standinWrite(world().method_30349()).method_10550("Hp");
    }

    private static void assertYaw(float expected, float actual) {
        assertEquals(0f, class_3532.method_15393(expected - actual), 1.0f, "yaw " + actual + " expected " + expected);
    }

    private void clickPower() {
        click(110 + 20, 80 + 8);
    }

    private void clickMode() {
        click(110 + 30, 102 + 8);
    }

    private static class_1799 stack(class_1935 item, int count) {
        return new class_1799(item, count);
    }

    // ---------------------------------------------------------------- jobs

    /** F1: placed on stone it stands facing up and its owner is the placer; on another turret (not a sturdy top) it can't be. */
    @Test
    void placingRecordsOwnerAndNeedsSturdyTop() {
        KarakuriTurretBlockEntity be = place(TURRET);
        assertNotNull(be);
        assertEquals(class_2350.field_11036, world().method_8320(TURRET).method_11654(KarakuriTurretBlock.FACING));
        class_2487 saved = be.standinWrite(world().method_30349());
        assertEquals(player().method_5667(), saved.method_25926("Owner"));

        // Sneaking, so the click places rather than opens the turret.
        player().standinSetSneaking(true);
        class_2338 above = TURRET.method_10084();
        assertNull(place(above), "a turret's top is not sturdy");
        assertTrue(world().method_8320(above).method_26215());
    }

    /** F2: right-click opens the menu and the screen; the screen shows power, mode, HP text and a full green bar. */
    @Test
    void rightClickOpensScreenWithSyncedValues() {
        place(TURRET);
        KarakuriTurretMenu menu = open();
        assertNotNull(menu);
        assertInstanceOf(KarakuriTurretScreen.class, Host.client().standinScreen());
        assertInstanceOf(KarakuriTurretMenu.class, Host.clientPlayer().field_7512);
        var frame = Host.client().standinRender(0, 0);
        List<String> texts = frame.standinDrawn().stream().map(Drawn::text).toList();
        assertTrue(texts.containsAll(List.of("On", "Mobs", "HP 40/40", "Upgrades", "Repair")), texts.toString());
        Drawn bar = frame.standinFills().stream().filter(d -> d.text() == null && d.x() == left + 9 && d.y() == top + 131)
                .reduce((a, b) -> b).orElseThrow();
        assertEquals(158, bar.x2() - bar.x(), "full bar");
        assertEquals(0xFF6FCB5A, bar.color());
        // A hint over the range slot.
        assertTrue(render(left + 10, top + 100).stream().anyMatch(d -> "Range parts: +4 blocks each".equals(d.text())));
    }

    /** F3: the power button toggles the turret, the mode button cycles 0 -> 1 -> 2 -> 0; the labels follow. */
    @Test
    void buttonsTogglePowerAndCycleMode() {
        place(TURRET);
        KarakuriTurretMenu menu = open();
        clickPower();
        assertFalse(menu.isEnabled());
        assertTrue(texts().contains("Off"));
        clickPower();
        assertTrue(menu.isEnabled());

        int[] modes = {1, 2, 0};
        String[] labels = {"Mobs+P", "All", "Mobs"};
        for (int i = 0; i < 3; i++) {
            clickMode();
            assertEquals(modes[i], menu.getTargetMode());
            assertEquals(modes[i], ((KarakuriTurretMenu) Host.clientPlayer().field_7512).getTargetMode());
            assertTrue(texts().contains(labels[i]), labels[i]);
        }

        // An unknown action, or one sent with no turret menu open, changes nothing.
        KarakuriTurretBlockEntity be = (KarakuriTurretBlockEntity) world().method_8321(TURRET);
        ClientPlayNetworking.send(new KarakuriTurretActionPayload(7));
        clickPower();
        clickMode();
        player().method_7346();
        ClientPlayNetworking.send(new KarakuriTurretActionPayload(0));
        class_2487 saved = be.standinWrite(world().method_30349());
        assertFalse(saved.method_10577("Enabled"));
        assertEquals(1, saved.method_10550("TargetMode"));

        // What the buttons set survives saving and loading; a tag without those keys keeps a powered, whole turret.
        KarakuriTurretBlockEntity loaded = new KarakuriTurretBlockEntity(TURRET, world().method_8320(TURRET));
        loaded.standinRead(saved, world().method_30349());
        assertEquals(saved, loaded.standinWrite(world().method_30349()));
        loaded.standinRead(new class_2487(), world().method_30349());
        class_2487 fresh = loaded.standinWrite(world().method_30349());
        assertTrue(fresh.method_10577("Enabled"));
        assertEquals(40, fresh.method_10550("Hp"));
    }

    /** F4: stock takes arrows only, each upgrade slot its part (3 at most), the repair slot iron; shift-clicks route by item. */
    @Test
    void slotsTakeOnlyTheirItems() {
        place(TURRET);
        player().method_31548().method_5447(9, stack(class_1802.field_8107, 20));
        player().method_31548().method_5447(10, stack(ModItems.TURRET_RANGE_PART, 5));
        player().method_31548().method_5447(11, stack(ModItems.TURRET_RATE_PART, 2));
        player().method_31548().method_5447(12, stack(ModItems.TURRET_POWER_PART, 1));
        player().method_31548().method_5447(13, stack(class_1802.field_8620, 4));
        player().method_31548().method_5447(14, stack(class_1802.field_8600, 7));
        player().method_31548().method_5447(15, stack(ModItems.VAMPIRE_ARROW, 3));
        KarakuriTurretMenu menu = open();
        KarakuriTurretBlockEntity be = (KarakuriTurretBlockEntity) world().method_8321(TURRET);
        for (int slot = 31; slot <= 37; slot++) menu.method_7593(slot, 0, class_1713.field_7794, player());
        assertEquals(20, be.method_5438(0).method_7947());
        assertEquals(ModItems.VAMPIRE_ARROW, be.method_5438(1).method_7909(), "trick arrows are stock too");
        assertEquals(3, be.method_5438(27).method_7947(), "three range parts at most");
        assertEquals(2, player().method_31548().method_5438(10).method_7947());
        assertEquals(ModItems.TURRET_RATE_PART, be.method_5438(28).method_7909());
        assertEquals(ModItems.TURRET_POWER_PART, be.method_5438(29).method_7909());
        assertEquals(4, be.method_5438(30).method_7947());
        assertEquals(7, player().method_31548().method_5438(14).method_7947(), "sticks go nowhere");

        // Clicks: a stick won't go into the stock, a rate part not into the range or power slot.
        int stockSlot = 5;
        Host.clientClickSlot(31 + 5, 0);
        Host.clientClickSlot(stockSlot, 0);
        assertTrue(be.method_5438(stockSlot).method_7960());
        Host.clientClickSlot(31 + 5, 0);
        player().method_31548().method_5447(16, stack(ModItems.TURRET_RATE_PART, 1));
        Host.clientClickSlot(31 + 7, 0);
        Host.clientClickSlot(27, 0);
        Host.clientClickSlot(29, 0);
        Host.clientClickSlot(28, 0);
        assertEquals(3, be.method_5438(28).method_7947());
        assertEquals(3, be.method_5438(27).method_7947());

        // Shift-click out of the turret goes back into the player's inventory.
        menu.method_7593(30, 0, class_1713.field_7794, player());
        assertTrue(be.method_5438(30).method_7960());
        assertEquals(ModItems.TURRET_RATE_PART, Host.clientPlayer().field_7512.field_7761.get(28).method_7677().method_7909(), "synced");
    }

    /** F5: powered with stock, it turns to the nearest hostile and shoots a stock arrow as its own entity, wearing 1 hp. */
    @Test
    void shootsNearestHostileWithStockArrows() {
        KarakuriTurretBlockEntity be = place(TURRET);
        load(stack(ModItems.VAMPIRE_ARROW, 1), stack(class_1802.field_8107, 2));
        class_1309 near = penned(X0 + 16, 4);
        mob(class_1299.field_6137, X0 + 10.5, -9.5);
        mob(class_1299.field_6077, X0 + 12.5, 0.5);
        Host.tick(1);
        assertTrue(be.hasTarget());
        assertYaw(yawTo(near.method_23317(), near.method_23321()), be.getAimYaw());
        List<class_1665> shot = arrows();
        assertEquals(1, shot.size());
        VampireArrowEntity arrow = assertInstanceOf(VampireArrowEntity.class, shot.get(0), "the stock's first arrow flies as its own entity");
        assertEquals(2, stock(be));
        assertEquals(2.0, arrow.method_18798().method_1033(), 0.05, "base speed");
        class_243 v = arrow.method_18798();
        assertEquals(yawTo(TURRET.method_10263() + 0.5 + v.field_1352, TURRET.method_10260() + 0.5 + v.field_1350), be.getAimYaw(), 3.0f);
        assertEquals(39, hp(be));
        for (int i = 0; i < 10 && near.method_6032() == near.method_6063(); i++) Host.tick(1);
        assertTrue(near.method_6032() < near.method_6063(), "the nearest hostile is hit");
    }

    /** F6: breaking it drops the turret and everything in it. */
    @Test
    void breakingDropsContents() {
        place(TURRET);
        load(stack(class_1802.field_8107, 12), stack(ModItems.TURRET_POWER_PART, 2), stack(class_1802.field_8620, 3));
        Host.breakBlock(player(), TURRET);
        assertTrue(world().method_8320(TURRET).method_26215());
        int arrows = 0, parts = 0, iron = 0, turrets = 0;
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1542 item) || e.method_23317() < X0) continue;
            class_1792 it = item.standinStack().method_7909();
            int n = item.standinStack().method_7947();
            if (it == class_1802.field_8107) arrows += n;
            if (it == ModItems.TURRET_POWER_PART) parts += n;
            if (it == class_1802.field_8620) iron += n;
            if (it == ModBlocks.KARAKURI_TURRET.method_8389()) turrets += n;
        }
        assertEquals(List.of(12, 2, 3, 1), List.of(arrows, parts, iron, turrets));
    }

    // ---------------------------------------------------------------- rules

    /** Targets: mode 0 hostiles only, 1 adds survival players, 2 every living thing; never creative players or the owner; range 12, +4 a part. */
    @Test
    void targetsFollowModeOwnerAndRange() {
        world().method_8501(TURRET, ModBlocks.KARAKURI_TURRET.method_9564()); // set as a structure sets it: no owner
        KarakuriTurretBlockEntity be = (KarakuriTurretBlockEntity) world().method_8321(TURRET);
        class_1309 villager = mob(class_1299.field_6077, X0 + 14.5, 0.5);
        player().method_31548().method_5447(9, stack(ModItems.TURRET_RANGE_PART, 1));
        KarakuriTurretMenu menu = open();
        Host.tick(1);
        assertFalse(be.hasTarget(), "mode 0: neither a villager nor a player");
        clickMode();
        assertTrue(be.hasTarget());
        assertYaw(yawTo(player().method_23317(), player().method_23321()), be.getAimYaw());
        player().standinSetCreative(true);
        Host.tick(1);
        assertFalse(be.hasTarget(), "creative players are never shot");
        clickMode();
        assertYaw(yawTo(villager.method_23317(), villager.method_23321()), be.getAimYaw());
        player().standinSetCreative(false);
        Host.tick(1);
        assertYaw(yawTo(player().method_23317(), player().method_23321()), be.getAimYaw());

        clickMode();
        class_1309 far = mob(class_1299.field_6137, X0 + 10.5, 14.5);
        far.method_5875(true);
        Host.tick(1);
        assertFalse(be.hasTarget(), "14 blocks: out of range");
        menu.method_7593(31, 0, class_1713.field_7794, player());
        Host.tick(1);
        assertYaw(yawTo(far.method_23317(), far.method_23321()), be.getAimYaw());
        far.method_31472();

        // The player's own turret, in mode 2, passes over its owner standing nearer than the villager.
        Host.breakBlock(player(), TURRET);
        Host.tick(1);
        be = place(TURRET);
        open();
        clickMode();
        clickMode();
        assertYaw(yawTo(villager.method_23317(), villager.method_23321()), be.getAimYaw());
    }

    /** Upgrades: 3 rate parts shoot every 12 ticks (30 - 6 a part); 3 power parts send arrows at 2.9 with +3 damage; out of stock it holds fire. */
    @Test
    void rateAndPowerPartsChangeTheShots() {
        KarakuriTurretBlockEntity be = place(TURRET);
        load(stack(ModItems.TURRET_RATE_PART, 3), stack(ModItems.TURRET_POWER_PART, 3), stack(class_1802.field_8107, 2));
        class_1309 target = penned(X0 + 16, 0);
        Host.tick(1);
        class_1665 first = arrows().get(0);
        assertEquals(2.9, first.method_18798().method_1033(), 0.05);
        assertEquals(2.0 + 3, first.method_7448(), 1e-9);
        int ticks = 0;
        while (stock(be) > 0 && ticks < 40) {
            Host.tick(1);
            ticks++;
        }
        assertEquals(12, ticks);
        for (class_1665 a : arrows()) a.method_31472();
        target.method_31472();
        penned(X0 + 16, 0);
        Host.tick(13);
        assertTrue(be.hasTarget());
        assertTrue(arrows().isEmpty(), "no stock, no shot");
    }

    /** HP: each shot wears 1; at 0 it neither aims nor shoots; iron gives +10 only while all of it fits; switched off it holds fire. */
    @Test
    void hpWearsAndIronRepairs() {
        KarakuriTurretBlockEntity be = place(TURRET);
        load(stack(class_1802.field_8107, 5));
        // As saved with 1 hp left.
        class_2487 saved = be.standinWrite(world().method_30349());
        saved.method_10569("Hp", 1);
        be.standinRead(saved, world().method_30349());
        penned(X0 + 16, 0);
        Host.tick(1);
        assertEquals(4, stock(be));
        assertEquals(0, hp(be));
        Host.tick(35);
        assertEquals(4, stock(be), "worn out: no more shots");
        assertFalse(be.hasTarget());

        load(stack(class_1802.field_8620, 5));
        Host.tick(4);
        assertEquals(40, hp(be));
        assertEquals(1, be.method_5438(30).method_7947(), "a fifth ingot would overfill");

        open();
        clickPower();
        Host.tick(35);
        assertEquals(4, stock(be), "switched off");
        assertFalse(be.hasTarget());
        clickPower();
        Host.tick(30);
        assertEquals(3, stock(be), "on again, once wound");
        assertEquals(39, hp(be));
    }

    /** Client: the renderer draws the client's copy, turned by the aim from the update packet; with no target it rests at 34 degrees. */
    @Test
    void rendererDrawsTheClientAim() {
        place(TURRET);
        load(stack(class_1802.field_8107, 1));
        class_1309 target = penned(X0 + 16, 4);
        Host.tick(1);
        KarakuriTurretBlockEntity server = (KarakuriTurretBlockEntity) world().method_8321(TURRET);
        KarakuriTurretBlockEntity client = (KarakuriTurretBlockEntity) Host.clientWorld().method_8321(TURRET);
        assertTrue(client.hasTarget());
        assertEquals(server.getAimYaw(), client.getAimYaw(), 2.0f);
        float deg = (float) (Math.PI / 180);
        List<Quaternionf> rotations = renderRotations(client);
        assertTrue(has(rotations, new Quaternionf().rotationY(client.getAimYaw() * deg)), "turret yaw");
        assertTrue(has(rotations, new Quaternionf().rotationX(client.getAimPitch() * deg)), "cradle pitch");

        Host.tick(15);
        assertEquals(0.5f, client.getWindProgress(), 0.04f, "the client winds the string on its own tick");
        target.method_31472();
        Host.tick(1);
        assertFalse(client.hasTarget());
        assertTrue(has(renderRotations(client), new Quaternionf().rotationX(34f * deg)), "resting pitch");
    }

    /** Renders one frame of the turret with a fresh renderer from the registry and returns the rotations applied. */
    @SuppressWarnings("unchecked")
    private static List<Quaternionf> renderRotations(KarakuriTurretBlockEntity be) {
        List<Quaternionf> rotations = new ArrayList<>();
        class_4587 pose = new class_4587() {
            @Override
            public void method_22907(Quaternionf rotation) {
                rotations.add(new Quaternionf(rotation));
                super.method_22907(rotation);
            }
        };
        class_827<KarakuriTurretBlockEntity> renderer = ((class_5614<KarakuriTurretBlockEntity>)
                BlockEntityRendererRegistry.standinGet(ModBlockEntities.KARAKURI_TURRET)).standinCreate(new class_5614.class_5615());
        renderer.method_3569(be, 0f, pose, new class_4597.class_4598(), 15728880, class_4608.field_21444);
        assertTrue(pose.standinIsEmpty());
        return rotations;
    }

    private static boolean has(List<Quaternionf> rotations, Quaternionf expected) {
        return rotations.stream().anyMatch(q -> q.equals(expected, 1e-4f));
    }
}
