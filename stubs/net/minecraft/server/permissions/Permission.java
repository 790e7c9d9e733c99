// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.permissions;

/** A right that needs at least an operator level. */
public record Permission(String name, int level) {}
