package fr.galnetra;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/** Réglages serveur, lus dans config/dontturnaround.properties. */
public final class Config {
    private Config() {}

    /**
     * These defaults are also what load keeps for keys absent from the file.
     */
    public static boolean enabled = true;
    /** Temps (minutes) entre deux paliers. */
    public static double minutesPerStage = 8.0;
    public static int startStage = 1;
    /** Palier maximal (5 par défaut). */
    public static int maxStage = 5;
    public static double intensity = 1.0;

    // ---- grandes familles d'évènements (tout activé par défaut, désactivables si besoin) ----
    public static boolean jumpscares = true;
    public static boolean worldTampering = true;
    public static boolean destructive = true;
    public static boolean removeGrass = true;
    public static boolean relentless = true;
    public static boolean chatMessages = true;
    public static boolean chatReplies = true;
    public static boolean entities = true;
    public static boolean huntNights = true;
    public static boolean fourthWall = true;
    public static boolean desktopNote = true;
    /** Effets visuels à l'écran. */
    public static boolean screenEffects = true;
    /** Secousses de caméra. */
    public static boolean cameraShake = true;

    private static Path file() {
        // Relative path, resolved against the server's working directory.
        return Paths.get("config", "dontturnaround.properties");
    }

    public static void load() {
        Properties p = new Properties();
        Path f = file();
        try {
            if (Files.exists(f)) {
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
            enabled = bool(p, "enabled", enabled);
            minutesPerStage = dbl(p, "minutes_per_stage", minutesPerStage);
            // Parsed as a double and then truncated, so "2.9" gives 2. No range check is applied
            // to the stage fields.
            startStage = (int) dbl(p, "start_stage", startStage);
            maxStage = (int) dbl(p, "max_stage", maxStage);
            intensity = dbl(p, "intensity", intensity);

            jumpscares = bool(p, "jumpscares", jumpscares);
            worldTampering = bool(p, "world_tampering", worldTampering);
            destructive = bool(p, "destructive_events", destructive);
            removeGrass = bool(p, "remove_grass", removeGrass);
            relentless = bool(p, "relentless_creatures", relentless);
            chatMessages = bool(p, "chat_messages", chatMessages);
            chatReplies = bool(p, "chat_replies", chatReplies);
            entities = bool(p, "entities", entities);
            huntNights = bool(p, "hunt_nights", huntNights);
            fourthWall = bool(p, "fourth_wall", fourthWall);
            desktopNote = bool(p, "desktop_note", desktopNote);
            screenEffects = bool(p, "screen_effects", screenEffects);
            cameraShake = bool(p, "camera_shake", cameraShake);
            // Writes the merged values back, so a missing file is created and missing keys are
            // added with their current values.
            save();
        } catch (Exception e) {
            // Bad values never throw here, because bool and dbl fall back instead. This catch
            // covers reading the file, which fails before any field is assigned, so every field
            // keeps its value and save is skipped.
            GalneTra.LOG.warn("Unreadable config, using defaults", e);
        }
    }

    public static void save() {
        Properties p = new Properties();
        p.setProperty("enabled", String.valueOf(enabled));
        p.setProperty("minutes_per_stage", String.valueOf(minutesPerStage));
        p.setProperty("start_stage", String.valueOf(startStage));
        p.setProperty("max_stage", String.valueOf(maxStage));
        p.setProperty("intensity", String.valueOf(intensity));

        p.setProperty("jumpscares", String.valueOf(jumpscares));
        p.setProperty("world_tampering", String.valueOf(worldTampering));
        p.setProperty("destructive_events", String.valueOf(destructive));
        p.setProperty("remove_grass", String.valueOf(removeGrass));
        p.setProperty("relentless_creatures", String.valueOf(relentless));
        p.setProperty("chat_messages", String.valueOf(chatMessages));
        p.setProperty("chat_replies", String.valueOf(chatReplies));
        p.setProperty("entities", String.valueOf(entities));
        p.setProperty("hunt_nights", String.valueOf(huntNights));
        p.setProperty("fourth_wall", String.valueOf(fourthWall));
        p.setProperty("desktop_note", String.valueOf(desktopNote));
        p.setProperty("screen_effects", String.valueOf(screenEffects));
        p.setProperty("camera_shake", String.valueOf(cameraShake));
        try {
            // Creates the config folder on first save.
            Files.createDirectories(file().getParent());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                p.store(w, "Don't Turn Around - configuration (stages 0 to 5)");
            }
        } catch (Exception e) {
            // Only logged, so the values in memory still apply for this run.
            GalneTra.LOG.warn("Could not write config", e);
        }
    }

    private static boolean bool(Properties p, String k, boolean d) {
        String v = p.getProperty(k);
        // Any value other than "true" in any letter case reads as false, so "yes" gives false.
        return v == null ? d : Boolean.parseBoolean(v.trim());
    }

    private static double dbl(Properties p, String k, double d) {
        try {
            String v = p.getProperty(k);
            // Unparsable text keeps the default, while "NaN" and "Infinity" are accepted as
            // numbers.
            return v == null ? d : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }
}
