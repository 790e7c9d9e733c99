// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
