// Stand-in for Minecraft's Scoreboard (class_269), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Teams by name and each score holder's team. */
public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamOf = new HashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 t = new class_268(name);
        teams.put(name, t);
        return t;
    }

    public class_268 method_1164(String holder) {
        return teamOf.get(holder);
    }

    /** Joins the team, leaving any other first. */
    public boolean method_1172(String holder, class_268 team) {
        class_268 old = teamOf.get(holder);
        if (old != null) old.members.remove(holder);
        teamOf.put(holder, team);
        team.members.add(holder);
        return true;
    }

    /** Leaves the team; throws if the holder is not on it, as Minecraft does. */
    public void method_1157(String holder, class_268 team) {
        if (teamOf.get(holder) != team)
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        teamOf.remove(holder);
        team.members.remove(holder);
    }
}
