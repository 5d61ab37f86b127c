// Stand-in for Minecraft's SoundManager (class_1144), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing; keeps the list of sounds asked for so tests can see them. */
public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
    }

    public List<class_1113> standinPlayed() {
        return played;
    }
}
