// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.effect;

/** A status effect such as darkness. */
public record MobEffect(String name) {}
