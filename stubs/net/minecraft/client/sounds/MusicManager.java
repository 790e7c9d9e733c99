// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.sounds;

/** The background music (silent in the stand-in). */
public class MusicManager {
    public void stopPlaying() {}
}
