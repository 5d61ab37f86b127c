/*
 * Checks the Sealing Ofuda path: an ofuda pedestal takes one ofuda and reports a count out of
 * three, a seal gate linked to three pedestals opens once all are filled and starts its mandala,
 * and unlinked pedestals count filled neighbours and start the nearest idle mandala. Gates and
 * mandalas are set straight into the world while pedestals are placed by the player, and every
 * link is written through the block entities' setters before any use.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.OfudaPedestalBlock;
import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.block.entity.OfudaPedestalBlockEntity;
import com.galrivia.block.entity.SealGateBlockEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class SealGateTest extends DungeonTestBase {

    /**
     * Reads the FILLED property from the pedestal's block state.
     */
    static boolean filled(class_2338 pos) {
        return world().method_8320(pos).method_11654(OfudaPedestalBlock.FILLED);
    }

    /** G5: the ofuda pedestal takes one Sealing Ofuda; other items and a second ofuda are refused. */
    @Test
    void pedestalTakesOneOfuda() {
        class_2338 pos = place(at(2, 64, 0), ModBlocks.OFUDA_PEDESTAL);
        class_1799 iron = stack(class_1802.field_8620, 1);
        // A non-ofuda item is turned away and left in its stack, count still 1.
        rightClick(pos, iron);
        assertEquals("message.trick_quiver.ofuda_pedestal.need_ofuda", lastMessageKey());
        assertFalse(filled(pos));
        assertEquals(1, iron.method_7947());

        // Two ofuda, so the seat shows as the count dropping to 1 and the second try still has one
        // to be refused.
        class_1799 ofuda = stack(ModItems.SEALING_OFUDA, 2);
        rightClick(pos, ofuda);
        assertTrue(filled(pos));
        assertEquals(1, ofuda.method_7947());
        // No gate linked: the freeform path counts the filled pedestals nearby.
        assertEquals("Ofuda offered: 1/3", lastMessage());

        rightClick(pos, ofuda);
        assertEquals("message.trick_quiver.ofuda_pedestal.already", lastMessageKey());
        assertEquals(1, ofuda.method_7947());
    }

    /** G6: the gate counts its pedestals' offerings and at three removes its bars and starts the mandala. */
    @Test
    void gateUnsealsAtThreeOfferings() {
        // The gate is two blocks tall, with bars touching its top at y 66 and a loose bar at y 68,
        // separated from them by air at y 67.
        class_2338 gate = set(at(10, 64, 0), ModBlocks.SEAL_GATE);
        class_2338 upper = set(at(10, 65, 0), ModBlocks.SEAL_GATE);
        class_2338 bars = set(at(10, 66, 0), class_2246.field_10576);
        class_2338 loose = set(at(10, 68, 0), class_2246.field_10576);
        class_2338 mandala = set(at(20, 64, 0), ModBlocks.ASURA_MANDALA);
        List<class_2338> peds = List.of(at(4, 64, -3), at(4, 64, 0), at(4, 64, 3));
        // Each pedestal points at both gate and mandala, and the gate lists the same three
        // positions, so the links run both ways.
        for (class_2338 p : peds) {
            place(p, ModBlocks.OFUDA_PEDESTAL);
            ((OfudaPedestalBlockEntity) be(p)).setLinks(gate, mandala);
        }
        SealGateBlockEntity gateBe = be(gate);
        gateBe.setPedestals(peds.toArray(class_2338[]::new));
        gateBe.setMandalaPos(mandala);

        // The gate itself takes no ofuda and sends the player to a pedestal; with a bare hand it
        // asks for an ofuda instead.
        rightClick(gate, stack(ModItems.SEALING_OFUDA, 1));
        assertEquals("message.trick_quiver.seal_gate.use_pedestal", lastMessageKey());
        rightClick(gate, class_1799.field_8037);
        assertEquals("message.trick_quiver.seal_gate.need_ofuda", lastMessageKey());

        class_1799 ofuda = stack(ModItems.SEALING_OFUDA, 3);
        rightClick(peds.get(0), ofuda);
        assertEquals("Ofuda offered: 1/3", lastMessage());
        rightClick(peds.get(1), ofuda);
        assertEquals("Ofuda offered: 2/3", lastMessage());
        // Two of three offerings leave the gate sealed and standing.
        assertFalse(gateBe.isUnsealed());
        assertTrue(world().method_8320(gate).method_27852(ModBlocks.SEAL_GATE));

        rightClick(peds.get(2), ofuda);
        // Messages so far are use_pedestal, need_ofuda, 1/3 and 2/3 at indexes 0 to 3, so the
        // third offering's two messages sit at indexes 4 and 5.
        assertEquals(List.of("Ofuda offered: 3/3", "The seal is broken!"),
                player().standinMessages().subList(4, 6).stream().map(t -> t.getString()).toList());
        assertTrue(gateBe.isUnsealed());
        assertTrue(world().method_8320(gate).method_26215());
        assertTrue(world().method_8320(upper).method_26215());
        assertTrue(world().method_8320(bars).method_26215());
        assertTrue(world().method_8320(loose).method_27852(class_2246.field_10576), "unconnected bars stay");
        // canBeginSummon turning false shows the mandala's summon has begun.
        assertFalse(((AsuraMandalaBlockEntity) be(mandala)).canBeginSummon(), "mandala summon started");
        // Three ofuda went into three pedestals, leaving none.
        assertEquals(0, ofuda.method_7947());
    }

    /** Unlinked pedestals: three filled nearby start the nearest mandala; a busy one or none is reported. */
    @Test
    void freeformPedestalsStartNearestMandala() {
        class_1799 ofuda = stack(ModItems.SEALING_OFUDA, 8);
        // Three pedestals far off at dx 30..32, z -15 are filled first while no mandala stands
        // anywhere, which the pedestals report as no_mandala.
        List<class_2338> lone = List.of(at(30, 64, -15), at(31, 64, -15), at(32, 64, -15));
        for (class_2338 p : lone) {
            place(p, ModBlocks.OFUDA_PEDESTAL);
            rightClick(p, ofuda);
        }
        assertEquals("message.trick_quiver.ofuda_pedestal.no_mandala", lastMessageKey());

        // Both mandalas lie past the pedestal row at dx 4..7, z 0; the one at dx 8 is nearer than
        // the one at dx 12.
        class_2338 near = set(at(8, 64, 2), ModBlocks.ASURA_MANDALA);
        class_2338 far = set(at(12, 64, 2), ModBlocks.ASURA_MANDALA);
        List<class_2338> peds = List.of(at(4, 64, 0), at(5, 64, 0), at(6, 64, 0), at(7, 64, 0));
        for (class_2338 p : peds) place(p, ModBlocks.OFUDA_PEDESTAL);
        rightClick(peds.get(0), ofuda);
        rightClick(peds.get(1), ofuda);
        // Two filled pedestals are not yet enough, so the near mandala stays idle.
        assertTrue(((AsuraMandalaBlockEntity) be(near)).canBeginSummon());
        rightClick(peds.get(2), ofuda);
        assertEquals("message.trick_quiver.seal_gate.unsealed", lastMessageKey());
        assertFalse(((AsuraMandalaBlockEntity) be(near)).canBeginSummon());
        // Only the nearest mandala is started; the far one stays ready.
        assertTrue(((AsuraMandalaBlockEntity) be(far)).canBeginSummon());
        rightClick(peds.get(3), ofuda);
        // The fourth pedestal's offering finds the near mandala already started and reports that
        // after the count.
        assertEquals(List.of("Ofuda offered: 3/3", "The mandala is already in use."),
                player().standinMessages().subList(player().standinMessages().size() - 2, player().standinMessages().size())
                        .stream().map(t -> t.getString()).toList());
    }
}
