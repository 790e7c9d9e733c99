// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A rectangle on a screen with a label; inactive ones are greyed and ignore clicks. */
public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;
    private Tooltip tooltip;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public Tooltip getTooltip() { return tooltip; }

    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public int getX() { return x; }

    public int getY() { return y; }

    /** A click at a point of the widget. */
    public void onClick(double mouseX, double mouseY) {}
}
