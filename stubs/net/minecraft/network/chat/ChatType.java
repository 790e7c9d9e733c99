// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.chat;

/** How a chat line is decorated; the stand-in knows only the plain "&lt;name&gt; text" one. */
public final class ChatType {
    public record Bound(Component name) {}

    private ChatType() {}
}
