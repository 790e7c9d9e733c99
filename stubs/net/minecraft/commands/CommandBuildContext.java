// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.commands;

/** What command arguments may look up while the tree is built (nothing, in the stand-in). */
public interface CommandBuildContext {}
