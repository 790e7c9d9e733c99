// Stand-in for the Mod Menu API (not served by any registry here): only what this mod and the host call.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

/** Makes the config screen, with Mod Menu's own screen as its parent. */
@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
