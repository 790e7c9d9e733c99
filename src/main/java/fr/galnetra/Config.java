/*
 * Keeps the mod's server settings in static fields, reads them from
 * config/dontturnaround.properties and writes them back. Each setting is also wrapped in an Opt
 * whose getter and setter lambdas point at its field. The Opts are grouped into GAMEPLAY and
 * EFFECTS, and OPTIONS joins the two lists so a settings screen can walk them. When a read
 * succeeds, load() keeps a field's current value for any key that is absent or unparsable, then
 * calls save() so the file is rewritten with every key. A preset sets five fields together, and
 * currentPreset() compares those same five fields back against the preset table.
 */
package fr.galnetra;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.stream.Stream;

/** Réglages serveur, lus dans config/dontturnaround.properties. */
public final class Config {
    private Config() {}

    public static boolean enabled = true;
    /** Temps (minutes) entre deux paliers. */
    public static double minutesPerStage = 8.0;
    /**
     * The Opt limits this to 0..5 on the settings screen, but load() takes any number from the
     * file without clamping.
     */
    public static int startStage = 1;
    /** Palier maximal (5 par défaut). */
    public static int maxStage = 5;
    /**
     * The Opt range is 0.1 to 3; load() does not clamp it either.
     */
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
    /** Dégradation du monde derrière le joueur (Decay) ; ce n'est pas une option du fichier. */
    public static boolean worldDecay = true;

    /** Set once the settings screen has been closed with its choices; not saved. */
    public static boolean setupDone;

    /**
     * One setting as the settings screen shows it: a field of this class under the key that load
     * and save use. Switches read 1.0 when on and 0.0 when off.
     */
    public static final class Opt {
        /**
         * key is the properties key that load() and save() also use by hand; label and tip are
         * only display text.
         */
        public final String key, label, tip;
        /**
         * True for switches, whose range is 0..1 and which text() shows as ON or OFF.
         */
        public final boolean bool;
        /** False for the options that only the client reads. */
        public final boolean server;
        /**
         * min and max only describe the range; set() passes any value through unchecked.
         */
        public final double min, max, def;
        private final DoubleSupplier getter;
        private final DoubleConsumer setter;

        Opt(String key, String label, String tip, boolean bool, boolean server, double min, double max,
            DoubleSupplier getter, DoubleConsumer setter) {
            this.key = key;
            this.label = label;
            this.tip = tip;
            this.bool = bool;
            this.server = server;
            this.min = min;
            this.max = max;
            this.getter = getter;
            this.setter = setter;
            // Built while the class loads, before load(), so the field still holds its default.
            this.def = getter.getAsDouble();
        }

        public double get() {
            return getter.getAsDouble();
        }

        public void set(double value) {
            setter.accept(value);
        }

        /**
         * Any nonzero value counts as on, the same test the toggle setter uses.
         */
        public boolean on() {
            return get() != 0.0;
        }

        public String text() {
            if (bool) {
                return on() ? "ON" : "OFF";
            }
            // Whole numbers, such as the stages, show without decimals.
            double v = get();
            // Locale.ROOT keeps a dot as the separator. For example 8.0 shows as "8" and 1.5 as
            // "1.5".
            return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
        }
    }

    /**
     * Adapts a boolean field to the double-based Opt. The getter yields 1.0 or 0.0, and the setter
     * treats any nonzero value as true.
     */
    private static Opt toggle(String key, String label, String tip, boolean server,
                              BooleanSupplier getter, Consumer<Boolean> setter) {
        return new Opt(key, label, tip, true, server, 0, 1, () -> getter.getAsBoolean() ? 1.0 : 0.0,
                v -> setter.accept(v != 0.0));
    }

    /** Options of the "Gameplay" tab. */
    public static final List<Opt> GAMEPLAY = List.of(
            toggle("enabled", "Enabled", "Turns the whole mod on or off.", true, () -> enabled, v -> enabled = v),
            new Opt("minutes_per_stage", "Minutes per stage", "Play time before the horror moves up one stage.",
                    false, true, 0.5, 30, () -> minutesPerStage, v -> minutesPerStage = v),
            new Opt("start_stage", "Start stage", "The stage a new player starts at.",
                    false, true, 0, 5, () -> startStage, v -> startStage = (int) Math.round(v)),
            new Opt("max_stage", "Max stage", "The stage it never goes past.",
                    false, true, 0, 5, () -> maxStage, v -> maxStage = (int) Math.round(v)),
            new Opt("intensity", "Intensity", "How often events happen.",
                    false, true, 0.1, 3, () -> intensity, v -> intensity = v),
            toggle("entities", "Creatures", "The creatures that watch, stalk and chase you.", true, () -> entities, v -> entities = v),
            toggle("relentless_creatures", "Killer creatures", "Creatures that get too close may hunt you down.", true, () -> relentless, v -> relentless = v),
            toggle("hunt_nights", "Hunt nights", "From stage 4, some nights it hunts you until dawn.", true, () -> huntNights, v -> huntNights = v),
            toggle("chat_messages", "Chat messages", "Whispers and fake messages in the chat.", true, () -> chatMessages, v -> chatMessages = v),
            toggle("chat_replies", "Chat replies", "It answers what you write in the chat.", true, () -> chatReplies, v -> chatReplies = v));

    /** Options of the "World & effects" tab. */
    public static final List<Opt> EFFECTS = List.of(
            toggle("world_tampering", "World tampering", "Torches, doors, signs and blocks changed around you.", true, () -> worldTampering, v -> worldTampering = v),
            toggle("destructive_events", "Destructive events", "Broken windows, cave-ins, creatures breaking doors.", true, () -> destructive, v -> destructive = v),
            toggle("remove_grass", "Remove grass", "Short and tall grass are removed from the world.", true, () -> removeGrass, v -> removeGrass = v),
            toggle("jumpscares", "Jumpscares", "Full-screen scares.", false, () -> jumpscares, v -> jumpscares = v),
            toggle("screen_effects", "Screen effects", "Vignette, static and glitches on the screen.", false, () -> screenEffects, v -> screenEffects = v),
            toggle("camera_shake", "Camera shake", "The view shakes when something is close.", false, () -> cameraShake, v -> cameraShake = v),
            toggle("fourth_wall", "Fourth wall", "Window titles and messages about you, not your character.", false, () -> fourthWall, v -> fourthWall = v),
            toggle("desktop_note", "Desktop note", "It may leave a note on your desktop, once.", false, () -> desktopNote, v -> desktopNote = v));

    /** Every option, the gameplay ones first. */
    public static final List<Opt> OPTIONS = Stream.concat(GAMEPLAY.stream(), EFFECTS.stream()).toList();

    /** Preset names, in the order of the settings screen's rows. */
    public static final String[] PRESETS = {"Calm", "Normal", "Intense", "Nightmare"};

    /**
     * The values each preset sets, in the order minutes per stage, start stage, intensity, killer
     * creatures, hunt nights. Normal is the defaults.
     */
    private static final double[][] PRESET_VALUES = {
            {14.0, 1, 0.6, 0, 0},
            {8.0, 1, 1.0, 1, 1},
            {5.0, 1, 1.5, 1, 1},
            {3.0, 2, 2.0, 1, 1}
    };

    /**
     * Copies the PRESET_VALUES row at the matching index into the five fields, so "Intense" gives
     * 5.0 minutes, start stage 1, intensity 1.5 and both switches on. An unknown name changes
     * nothing. maxStage and the other switches are never touched, and nothing is saved here.
     */
    public static void preset(String name) {
        for (int i = 0; i < PRESETS.length; i++) {
            if (PRESETS[i].equals(name)) {
                double[] v = PRESET_VALUES[i];
                minutesPerStage = v[0];
                startStage = (int) v[1];
                intensity = v[2];
                relentless = v[3] != 0;
                huntNights = v[4] != 0;
            }
        }
    }

    /** The preset the current values match, or "Custom". */
    public static String currentPreset() {
        for (int i = 0; i < PRESETS.length; i++) {
            double[] v = PRESET_VALUES[i];
            // Exact double comparison holds after preset(), because it assigns these very values.
            // Any other value from the screen, such as 7.5 minutes, gives "Custom". startStage is
            // widened to double for the comparison.
            if (minutesPerStage == v[0] && startStage == v[1] && intensity == v[2]
                    && relentless == (v[3] != 0) && huntNights == (v[4] != 0)) {
                return PRESETS[i];
            }
        }
        return "Custom";
    }

    /** Every option back to its default. */
    public static void resetAll() {
        // Covers only the fields in OPTIONS, so setupDone and worldDecay keep their values, and
        // the result is not saved.
        for (Opt opt : OPTIONS) {
            opt.set(opt.def);
        }
    }

    private static Path file() {
        // Relative path, resolved against the process working directory.
        return Paths.get("config", "dontturnaround.properties");
    }

    public static void load() {
        Properties p = new Properties();
        Path f = file();
        try {
            // With no file, p stays empty, so every field keeps its value and the following save()
            // creates the file.
            if (Files.exists(f)) {
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
            enabled = bool(p, "enabled", enabled);
            minutesPerStage = dbl(p, "minutes_per_stage", minutesPerStage);
            // The cast truncates, so 2.9 in the file gives stage 2, whereas the Opt setter rounds
            // it to 3.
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
            // Rewrites the file in the canonical format with every key, so hand edits in another
            // spelling are normalised. Reached only when reading succeeded.
            save();
        } catch (Exception e) {
            GalneTra.LOG.warn("Unreadable config, using defaults", e);
        }
    }

    /**
     * worldDecay and setupDone are not written. Doubles are written with String.valueOf, so 8
     * minutes becomes "8.0".
     */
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
            // Creates the config folder if it is absent; an existing folder is not an error.
            Files.createDirectories(file().getParent());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                p.store(w, "Don't Turn Around - configuration (stages 0 to 5)");
            }
        } catch (Exception e) {
            GalneTra.LOG.warn("Could not write config", e);
        }
    }

    /**
     * Boolean.parseBoolean ignores case and returns false for anything else. So a present value
     * like "yes" or "1" reads as false instead of falling back to d.
     */
    private static boolean bool(Properties p, String k, boolean d) {
        String v = p.getProperty(k);
        return v == null ? d : Boolean.parseBoolean(v.trim());
    }

    /**
     * A missing key or an unparsable value such as "abc" yields d; surrounding spaces are trimmed
     * first, so " 5 " reads as 5.0.
     */
    private static double dbl(Properties p, String k, double d) {
        try {
            String v = p.getProperty(k);
            return v == null ? d : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }
}
