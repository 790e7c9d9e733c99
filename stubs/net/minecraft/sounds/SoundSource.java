// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.sounds;

/** The volume slider a sound belongs to. */
public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT }
