// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The chat box. */
public class ChatComponent {
    private final Minecraft mc;

    public ChatComponent(Minecraft mc) {
        this.mc = mc;
    }

    public void addMessage(Component message) {
        mc.report("[chat] " + message.getString());
    }

    /** A line the client adds itself, not sent by the server. */
    public void addClientSystemMessage(Component message) {
        addMessage(message);
    }
}
