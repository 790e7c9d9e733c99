/*
 * Abstract base for the mod's screens; it only passes the title on to Screen.
 */
package fr.galnetra.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class ScreenBase extends Screen {
    protected ScreenBase(Component title) {
        super(title);
    }
}
