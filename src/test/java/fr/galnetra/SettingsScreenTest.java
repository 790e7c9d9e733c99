/*
 * Drives the mod menu's settings screen through button clicks. It covers choosing presets,
 * switching tabs, flipping toggles, resetting, and pressing Done, which writes the properties
 * file. It also checks that, with no singleplayer server, server-owned options and presets are
 * greyed out and reset leaves them untouched.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest extends Session {
    /**
     * This is read when JUnit builds the test instance, before startGame resets the config, and it
     * is put back after each test.
     */
    private final boolean setupDone = Config.setupDone;

    @AfterEach
    void restoreSetupFlag() {
        Config.setupDone = setupDone;
    }

    @Test
    void presetsTogglesResetAndDoneSave() throws IOException {
        host.openModMenu();
        assertEquals("Don't Turn Around - Settings", mc.screen.getTitle().getString());
        assertFalse(widget("Gameplay").active); // the current tab
        // The selected preset's label is wrapped in "> " and " <".
        assertTrue(labels().contains("> Normal <"));

        host.click("Intense");
        // Intense shows as 150% and sets intensity to 1.5.
        assertTrue(labels().containsAll(List.of("> Intense <", "Normal", "Intensity: 150%", "Minutes per stage: 5")));
        assertEquals(1.5, Config.intensity);

        host.click("World & effects");
        assertTrue(widget("Gameplay").active);
        host.click("Jumpscares");
        assertTrue(labels().contains("Jumpscares: OFF"));
        assertFalse(Config.jumpscares);

        host.click("Reset to defaults");
        assertTrue(labels().contains("Jumpscares: ON"));
        assertTrue(Config.jumpscares);
        assertEquals("Normal", Config.currentPreset());

        host.click("Camera shake");
        // Done returns to the Mods screen and saves. camera_shake=false comes from the click
        // above, and intensity=1.0 comes from the reset.
        host.click("Done");
        assertEquals("Mods", mc.screen.getTitle().getString());
        String saved = Files.readString(Paths.get("config", "dontturnaround.properties"));
        assertTrue(saved.contains("camera_shake=false") && saved.contains("intensity=1.0"), saved);
    }

    @Test
    void multiplayerGreysServerOptionsAndPresets() {
        // Without a singleplayer server the client acts as if joined to a remote server.
        mc.setSingleplayerServer(null);
        host.openModMenu();
        // Gameplay: every option and preset belongs to the server.
        for (String label : List.of("Calm", "Normal", "Intense", "Nightmare", "Enabled", "Intensity", "Hunt nights")) {
            assertFalse(widget(label).active, label);
        }
        host.click("World & effects");
        // Option buttons are the ones whose label holds ": ". The value after it is stripped to
        // leave the option name.
        List<String> active = mc.screen.children().stream()
                .filter(w -> w.active && w.getMessage().getString().contains(": "))
                .map(w -> w.getMessage().getString().replaceAll(": .*", "")).toList();
        assertEquals(List.of("Jumpscares", "Screen effects", "Camera shake", "Fourth wall", "Desktop note"), active);

        // Reset only touches what this client may change.
        host.click("Jumpscares");
        // Intensity is set directly because its button is greyed. After reset it stays at 2.0
        // since it belongs to the server.
        Config.intensity = 2.0;
        host.click("Reset to defaults");
        assertTrue(Config.jumpscares);
        assertEquals(2.0, Config.intensity);
    }

    /**
     * Dropping "> " lets a selected preset match. startsWith lets "Intensity" match "Intensity:
     * 150%", and the first match wins.
     */
    private AbstractWidget widget(String label) {
        return mc.screen.children().stream()
                .filter(w -> w.getMessage().getString().replace("> ", "").startsWith(label))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
    }

    private List<String> labels() {
        return mc.screen.children().stream().map(w -> w.getMessage().getString()).toList();
    }
}
