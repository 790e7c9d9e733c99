// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import com.mojang.blaze3d.platform.Window;

/**
 * The client: the local player, its copy of the world, the screen, sounds, chat and window.
 * What the player would see and hear is also written as lines to {@link #drainReport()}.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager(this);
    private final MusicManager musicManager = new MusicManager();
    private final Window window = new Window(this);
    private final TextureManager textureManager = new TextureManager(this);
    private MinecraftServer singleplayerServer;
    private final List<String> report = new ArrayList<>();

    public Minecraft() {
        instance = this;
        updateTitle();
    }

    public static Minecraft getInstance() { return instance; }

    /** The stand-in game never pauses. */
    public boolean isPaused() { return false; }

    public SoundManager getSoundManager() { return soundManager; }

    public MusicManager getMusicManager() { return musicManager; }

    public Window getWindow() { return window; }

    public TextureManager getTextureManager() { return textureManager; }

    /** Puts back the game's own window title. */
    public void updateTitle() {
        window.setTitle("Minecraft* 1.21.11" + (singleplayerServer != null ? " - Singleplayer" : ""));
    }

    /** True while this client runs the server itself (single player). */
    public boolean hasSingleplayerServer() { return singleplayerServer != null; }

    public void setSingleplayerServer(MinecraftServer server) { singleplayerServer = server; }

    /** Opens a screen at the window's GUI size, or closes the current one with null. */
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        report(next == null ? "[screen] closed" : "[screen] " + next.getTitle().getString());
    }

    /** Adds a line of what the player sees or hears. */
    public void report(String line) { report.add(line); }

    /** The lines reported since the last call. */
    public List<String> drainReport() {
        List<String> out = new ArrayList<>(report);
        report.clear();
        return out;
    }
}
