// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.permissions;

/** The rights of a command source: its operator level (0 for a plain player, 4 for the console). */
public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
