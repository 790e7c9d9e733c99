/*
 * Checks the scares played on the client: the jumpscare scream for each creature, the heartbeat,
 * camera shake and the desktop note. Each one is behind its Config switch or a stage. Sounds are
 * counted through the client's own sound manager. The note test points user.home at a temporary
 * folder and puts the real value back afterwards.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.StalkerEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientScaresTest extends Session {

    @Test
    void eachCreatureScaresOnceAndOnlyWithJumpscaresOn() {
        Config.jumpscares = false;
        // An observer a few blocks ahead with a 900-tick life, plus a forced jumpscare effect;
        // with jumpscares off, neither may scream.
        HorrorEvents.spawn(GalneTra.OBSERVER, player, new BlockPos(-1, 64, 5), ObserverEntity.FLASH, 900);
        Director.fx(player, Director.FX_JUMPSCARE);
        host.tick(120); // also lets an earlier cooldown run out
        assertEquals(0, played("scream"));

        Config.jumpscares = true;
        // One tick after the option is turned on, the observer still in view gives exactly one
        // scream.
        host.tick();
        assertEquals(1, played("scream"));
        host.tick(130); // past the cooldown, still looking at the same one
        assertEquals(1, played("scream"));
        // A second creature has not scared yet, so the count rises to 2.
        HorrorEvents.spawn(GalneTra.STALKER, player, new BlockPos(0, 64, 3), StalkerEntity.STALK, 900);
        host.tick();
        assertEquals(2, played("scream"));
        // A stalker that near sets the heart beating too.
        for (int i = 0; i < 60 && played("heartbeat") == 0; i++) host.tick();
        assertTrue(played("heartbeat") > 0);
    }

    @Test
    void lowHealthHeartbeatOnlyFromStageTwo() {
        player.setHealth(4);
        // At stage 1 even 4 health brings no heartbeat within 60 ticks.
        host.tick(60);
        assertEquals(0, played("heartbeat"));

        host.type("/dta stage 2");
        // At stage 2 with full health there is still no heartbeat, so low health is needed as well
        // as the stage.
        player.setHealth(20);
        host.tick(60);
        assertEquals(0, played("heartbeat"));

        player.setHealth(4);
        for (int i = 0; i < 60 && played("heartbeat") == 0; i++) host.tick();
        // Exactly one beat is counted when the loop stops at the first.
        assertEquals(1, played("heartbeat"));
    }

    @Test
    void cameraShakesOnlyWithTheOption() {
        // A stalker 8 blocks behind, chasing; the shake is seen through the client player's yaw,
        // which stays at 0 with the option off.
        HorrorEvents.spawn(GalneTra.STALKER, player, new BlockPos(0, 64, -8), StalkerEntity.STALK, 900)
                .startChase(player);
        Config.cameraShake = false;
        host.tick(5);
        assertEquals(0f, mc.player.getYRot());
        Config.cameraShake = true;
        host.tick(5);
        assertNotEquals(0f, mc.player.getYRot());
    }

    @Test
    void desktopNoteIsLeftOnce(@TempDir Path home) throws IOException {
        // The note is looked for at <home>/Desktop/IT_IS_WATCHING_YOU.txt, so the Desktop folder
        // is made beforehand.
        Path note = Files.createDirectory(home.resolve("Desktop")).resolve("IT_IS_WATCHING_YOU.txt");
        String realHome = System.getProperty("user.home");
        // Changed for this test only; the finally block restores the real home so later tests are
        // unaffected.
        System.setProperty("user.home", home.toString());
        try {
            host.type("/dta stage 5");
            Config.intensity = 1000;      // a client event every second
            Config.screenEffects = false; // their rolls fall through to the title and the note
            for (int i = 0; i < 8000 && !Files.exists(note); i++) host.tick();
            assertTrue(Files.readString(note).contains("don't turn around."));

            Files.delete(note);
            host.tick(2000); // about a hundred more events, a sixth of them on the note's roll
            // No second note appears after the deletion, and the chat line announcing it was
            // printed only once.
            assertFalse(Files.exists(note));
            assertEquals(1, host.printed.stream().filter(l -> l.contains("I left something on your desktop")).count());
        } finally {
            System.setProperty("user.home", realHome);
        }
    }

    /** How many times the client itself played the sound (UI sounds, not the server's). */
    private long played(String name) {
        // Keeps MASTER-source sounds and matches on the path of their location only, so the
        // namespace is ignored.
        return mc.getSoundManager().getPlayed().stream()
                .filter(s -> s.getSource() == SoundSource.MASTER && s.getLocation().getPath().equals(name))
                .count();
    }
}
