/*
 * Drives the Bowyer's Guide screen on the client. It opens the guide from the notebook and reads
 * the page counter out of what a rendered frame draws. Pages are turned with arrow clicks, the
 * arrow keys and A/D, and clicks on an index entry. The test checks that the counter stays within
 * 1..28 at both ends and that an index entry only jumps when clicked on the index page.
 */
package com.galrivia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.client.gui.BowyersGuideScreen;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Drawn;
import standin.Host;

/** Job K3: the Bowyer's Notebook opens the Bowyer's Guide; arrows, index entries and keys turn its pages. */
class BowyersGuideTest extends GameTest {
    // The book is 320 x 226, centred on the 427 x 240 GUI: left 53, top 7; the arrows sit at y 211.
    private static final int PREV_X = 70, NEXT_X = 350, ARROW_Y = 215;

    @AfterEach
    void closeScreen() {
        // The screen is closed after each test and the test's item is taken back from the client
        // player, so the next test doesn't start inside the guide.
        Host.client().method_1507(null);
        Host.clientPlayer().method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    private static List<Drawn> frame() {
        // Renders a new frame on each call, so what is returned shows the current page and not an
        // earlier one.
        return Host.client().standinRender(0, 0).standinDrawn();
    }

    /** The "n / 28" page counter the screen draws. */
    private static String page() {
        // Returns null instead of failing when no counter is drawn, for example when the screen is
        // closed.
        return frame().stream().map(Drawn::text).filter(t -> t.endsWith(" / 28")).findFirst().orElse(null);
    }

    private static void click(double x, double y) {
        Host.client().standinMouseClick(x, y, 0);
    }

    @Test
    void notebookOpensTheGuideAndItsPagesTurn() {
        hold(new class_1799(ModItems.BOWYERS_NOTEBOOK));
        Host.useItem(player(), class_1268.field_5808);
        // The server-side use alone leaves the client without a screen; the client player must use
        // its own copy of the notebook.
        assertNull(Host.client().standinScreen(), "the server's use opens nothing");
        Host.clientPlayer().method_6122(class_1268.field_5808, new class_1799(ModItems.BOWYERS_NOTEBOOK));
        Host.useItem(Host.clientPlayer(), class_1268.field_5808);
        assertInstanceOf(BowyersGuideScreen.class, Host.client().standinScreen());
        assertEquals("1 / 28", page());

        // On page 1, both the previous-arrow click and the left key must leave the counter at 1.
        click(PREV_X, ARROW_Y);
        Host.client().standinKeyPress(GLFW.GLFW_KEY_LEFT);
        assertEquals("1 / 28", page(), "nothing before the cover");
        click(NEXT_X, ARROW_Y);
        // The next-arrow click and then D move 1 -> 2 -> 3, and page 3 is where the index entries
        // are found.
        Host.client().standinKeyPress(GLFW.GLFW_KEY_D);
        assertEquals("3 / 28", page());
        List<Drawn> index = frame();
        Drawn armour = index.stream().filter(d -> "Oni-jo Armor".equals(d.text())).findFirst().orElseThrow();
        // The click lands 2 px inside the point where the entry's text was drawn.
        click(armour.x() + 2, armour.y() + 2);
        assertEquals("27 / 28", page(), "index entry jumps to its page");
        Host.client().standinKeyPress(GLFW.GLFW_KEY_RIGHT);
        Host.client().standinKeyPress(GLFW.GLFW_KEY_RIGHT);
        // From 27, the first right key reaches 28, and both the second right key and this click
        // are ignored.
        click(NEXT_X, ARROW_Y);
        assertEquals("28 / 28", page(), "nothing after the last page");
        click(PREV_X, ARROW_Y);
        // The previous-arrow click and then A move 28 -> 27 -> 26.
        Host.client().standinKeyPress(GLFW.GLFW_KEY_A);
        assertEquals("26 / 28", page());
        // The entry's old position is clicked again on page 26, where it must not jump.
        click(armour.x() + 2, armour.y() + 2);
        assertEquals("26 / 28", page(), "index entries only work on the index page");
    }
}
