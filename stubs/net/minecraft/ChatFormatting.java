// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft;

/** Chat colours and styles. */
public enum ChatFormatting {
    DARK_RED, RED, GOLD, YELLOW, GREEN, GRAY, DARK_GRAY, WHITE, OBFUSCATED, BOLD, ITALIC
}
