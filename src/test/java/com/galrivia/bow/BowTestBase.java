package com.galrivia.bow;

import com.galrivia.GameTest;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/** The bow tests stand at x 1500 facing +z (south) and clear what they leave in the 1000-1999 band. */
abstract class BowTestBase extends GameTest {
    static final double X = 1500.5;

    @BeforeEach
    void standInBand() {
        player().method_5808(X, 64, 0.5, 0, 0);
    }

    @AfterEach
    void clearBand() {
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1657) && e.method_23317() >= 1000 && e.method_23317() < 2000) e.method_31472();
        }
        player().standinSetSneaking(false);
    }

    /** A bow stack of that item with the given attachments fitted. */
    static class_1799 bow(class_1792 item, AttachmentType... types) {
        class_1799 bow = new class_1799(item);
        BowAttachmentsComponent c = BowAttachmentsComponent.EMPTY;
        for (AttachmentType t : types) c = c.with(t, true);
        BowAttachments.set(bow, c);
        return bow;
    }

    /** Holds the bow with five arrows in the inventory (slot 9); returns the bow. */
    static class_1799 holdWithArrows(class_1799 bow) {
        hold(bow);
        player().method_31548().method_5447(9, new class_1799(class_1802.field_8107, 5));
        return bow;
    }

    static int arrowsLeft() {
        return player().method_31548().method_5438(9).method_7947();
    }

    /** Draws the bow in the main hand for that many ticks and lets go; the arrow that appeared, or null. */
    static class_1665 drawAndRelease(int ticks) {
        return drawAndRelease(class_1268.field_5808, ticks);
    }

    static class_1665 drawAndRelease(class_1268 hand, int ticks) {
        draw(hand, ticks);
        return release();
    }

    /** Starts drawing the bow in that hand and holds it for that many ticks. */
    static void draw(class_1268 hand, int ticks) {
        Host.useItem(player(), hand);
        Host.tick(ticks);
    }

    /** Lets go of the drawn bow; the arrow that appeared, or null. */
    static class_1665 release() {
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        Host.releaseUse(player());
        class_1665 fired = null;
        for (class_1297 e : world().standinEntities()) {
            if (e instanceof class_1665 a && !before.contains(e)) fired = a;
        }
        return fired;
    }
}
