// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The in-game overlay. */
public class Gui {
    public final Hud hud;

    public Gui(Minecraft mc) {
        hud = new Hud(mc);
    }
}
