/*
 * Item whose use handler opens a guide screen on the client and plays a sound at the user's
 * position on both sides. The screen code sits behind a static client-only method, and that method
 * is reached only after the client-side check.
 */
package com.galrivia.item;

import com.galrivia.client.gui.BowyersGuideScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/** The Bowyer's Notebook: right-click opens the guide screen. */
public class BowyersNotebookItem extends class_1792 {

    public BowyersNotebookItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only the client has a screen to show, so the server copy of this call skips straight to
        // the sound.
        if (level.method_8608()) {
            openGuide();
        }
        // A null player here means no player is excluded from hearing the sound.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_17481, player.method_5634(), 0.7F, 1.0F);
        // The stack comes back unchanged, and the success flag is true only on the client, so only
        // that side swings the hand.
        return class_1271.method_29237(stack, level.method_8608());
    }

    /** Only reached on the client (client-side guard above), so the GUI class stays client-only. */
    @Environment(EnvType.CLIENT)
    private static void openGuide() {
        class_310.method_1551().method_1507(new BowyersGuideScreen());
    }
}
