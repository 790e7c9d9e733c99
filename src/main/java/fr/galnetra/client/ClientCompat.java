package fr.galnetra.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Thin wrappers around the client calls the horror code needs. */
public final class ClientCompat {

    /**
     * Read by no code shown here.
     */
    public static final boolean HAT_UNDER_HEAD = true;

    /**
     * One shared random source for every sound instance created here.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public static boolean paused(Minecraft mc) {
        return mc.isPaused();
    }

    /** Adds a client-side system message to the chat. */
    public static void chat(Minecraft mc, Component message) {
        mc.gui.hud.getChat().addClientSystemMessage(message);
    }

    /**
     * Plays at the player's eye under the master category, so only the master volume slider
     * affects it. Needs mc.player set; a null event plays nothing.
     */
    public static void playUi(Minecraft mc, SoundEvent event, float volume, float pitch) {
        if (event == null) return;
        mc.getSoundManager().play(new SimpleSoundInstance(event, SoundSource.MASTER, volume, pitch,
                RANDOM, mc.player.getX(), mc.player.getEyeY(), mc.player.getZ()));
    }

    /**
     * Positional sound under the hostile category; a null event plays nothing.
     */
    public static void playAt(Minecraft mc, SoundEvent event, double x, double y, double z,
                              float volume, float pitch) {
        if (event == null) return;
        mc.getSoundManager().play(new SimpleSoundInstance(event, SoundSource.HOSTILE, volume, pitch,
                RANDOM, x, y, z));
    }

    public static void setTitle(Minecraft mc, String title) {
        mc.getWindow().setTitle(title);
    }

    /** Lets the game recompute its normal window title. */
    public static void resetTitle(Minecraft mc) {
        mc.updateTitle();
    }

    /**
     * Stops every playing sound, music included.
     */
    public static void stopAll(Minecraft mc) {
        mc.getSoundManager().stop();
    }

    public static void stopCategory(Minecraft mc, SoundSource source) {
        // null sound: stop everything in the category
        mc.getSoundManager().stop(null, source);
    }

    /** Opens a screen, or goes back to the game with null. */
    public static void openScreen(Minecraft mc, Screen screen) {
        mc.setScreen(screen);
    }

    /** Stops the background music. */
    public static void stopMusic(Minecraft mc) {
        mc.getMusicManager().stopPlaying();
    }

    private ClientCompat() {}
}
