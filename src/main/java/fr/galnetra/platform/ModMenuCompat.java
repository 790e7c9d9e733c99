/*
 * Hands Mod Menu a factory that opens a SettingsScreen over the calling screen.
 */
package fr.galnetra.platform;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import fr.galnetra.client.SettingsScreen;

import net.minecraft.client.gui.screens.Screen;

public class ModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each call builds a fresh SettingsScreen, always passing false.
        return (Screen parent) -> new SettingsScreen(parent, false);
    }
}
