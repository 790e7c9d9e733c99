// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

/** The game window: its title and GUI size (854x480 at GUI scale 2). */
public class Window {
    private final Minecraft mc;
    private String title = "";

    public Window(Minecraft mc) {
        this.mc = mc;
    }

    public void setTitle(String title) {
        if (!title.equals(this.title)) mc.report("[window] " + title);
        this.title = title;
    }

    public String getTitle() { return title; }

    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }
}
