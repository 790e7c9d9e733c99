/*
 * Holds the mod's shared globals: the mod id, a logger, entity types, the glitch block and sound
 * events, read by the rest of the mod as static fields. The registry fields stay null until
 * assigned. Sounds are filled by name through setSound, whose cases cover each name in
 * SOUND_NAMES, and commonInit loads the configuration.
 */
package fr.galnetra;

import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.EyesEntity;
import fr.galnetra.entity.MimicEntity;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.PeekerEntity;
import fr.galnetra.entity.StalkerEntity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GalneTra {
    private GalneTra() {}

    public static final String MODID = "galnetra";
    /**
     * Shared logger used across the mod, including by Director for failed tasks and chat replies.
     */
    public static final Logger LOG = LoggerFactory.getLogger("GalneTraAround");

    // --- Entities ---
    public static EntityType<ObserverEntity> OBSERVER;
    /**
     * Entity types start null and must be assigned before any code spawns these entities.
     */
    public static EntityType<StalkerEntity> STALKER;
    public static EntityType<MimicEntity> MIMIC;
    public static EntityType<EyesEntity> EYES;
    public static EntityType<CallerEntity> CALLER;
    public static EntityType<PeekerEntity> PEEKER;

    // --- Blocks ---
    public static Block GLITCH;

    // --- Sounds (assigned through setSound) ---
    public static SoundEvent WHISPER, BREATH, HEARTBEAT, KNOCK, KNOCK_FRANTIC, SCREAM, DISTANT_SCREAM,
            STATIC, DRONE, MUSIC_BOX, VANISH, STINGER, GROWL, STEPS, CREAK, DEEP_BREATH, SKITTER;

    /**
     * Names accepted by setSound, in the same order as the sound fields above.
     */
    public static final String[] SOUND_NAMES = {
            "whisper", "breath", "heartbeat", "knock", "knock_frantic", "scream", "distant_scream",
            "static", "drone", "music_box", "vanish", "stinger", "growl", "steps", "creak",
            "deep_breath", "skitter"
    };

    /**
     * Stores e in the field matching name; each entry of SOUND_NAMES has its own case.
     */
    public static void setSound(String name, SoundEvent e) {
        switch (name) {
            case "whisper" -> WHISPER = e;
            case "breath" -> BREATH = e;
            case "heartbeat" -> HEARTBEAT = e;
            case "knock" -> KNOCK = e;
            case "knock_frantic" -> KNOCK_FRANTIC = e;
            case "scream" -> SCREAM = e;
            case "distant_scream" -> DISTANT_SCREAM = e;
            case "static" -> STATIC = e;
            case "drone" -> DRONE = e;
            case "music_box" -> MUSIC_BOX = e;
            case "vanish" -> VANISH = e;
            case "stinger" -> STINGER = e;
            case "growl" -> GROWL = e;
            case "steps" -> STEPS = e;
            case "creak" -> CREAK = e;
            case "deep_breath" -> DEEP_BREATH = e;
            case "skitter" -> SKITTER = e;
            // An unknown name only logs a warning and assigns nothing.
            default -> LOG.warn("unknown sound {}", name);
        }
    }

    /** Common initialization. */
    public static void commonInit() {
        // The configuration is loaded here, before the log line announcing the mod.
        Config.load();
        LOG.info("Don't Turn Around loaded. It is already watching.");
    }
}
