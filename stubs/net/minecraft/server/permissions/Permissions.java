// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.permissions;

public final class Permissions {
    /** Operator level 2. */
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands/gamemaster", 2);

    private Permissions() {}
}
