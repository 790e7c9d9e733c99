/*
 * Checks Config.load against config/dontturnaround.properties in the working directory. Parsable
 * values are kept, bad ones fall back to their default, and keys missing from the file are written
 * back.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Job 2: the config file is read, completed and written back; bad values keep the default. */
class ConfigTest extends Session {
    final Path file = Paths.get("config", "dontturnaround.properties");

    @Test
    void loadReadsValuesKeepsDefaultsForBadOnesAndWritesMissingKeys() throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "intensity=abc\nenabled=yes\nminutes_per_stage=2.5\nstart_stage=2.9\n");
        Config.load();
        // abc cannot be read, so intensity keeps 1.0; yes reads as false; 2.9 becomes stage 2, so
        // the fraction is cut.
        assertEquals(1.0, Config.intensity);
        assertFalse(Config.enabled);
        assertEquals(2.5, Config.minutesPerStage);
        assertEquals(2, Config.startStage);
        String written = Files.readString(file);
        assertTrue(written.contains("intensity=1.0"));
        // camera_shake was absent from the file yet is written back.
        assertTrue(written.contains("camera_shake=true"));
        assertTrue(written.contains("minutes_per_stage=2.5"));
    }
}
