// Stand-in host: the game (one server with its world and player, one client with its world and player).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9062;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod once per JVM the way Fabric Loader and Minecraft would, then lets tests act as
 * the game and the player: ticks, item and block use, breaking, attacking, joining, respawning.
 */
public final class Host {
    private static boolean started;
    private static MinecraftServer server;
    private static class_3218 serverWorld;
    private static class_3222 serverPlayer;
    private static class_310 client;
    private static class_638 clientWorld;
    private static class_746 clientPlayer;
    /** The menu open on the server for the connected player, and its client copy. */
    private static class_1703 serverMenu;
    private static class_1703 clientMenu;
    private static class_1703 clientPreviousMenu;
    private static final Map<class_3222, String> NAMES = new HashMap<>();

    private Host() {}

    /** Loads the mod (main, then client entrypoints) and makes the server, client and players. Idempotent. */
    public static synchronized void start() {
        if (started) return;
        if (!MixinAgent.started()) {
            throw new IllegalStateException("Start the JVM with -javaagent:target/trick_quiver-1.0.0-agent.jar");
        }
        started = true;
        for (String name : entrypoints("main")) ((ModInitializer) instantiate(name)).onInitialize();
        EnchantmentData.load();
        for (String name : entrypoints("client")) ((ClientModInitializer) instantiate(name)).onInitializeClient();
        ModelLoadingPlugin.standinLoadModels();
        server = new MinecraftServer();
        serverWorld = server.method_3738().iterator().next();
        client = class_310.method_1551();
        clientWorld = new class_638();
        client.field_1687 = clientWorld;
        clientPlayer = new class_746(clientWorld, "Player");
        client.field_1724 = clientPlayer;
        clientWorld.method_8649(clientPlayer);
        serverPlayer = joinPlayer("Player");
        checkMixins();
    }

    /** Throws if a mixin failed to apply to a class loaded so far (the JVM hides such failures). */
    public static void checkMixins() {
        if (!MixinAgent.failures().isEmpty()) throw new IllegalStateException("Mixins failed: " + MixinAgent.failures());
    }

    public static MinecraftServer server() {
        return server;
    }

    public static class_3218 serverWorld() {
        return serverWorld;
    }

    public static class_3222 serverPlayer() {
        return serverPlayer;
    }

    public static class_310 client() {
        return client;
    }

    public static class_638 clientWorld() {
        return clientWorld;
    }

    public static class_746 clientPlayer() {
        return clientPlayer;
    }

    /** Runs n game ticks: a server tick, the menu sync, then a client tick (events, client, client world). */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.standinTick();
            syncMenu();
            ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
            client.standinTick();
            clientWorld.standinTick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    // ---- hooks called by the worlds and players ----

    /** After spawnEntity: every player in the server world starts tracking a new server entity. */
    public static void entityAdded(class_1937 world, class_1297 entity) {
        if (world.field_9236) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player == entity || player.method_37908() != world) continue;
            entity.method_5837(player);
            EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
        }
    }

    /** After a removed entity leaves a world: players stop tracking it (server) or it unloads (client). */
    public static void entityRemoved(class_1937 world, class_1297 entity) {
        if (world.field_9236) {
            ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, (class_638) world);
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player != entity && player.method_37908() == world) entity.method_5742(player);
        }
    }

    /** A server player opened a menu: the connected client builds its handler from the type and shows the screen. */
    public static void menuOpened(class_3222 player, class_1703 serverHandler, class_2561 title) {
        if (player != serverPlayer) return;
        class_3917<?> type = serverHandler.standinType();
        class_1703 clientHandler = type.standinCreate(serverHandler.standinSyncId(), clientPlayer.method_31548());
        clientPreviousMenu = clientPlayer.field_7512;
        clientPlayer.field_7512 = clientHandler;
        serverMenu = serverHandler;
        clientMenu = clientHandler;
        syncMenu();
        client.method_1507(class_3929.standinCreate(type, clientHandler, clientPlayer.method_31548(), title));
    }

    /** A server player closed its menu: the connected client closes its screen and its handler. */
    public static void menuClosed(class_3222 player) {
        if (player != serverPlayer || serverMenu == null) return;
        class_1703 closing = clientMenu;
        serverMenu = null;
        clientMenu = null;
        client.method_1507(null);
        closing.method_7595(clientPlayer);
        clientPlayer.field_7512 = clientPreviousMenu;
    }

    /** The client closed its menu screen: the server player's menu closes (and with it the client's). */
    public static void clientClosedMenu() {
        if (serverMenu != null) serverPlayer.method_7346();
    }

    /** The client clicked a slot of its open menu screen: the server menu handles the click, then syncs. */
    public static void clientClickSlot(int slotIndex, int button) {
        if (serverMenu == null) return;
        serverMenu.method_7593(slotIndex, button, class_1713.field_7790, serverPlayer);
        syncMenu();
    }

    private static void syncMenu() {
        if (serverMenu != null && clientMenu != null) serverMenu.standinSyncTo(clientMenu);
    }

    // ---- player actions ----

    /** Right-click with the item in hand, as the server's interaction manager does it. */
    public static class_1269 useItem(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, hand);
        if (result.method_5462() != stack) player.method_6122(hand, result.method_5462());
        return result.method_5466();
    }

    /**
     * Right-click on a block face: the block's use-with-item, then (main hand, if it passes to the
     * default) its plain use, then the item's useOnBlock. Sneaking with an item skips the block.
     */
    public static class_1269 useItemOn(class_1657 player, class_1268 hand, class_2338 pos, class_2350 side) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = player.method_5998(hand);
        class_3965 hit = new class_3965(class_243.method_24953(pos), side, pos, false);
        boolean hasItems = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        if (!(player.method_5715() && hasItems)) {
            class_9062 withItem = state.standinOnUseWithItem(stack, world, player, hand, hit);
            if (withItem == class_9062.field_47728) return class_1269.field_5812;
            if (withItem == class_9062.field_47729) return class_1269.field_21466;
            if (withItem == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 use = state.standinOnUse(world, player, hit);
                if (use.method_23665()) return use;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1269 result = stack.method_7909().method_7884(new class_1838(player, hand, hit));
        if (player.method_7337()) stack.method_7939(count);
        return result;
    }

    /** Stops using the held item (releasing the bow): the item's onStoppedUsing with the ticks left. */
    public static void releaseUse(class_1657 player) {
        if (!player.method_6115()) return;
        class_1799 stack = player.method_6030();
        stack.method_7909().method_7840(stack, player.method_37908(), player, player.method_6014());
        player.method_6021();
    }

    /** Breaks a block as a player: BEFORE may cancel, then the block breaks (drops unless creative), then AFTER. */
    public static boolean breakBlock(class_1657 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) return false;
        world.method_22352(pos, !player.method_7337());
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return true;
    }

    /** Left-click on a block: AttackBlockCallback decides (breaking progress itself is not modelled). */
    public static class_1269 attackBlock(class_1657 player, class_2338 pos, class_2350 side) {
        return AttackBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, pos, side);
    }

    /** Left-click on an entity: AttackEntityCallback may take it; otherwise the player attacks. */
    public static class_1269 attack(class_1657 player, class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker()
                .interact(player, player.method_37908(), class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5811) player.method_7324(target);
        return result;
    }

    /** Right-click on an entity: a mob runs its interactMob; other entities pass. */
    public static class_1269 useOnEntity(class_1657 player, class_1297 target, class_1268 hand) {
        return target instanceof class_1308 mob ? mob.standinInteract(player, hand) : class_1269.field_5811;
    }

    /** A new server player joins: listed by the player manager, spawned into the world, JOIN fired. */
    public static class_3222 joinPlayer(String name) {
        class_3222 player = new class_3222(server, serverWorld, name);
        NAMES.put(player, name);
        server.method_3760().method_14571().add(player);
        serverWorld.method_8649(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
        return player;
    }

    /** Respawns a server player as a new player object (as Minecraft does), then AFTER_RESPAWN fires. */
    public static class_3222 respawn(class_3222 oldPlayer, boolean alive) {
        server.method_3760().method_14571().remove(oldPlayer);
        oldPlayer.method_31472();
        String name = NAMES.remove(oldPlayer);
        class_3222 newPlayer = new class_3222(server, serverWorld, name);
        // As Minecraft's copyFrom: a player leaving the End alive keeps the inventory.
        if (alive) {
            for (int i = 0; i < oldPlayer.method_31548().method_5439(); i++) {
                newPlayer.method_31548().method_5447(i, oldPlayer.method_31548().method_5438(i));
            }
        }
        NAMES.put(newPlayer, name);
        server.method_3760().method_14571().add(newPlayer);
        serverWorld.method_8649(newPlayer);
        if (oldPlayer == serverPlayer) serverPlayer = newPlayer;
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }

    /** The client leaves the server: DISCONNECT fires. */
    public static void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
    }

    /** A stack's tooltip: its name, the item's own lines, then the lines ItemTooltipCallback listeners add. */
    public static List<class_2561> tooltip(class_1799 stack, class_1792.class_9635 context, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        stack.method_7909().method_7851(stack, context, lines, type);
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, context, type, lines);
        return lines;
    }

    // ---- loading ----

    /** The entrypoint class names of the given kind from every fabric.mod.json on the class path. */
    static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : MixinAgent.mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
                names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return names;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
