// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the real class.
package net.minecraft;

import java.util.Collection;
import java.util.HashSet;
import java.util.OptionalInt;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

/** The server-side player: opens menus through the host and records unlocked recipes. */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private final Set<class_2960> unlockedRecipes = new HashSet<>();
    private final Set<class_1259> bossBars = new java.util.LinkedHashSet<>();
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7512 != null && !field_7512.method_7597(this)) method_7346();
    }

    /** Creates the menu from the factory, makes it current and tells the host (which opens the client side). */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.method_17357(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        standin.Host.menuOpened(this, handler, factory.method_5476());
        return OptionalInt.of(syncId);
    }

    /** Closes the current menu (its onClosed runs) and tells the host. */
    @Override
    public void method_7346() {
        if (field_7512 == null) return;
        class_1703 handler = field_7512;
        field_7512 = null;
        handler.method_7595(this);
        standin.Host.menuClosed(this);
    }

    @Override
    public int method_7254(Collection<class_8786<?>> recipes) {
        int n = 0;
        for (class_8786<?> r : recipes) if (unlockedRecipes.add(r.standinId())) n++;
        return n;
    }

    public Set<class_2960> standinUnlockedRecipes() { return unlockedRecipes; }

    /** The boss bars this player's client is shown (a server boss bar adds and removes itself). */
    public Set<class_1259> standinBossBars() { return bossBars; }
}
