// Stand-in for Minecraft's PlayerManager (class_3324), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The server's connected players (the live list: the host adds and removes players in it). */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }
}
