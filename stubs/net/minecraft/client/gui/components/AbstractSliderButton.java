// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A slider over 0..1; moving it applies the value and updates the label. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** Slides to a position, clamped to 0..1. */
    public void setValue(double position) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, position));
        if (old != value) applyValue();
        updateMessage();
    }

    public double getValue() { return value; }

    /** A click slides to where it lands. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        setValue((mouseX - x) / width);
    }
}
