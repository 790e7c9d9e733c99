/*
 * Keeps one PlayerState per player UUID in a shared concurrent map and saves the whole map as
 * pretty-printed JSON in dontturnaround.json at the world root. load must run first: it empties
 * the map, records the file path and fills the map from the file if the file exists. save writes
 * the map back only while that path is set, and unload saves, forgets the path and empties the
 * map. get creates entries on demand, while peek and stage only read. stageOf turns a state into a
 * stage from 0 to 5 using playtime, override, anger and config.
 */
package fr.galnetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Per-world persistent state of each player, saved to a single JSON file inside the world folder.
 */
public final class HorrorData {

    /**
     * Everything we know about one player.
     */
    public static final class PlayerState {
        public long ticks;
        public int stageOverride = -1; // -1 = auto
        public boolean disabled;
        public int signs;
        public int structures;
        public int anger;

        // Knowledge gathered about the player.
        public int sightings;
        /**
         * These counters start at -1 rather than 0, so code reading them cannot assume a
         * non-negative value.
         */
        public int deathsSeen = -1;
        public int mobKills = -1;
        public int animalKills = -1;
        public int villagerKills = -1;
        public int mined = -1;
        public int placed = -1;
        public long sprintCm = -1;
        public long homeX, homeY, homeZ;
        public boolean hasHome;
        public List<long[]> signPositions = new ArrayList<>();

        public int huntNights;
        public long lastNightDay = -1;
    }

    private static final Map<UUID, PlayerState> PLAYERS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path file;

    public static void load(MinecraftServer server) {
        PLAYERS.clear();
        try {
            file = server.getWorldPath(LevelResource.ROOT).resolve("dontturnaround.json");
            if (!Files.exists(file)) {
                return;
            }
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // The TypeToken keeps the generic type, so Gson builds PlayerState objects instead
                // of plain maps; keys stay strings and are parsed to UUIDs below.
                Type type = new TypeToken<HashMap<String, PlayerState>>() {}.getType();
                Map<String, PlayerState> loaded = GSON.fromJson(r, type);
                if (loaded != null) {
                    loaded.forEach((key, value) -> {
                        // A null list in the file becomes an empty one.
                        if (value.signPositions == null) {
                            value.signPositions = new ArrayList<>();
                        }
                        // UUID.fromString throws on a malformed key, which ends the whole load:
                        // entries already put stay in the map and the rest are skipped.
                        PLAYERS.put(UUID.fromString(key), value);
                    });
                }
            }
        } catch (Exception e) {
            GalneTra.LOG.warn("Could not read horror state", e);
        }
    }

    public static void save() {
        if (file == null) {
            return;
        }
        try {
            Map<String, PlayerState> out = new HashMap<>();
            // UUID keys are written as strings, which is the form load parses back with
            // UUID.fromString.
            PLAYERS.forEach((key, value) -> out.put(key.toString(), value));
            // newBufferedWriter creates the file or truncates an existing one, so every save
            // replaces the whole file.
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(out, w);
            }
        } catch (Exception e) {
            GalneTra.LOG.warn("Could not save horror state", e);
        }
    }

    public static void unload() {
        save();
        // With the path cleared, later save calls do nothing until the next load.
        file = null;
        PLAYERS.clear();
    }

    public static PlayerState get(UUID id) {
        // computeIfAbsent stores the new default state in the map, so calling get for any UUID
        // adds that player to the next save.
        return PLAYERS.computeIfAbsent(id, k -> new PlayerState());
    }

    public static PlayerState peek(UUID id) {
        return PLAYERS.get(id);
    }

    /** Current stage for this player. Never creates an entry just by asking. */
    public static int stage(UUID id) {
        PlayerState s = PLAYERS.get(id);
        // An unknown player gets the configured start stage floored at 0, without the enabled
        // check or the maxStage cap that stageOf applies.
        return s == null ? Math.max(0, Config.startStage) : stageOf(s);
    }

    public static int stageOf(PlayerState s) {
        // A disabled config or player gives stage 0 even when an override is set.
        if (!Config.enabled || s.disabled) {
            return 0;
        }
        if (s.stageOverride >= 0) {
            // An override above 5 is capped at 5 but, unlike the computed stage, is not limited by
            // Config.maxStage.
            return Math.min(5, s.stageOverride);
        }
        // At 20 ticks per second, 1200 ticks make one minute. The 0.5 floor keeps a zero or
        // negative setting from dividing by zero. Example: 10 minutes per stage gives 12000 ticks
        // per stage, so 30000 ticks with startStage 0 gives stage 2.
        double ticksPerStage = Math.max(0.5, Config.minutesPerStage) * 1200.0;
        int stage = Config.startStage + (int) (s.ticks / ticksPerStage);
        if (s.anger >= 50) {
            stage++; // anger accelerates the descent
        }
        // The result is clamped to at most 5 and Config.maxStage and at least 0, so the anger bump
        // has no effect once the cap is reached.
        return Math.max(0, Math.min(Math.min(5, Config.maxStage), stage));
    }

    private HorrorData() {}
}
