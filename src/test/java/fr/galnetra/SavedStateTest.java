package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Job 4: the players' state is saved in the world and read back on the next start. */
class SavedStateTest extends Session {
    final Path file = Paths.get("world", "dontturnaround.json");

    @Test
    void stateIsWrittenAtStopAndReadOnTheNextStart() {
        // No creature may kill the player meanwhile: a death would add anger.
        Config.entities = false;
        host.type("/dta stage 4");
        state().anger = 12;
        host.tick(600);
        assertTrue(Files.exists(file), "saved every 30 s");
        host.close();
        host = Host.start(line -> {});
        player = host.player;
        host.type("/dta status");
        assertTrue(saw("Stage 4/5 | time 0 min | anger 12"));
    }

    @Test
    void aMalformedFileStartsEveryoneAfresh() throws Exception {
        host.close();
        Files.writeString(file, "{ \"" + Host.PLAYER_ID + "\": { \"anger\": ");
        host = Host.start(line -> {});
        player = host.player;
        host.type("/dta status");
        assertTrue(saw("Stage 1/5 | time 0 min | anger 0"));
        assertEquals(1, HorrorData.stage(player.getUUID()));
    }
}
