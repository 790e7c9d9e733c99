// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, COMMAND, EVENT, LOAD }
