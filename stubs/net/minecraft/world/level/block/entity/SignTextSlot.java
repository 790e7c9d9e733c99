// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.entity;

/** The two faces of a sign. */
public enum SignTextSlot { FRONT, BACK }
