// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
