// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** The game font: 6 pixels per character, 9 high. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }

    public int width(Component text) { return width(text.getString()); }
}
