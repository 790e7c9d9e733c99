package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.entity.StalkerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class HudTest extends Session {

    @Test
    void layersAreDrawnInOrder() {
        // Blackouts come only from the client's own events at stage 5: wait for one.
        host.type("/dta stage 5");
        Config.intensity = 1000; // a client event every second
        Config.desktopNote = false; // one of them would leave the note on the real desktop
        for (int i = 0; i < 8000; i++) {
            host.tick();
            if (layers().contains("blackout")) break;
        }

        Director.fx(player, Director.FX_HUNT);      // vignette and static
        Director.fx(player, Director.FX_GLITCH);    // torn panels
        Director.fx(player, Director.FX_JUMPSCARE);
        host.tick();
        assertEquals(List.of("vignette", "static", "panels", "blackout", "jumpscare"), layers());
    }

    @Test
    void everyTextureTheHudNamesExists() {
        Set<String> blits = new TreeSet<>();
        Director.fx(player, Director.FX_HUNT);   // vignette
        Director.fx(player, Director.FX_STATIC); // frames step every 2 ticks through static0..3
        for (int i = 0; i < 8; i++) blits.addAll(blits());
        // The image is picked at random: repeat until each has shown.
        for (int i = 0; i < 200 && blits.stream().filter(b -> b.startsWith("jumpscare")).count() < 3; i++) {
            Director.fx(player, Director.FX_JUMPSCARE);
            blits.addAll(blits());
        }
        // Red while something aggressive is near.
        HorrorEvents.spawn(GalneTra.STALKER, player, new BlockPos(0, 64, -8), StalkerEntity.STALK, 900)
                .startChase(player);
        blits.addAll(blits());
        assertFalse(saw("[texture] missing"));
    }

    /** The textures blitted in the next frame, by file name. */
    private List<String> blits() {
        host.tick();
        List<String> out = new ArrayList<>();
        for (Draw d : host.lastHud().getDraws()) {
            if (d.kind().equals("blit")) out.add(d.detail().replaceAll(".*/(.*)\\.png", "$1"));
        }
        return out;
    }

    /** The overlay's layers in the last frame, each named where it first shows. */
    private List<String> layers() {
        List<String> out = new ArrayList<>();
        for (Draw d : host.lastHud().getDraws()) {
            String layer = d.detail().contains("vignette") ? "vignette"
                    : d.detail().contains("static") ? "static"
                    : d.detail().contains("jumpscare") ? "jumpscare"
                    : d.color() == 0xE0F800F8 ? "panels"
                    : d.detail().equals("Connection Lost") ? "blackout" : null;
            if (layer != null && !out.contains(layer)) out.add(layer);
        }
        return out;
    }
}
