// Stand-in host (not part of the mod): plays the Fabric loader and the game around the mod.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The stand-in host: it reads fabric.mod.json and starts the mod's entrypoints as the Fabric
 * loader does, then runs a small generated world with one operator player and a local client,
 * 20 ticks a second, and prints what that player sees and hears.
 *
 * <p>Start it with {@code mvn -q compile exec:exec}. A typed line starting with {@code /} is a
 * command, {@code !modmenu} opens the mod's settings from Mod Menu, and while a screen is open a
 * line is the label of the widget to click ({@code esc} closes it). Any other line is chat.
 * {@code stop} or the end of input stops the server.
 */
public final class Host implements AutoCloseable {
    public static final String PLAYER_NAME = "Player";
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes(StandardCharsets.UTF_8));
    /** Chunks from -RADIUS to RADIUS on both axes are generated and loaded. */
    public static final int RADIUS = 5;
    public static final int GROUND = 63;

    private static ModMenuApi modMenu;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;
    public final List<String> printed = new ArrayList<>();
    private final Consumer<String> out;
    private final EntityRenderDispatcher renderers;
    private final SubmitNodeStorage submitted = new SubmitNodeStorage();
    private GuiGraphicsExtractor hud;
    private String lastHud = "";
    private float lastYaw, lastPitch;
    private long ticks;
    private int deadTicks;

    private Host(Consumer<String> out) {
        this.out = out;
        loadMods();
        server = new MinecraftServer(Paths.get("world"));
        level = server.overworld();
        // Fabric's command hook runs when the server builds its command tree.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), new CommandBuildContext() {}, Commands.CommandSelection.INTEGRATED);
        for (int cx = -RADIUS; cx <= RADIUS; cx++) {
            for (int cz = -RADIUS; cz <= RADIUS; cz++) {
                ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, generate(cx, cz), true);
            }
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        // One operator joins, with the local client that shows what they see.
        client = new Minecraft();
        client.setSingleplayerServer(server);
        ClientLevel clientLevel = new ClientLevel(level);
        client.level = clientLevel;
        player = new ServerPlayer(server, level, PLAYER_ID, PLAYER_NAME);
        player.snapTo(0.5, GROUND + 1, 0.5, 0, 0);
        server.getPlayerList().getPlayers().add(player);
        server.getPlayerList().op(PLAYER_ID);
        LocalPlayer local = new LocalPlayer(clientLevel, PLAYER_ID, PLAYER_NAME);
        local.setId(player.getId());
        clientLevel.addFreshEntity(local);
        client.player = local;
        client.updateTitle();
        player.connection = new ServerGamePacketListenerImpl(player, new ClientPacketListener(client));
        level.addFreshEntity(player);
        syncPlayer();
        renderers = new EntityRenderDispatcher(client);
        player.sendSystemMessage(Component.translatable("multiplayer.player.joined", PLAYER_NAME));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, new PacketSender() {}, server);
        flush();
    }

    /** Starts a server in the working folder (config/ and world/ are made there) and joins the player. */
    public static Host start(Consumer<String> out) {
        return new Host(out);
    }

    /** Runs the mod's entrypoints, once per run as the loader does: main, then client. */
    private static void loadMods() {
        if (modMenu != null) return;
        Bootstrap.bootStrap();
        try (Reader r = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
            for (var e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e.getAsString())).onInitialize();
            for (var e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
            modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Flat ground: bedrock, stone, dirt, grass on top, with short and tall grass and flowers. */
    private LevelChunk generate(int cx, int cz) {
        LevelChunk chunk = level.createChunk(cx, cz);
        Random random = new Random(cx * 341873128712L + cz * 132897987541L);
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = cz * 16; z < cz * 16 + 16; z++) {
                for (int y = 0; y <= GROUND; y++) {
                    BlockState s = y == 0 ? Blocks.BEDROCK.defaultBlockState() : y < GROUND - 3 ? Blocks.STONE.defaultBlockState()
                            : y < GROUND ? Blocks.DIRT.defaultBlockState() : Blocks.GRASS_BLOCK.defaultBlockState();
                    chunk.setBlockState(new BlockPos(x, y, z), s);
                }
                double roll = random.nextDouble();
                BlockState plant = roll < 0.15 ? Blocks.SHORT_GRASS.defaultBlockState() : roll < 0.2 ? Blocks.TALL_GRASS.defaultBlockState()
                        : roll < 0.22 ? Blocks.POPPY.defaultBlockState() : roll < 0.24 ? Blocks.DANDELION.defaultBlockState() : null;
                if (plant != null) chunk.setBlockState(new BlockPos(x, GROUND + 1, z), plant);
            }
        }
        return chunk;
    }

    // ---- running ----

    /** One game tick: server, then client, then a frame drawn; what changed is printed. */
    public void tick() {
        ticks++;
        // What the client turned (forced look, shake) is sent to the server, as player input is.
        if (client.player.getYRot() != lastYaw || client.player.getXRot() != lastPitch) {
            player.setYRot(client.player.getYRot());
            player.setXRot(client.player.getXRot());
        }
        server.tickServer();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // The player stays dead on the death screen for 3 seconds, then clicks Respawn.
        deadTicks = player.isAlive() ? 0 : deadTicks + 1;
        if (deadTicks > 60) respawn();
        syncPlayer();
        syncEntities();
        ((ClientLevel) client.level).tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        render();
        flush();
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    /** A typed line: a command with a leading slash, a click while a screen is open, else chat. */
    public void type(String line) {
        if (client.screen != null) {
            click(line);
        } else if (line.equals("!modmenu")) {
            openModMenu();
        } else if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        } else {
            Component shown = Component.literal("<" + PLAYER_NAME + "> " + line);
            for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(shown);
            ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new PlayerChatMessage(line), player, new ChatType.Bound(player.getName()));
        }
        flush();
    }

    /** Mod Menu's mod list, then the mod's config button pressed. */
    public Screen openModMenu() {
        Screen mods = new Screen(Component.literal("Mods")) {};
        client.setScreen(mods);
        client.setScreen(modMenu.getModConfigScreenFactory().create(mods));
        showScreen();
        flush();
        return client.screen;
    }

    /** Clicks the active widget whose label starts with the text; "esc" closes the screen. */
    public void click(String label) {
        Screen screen = client.screen;
        if (label.equalsIgnoreCase("esc")) {
            screen.onClose();
        } else {
            // A last word that is a number, after a slider's label, is where to slide it.
            String typed = label.toLowerCase(Locale.ROOT), name = typed.replaceAll(" [0-9.]+$", "");
            boolean slide = !name.equals(typed);
            AbstractWidget hit = null;
            for (AbstractWidget w : screen.children()) {
                String text = w.getMessage().getString().replace("> ", "").replace(" <", "").toLowerCase(Locale.ROOT);
                if (w.active && (text.startsWith(typed) || w instanceof AbstractSliderButton && slide && text.startsWith(name))) {
                    hit = w;
                    break;
                }
            }
            if (hit == null) client.report("[screen] nothing to click named " + label);
            else if (hit instanceof AbstractSliderButton s && slide) s.setValue(Double.parseDouble(typed.substring(name.length() + 1)));
            else hit.onClick(hit.getX() + 1, hit.getY() + 1);
        }
        if (client.screen != null) showScreen();
        flush();
    }

    private void showScreen() {
        for (AbstractWidget w : client.screen.children()) {
            client.report("  " + (w.active ? "" : "(greyed) ") + w.getMessage().getString());
        }
    }

    public GuiGraphicsExtractor lastHud() { return hud; }

    public SubmitNodeStorage submitted() { return submitted; }

    public EntityRenderDispatcher renderers() { return renderers; }

    /** The player leaves, the server stops, and the client ticks once back on the title screen. */
    @Override
    public void close() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        client.player = null;
        client.level = null;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        flush();
        print("[server] stopped");
    }

    // ---- the client's copy ----

    private void respawn() {
        player.setHealth(player.getMaxHealth());
        player.teleportTo(0.5, GROUND + 1, 0.5);
        player.sendSystemMessage(Component.literal("Respawned"));
    }

    /** The local player stands where the server says, turned as the last input left it. */
    private void syncPlayer() {
        LocalPlayer local = client.player;
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.setYRot(player.getYRot());
        local.setXRot(player.getXRot());
        local.setHealth(player.getHealth());
        lastYaw = local.getYRot();
        lastPitch = local.getXRot();
    }

    /** Client copies of the server's entities: same id, position, rotation and aggressive flag. */
    private void syncEntities() {
        ClientLevel clientLevel = (ClientLevel) client.level;
        List<Integer> alive = new ArrayList<>();
        for (Entity e : level.getEntities()) {
            if (e == player) continue;
            alive.add(e.getId());
            Entity copy = clientLevel.getEntity(e.getId());
            if (copy == null) {
                copy = e.getType().create(clientLevel, EntitySpawnReason.LOAD);
                if (copy == null) continue;
                copy.setId(e.getId());
                copy.setUUID(e.getUUID());
                copy.snapTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
                clientLevel.addFreshEntity(copy);
                client.report("[entity] + " + e.getType() + " at " + e.position());
            }
            copy.setPos(e.getX(), e.getY(), e.getZ());
            copy.setYRot(e.getYRot());
            copy.setXRot(e.getXRot());
            if (e instanceof LivingEntity le && copy instanceof LivingEntity lc) {
                lc.setYHeadRot(le.getYHeadRot());
                lc.yBodyRot = le.yBodyRot;
            }
            if (e instanceof Mob m && copy instanceof Mob mc) mc.setAggressive(m.isAggressive());
        }
        for (Entity copy : new ArrayList<>(clientLevel.getEntities())) {
            if (copy != client.player && !alive.contains(copy.getId())) {
                copy.discard();
                client.report("[entity] - " + copy.getType());
            }
        }
    }

    /** One frame: the HUD elements in order, then every entity copy through its renderer. */
    private void render() {
        int w = client.getWindow().getGuiScaledWidth(), h = client.getWindow().getGuiScaledHeight();
        hud = new GuiGraphicsExtractor(client, w, h);
        for (HudElement element : HudElementRegistry.elements()) element.render(hud, running -> 1.0f);
        TreeMap<String, Boolean> shown = new TreeMap<>();
        for (GuiGraphicsExtractor.Draw d : hud.getDraws()) {
            if (d.kind().equals("blit")) shown.put(d.detail().replaceAll("static\\d", "static*"), true);
            if (d.kind().equals("text")) shown.put("\"" + d.detail() + "\"", true);
        }
        String summary = String.join(", ", shown.keySet());
        if (!summary.equals(lastHud)) client.report("[hud] " + (summary.isEmpty() ? "clear" : summary));
        lastHud = summary;

        submitted.clear();
        var view = client.player.getBoundingBox().inflate(128);
        for (Entity e : client.level.getEntities()) {
            if (e != client.player) renderers.submit(e, 1.0f, view, submitted);
        }
    }

    // ---- output ----

    private void flush() {
        for (String line : client.drainReport()) print(line);
        for (Component c : server.getConsoleMessages()) print("[console] " + c.getString());
        server.getConsoleMessages().clear();
        if (ticks % 20 == 0 && !level.blockChanges.isEmpty()) {
            Map<String, Integer> counts = new TreeMap<>();
            for (ServerLevel.BlockChange c : level.blockChanges) {
                counts.merge(c.old().getBlock() + " -> " + c.now().getBlock(), 1, Integer::sum);
            }
            StringBuilder sb = new StringBuilder("[world]");
            counts.forEach((k, n) -> sb.append(' ').append(k).append(n > 1 ? " x" + n : "").append(';'));
            print(sb.substring(0, sb.length() - 1));
            level.blockChanges.clear();
        }
    }

    private void print(String line) {
        printed.add(line);
        out.accept(line);
    }

    /** Reads typed lines and runs the game at 20 ticks a second until {@code stop} or end of input. */
    public static void main(String[] args) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        try (Host host = Host.start(System.out::println)) {
            host.print("[host] world ready. Type a /command, a chat line, !modmenu, or stop.");
            while (true) {
                long start = System.nanoTime();
                for (String line; (line = lines.poll()) != null; ) {
                    if (line.trim().equals("stop")) return;
                    if (!line.isBlank()) host.type(line.trim());
                }
                host.tick();
                long left = 50 - (System.nanoTime() - start) / 1_000_000;
                if (left > 0) Thread.sleep(left);
            }
        }
    }
}
