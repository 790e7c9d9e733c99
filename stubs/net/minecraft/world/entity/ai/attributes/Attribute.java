// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.ai.attributes;

/** A numeric trait of living entities, with its default. */
public record Attribute(String name, double defaultValue) {}
