// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/** The HUD parts the server drives: chat and the big title. */
public class Hud {
    private final Minecraft mc;
    private final ChatComponent chat;
    private Component subtitle = Component.empty();

    public Hud(Minecraft mc) {
        this.mc = mc;
        this.chat = new ChatComponent(mc);
    }

    public ChatComponent getChat() { return chat; }

    public void setSubtitle(Component subtitle) { this.subtitle = subtitle; }

    public void setTimes(int fadeIn, int stay, int fadeOut) {}

    /** Shows the title with the subtitle set before it. */
    public void setTitle(Component title) {
        mc.report("[title] " + title.getString() + (subtitle.getString().isEmpty() ? "" : " / " + subtitle.getString()));
    }
}
