/*
 * Drives the client's horror effects from a stage that comes from the server's sync packets, from
 * the integrated server's data in singleplayer, or from a local clock. onSync and randomEvent set
 * countdown fields, tick counts them down each unpaused tick and reacts to nearby horror mobs, and
 * render draws overlays from whatever timers are still above zero. All state is static and shared
 * between these paths, so tick must run once per client tick for effects to expire. Leaving the
 * world runs reset once to restore the defaults.
 */
package fr.galnetra.client;

import fr.galnetra.Compat;
import fr.galnetra.Config;
import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Texts;
import fr.galnetra.Util;
import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.HorrorMob;
import fr.galnetra.entity.MimicEntity;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.PeekerEntity;
import fr.galnetra.entity.StalkerEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side horror: stage tracking (synced from the server, or computed
 * locally as a fallback), client-local random events, jumpscares, and the
 * HUD overlays drawn through {@link Painter}.
 */
public final class ClientHorror {

    /**
     * Counts in-world, unpaused ticks only; it feeds the local stage fallback, the random event
     * schedule and the overlay frame choice in render.
     */
    private static long clientTicks = 0;
    /** first random event after about a minute */
    private static long nextEvent = 20 * 60;

    /**
     * Runs from 16 down to 1 while the jumpscare overlay shows; render derives its zoom from 16
     * minus this value.
     */
    private static int jumpscareTicks = 0;
    private static int jumpscareImage = 1;
    private static int staticTicks = 0;
    private static int blackoutTicks = 0;
    /**
     * While positive, tick stops music and several sound categories again every 10 ticks; reaching
     * zero plays a sound behind the player.
     */
    private static int silenceTicks = 0;
    /**
     * The custom window title is replaced by the normal one exactly when this reaches zero, or in
     * reset.
     */
    private static int titleTicks = 0;
    /** The flash's red dread holds while this is above zero, against the proximity pass. */
    private static int flashTicks = 0;

    /**
     * Camera pull toward lookTarget, set by the Observer stare event and consumed one tick at a
     * time in forcedLook.
     */
    private static int forcedLookTicks = 0;
    private static Entity lookTarget = null;

    /**
     * dread eases toward dreadTarget by 8% of the gap per tick: from 0 toward 1 it reads 0.08,
     * then 0.1536, so the vignette fades in rather than popping.
     */
    private static float dread = 0, dreadTarget = 0;
    private static boolean redDread = false;
    /**
     * Only decremented while a qualifying mob is within 24 blocks, so the heartbeat rhythm pauses
     * when none is near.
     */
    private static int heartbeatCd = 0;
    /**
     * Every jumpscare sets this to 120 ticks; it blocks proximity and random jumpscares but is not
     * checked for server-sent ones.
     */
    private static int jumpscareCd = 0;
    /** ids of mobs that already triggered a jumpscare */
    private static final Set<Integer> SCARED = new HashSet<>();

    /**
     * Makes reset run once on leaving the world instead of on every tick spent outside one.
     */
    private static boolean wasInWorld = false;

    // ---- synced from the server ----
    /** -1 = no sync packet yet: fall back to local math */
    private static int syncStage = -1;
    private static boolean syncHunt = false;
    private static int syncAnger = 0;

    /** Sync from the server: stage, hunt flag, anger and an optional effect to play. */
    public static void onSync(int stage, int flags, int anger, int fx) {
        // Any value of zero or more overrides the local stage calculation until reset puts -1
        // back.
        syncStage = stage;
        // Only bit 0 of the flags is read.
        syncHunt = (flags & 1) != 0;
        syncAnger = anger;
        Minecraft mc = Minecraft.getInstance();
        // Sync values are stored even without a player; only the effects need one.
        if (mc.player == null) return;
        switch (fx) {
            // Not gated by Config.screenEffects; flashTicks keeps proximity from lowering dread or
            // clearing the red tint for 25 ticks, and dread jumps to 0.8 so the vignette appears
            // at once.
            case Director.FX_HUNT -> { // flash: static, red dread and a heartbeat
                staticTicks = 25;
                flashTicks = 25;
                dreadTarget = 1f;
                dread = 0.8f;
                redDread = true;
                ClientCompat.playUi(mc, GalneTra.STATIC, 0.7f, 0.7f);
                ClientCompat.playUi(mc, GalneTra.HEARTBEAT, 1.0f, 0.9f);
            }
            case Director.FX_JUMPSCARE -> { // jumpscare with a random image
                // Image index 1, 2 or 3.
                if (Config.jumpscares) jumpscare(mc, 1 + Util.rnd().nextInt(3));
            }
            case Director.FX_STATIC -> { // short static burst
                if (Config.screenEffects) {
                    staticTicks = 14;
                    ClientCompat.playUi(mc, GalneTra.STATIC, 0.6f, 1.0f);
                }
            }
            case Director.FX_GLITCH -> { // torn texture panels
                if (Config.screenEffects) {
                    // Lasts 18 to 31 ticks.
                    texGlitchTicks = 18 + Util.rnd().nextInt(14);
                    ClientCompat.playUi(mc, GalneTra.STATIC, 0.5f, 1.4f);
                }
            }
            default -> {}
        }
    }

    /** Whether the server reports an active hunt. */
    public static boolean hunting() {
        return syncHunt;
    }

    /**
     * Precedence is server sync, then the integrated server's stored data, then elapsed client
     * time. Example: minutesPerStage 10 gives 12000 ticks per stage; with startStage 1 and 30000
     * ticks the result is 1 + 2 = 3.
     */
    public static int stage(Minecraft mc) {
        if (mc.player == null || !Config.enabled) return 0;
        if (syncStage >= 0) return syncStage; // server authority
        if (mc.hasSingleplayerServer()) {
            // singleplayer: read the integrated server's data directly
            var data = HorrorData.peek(mc.player.getUUID());
            if (data != null) return HorrorData.stageOf(data);
        }
        // Minutes are floored at 0.5, so a stage never lasts under 600 ticks.
        double ticksPerStage = Math.max(0.5, Config.minutesPerStage) * 60 * 20;
        int stage = Config.startStage + (int) (clientTicks / ticksPerStage);
        // Clamped to 0 to 5, which also keeps the gap table lookup in tick inside its six entries.
        return Math.max(0, Math.min(Math.min(5, Config.maxStage), stage));
    }

    // ---------------- client tick ----------------

    public static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null) {
            // Clears state only on the first tick after leaving a world.
            if (wasInWorld) reset();
            return;
        }
        wasInWorld = true;
        // Paused: return before any counter moves, so nothing unfolds while the game is paused.
        if (ClientCompat.paused(mc)) return;
        clientTicks++;

        if (jumpscareTicks > 0) jumpscareTicks--;
        if (staticTicks > 0) staticTicks--;
        if (texGlitchTicks > 0) texGlitchTicks--;
        if (blackoutTicks > 0) blackoutTicks--;
        if (flashTicks > 0) flashTicks--;
        if (jumpscareCd > 0) jumpscareCd--;
        // The pre-decrement means the title is restored on the tick the counter reaches zero, not
        // one tick later.
        if (titleTicks > 0 && --titleTicks == 0) ClientCompat.resetTitle(mc);

        if (silenceTicks > 0) {
            silenceTicks--;
            if (silenceTicks % 10 == 0) { // sounds come back on their own: stop them again every half second
                ClientCompat.stopMusic(mc);
                ClientCompat.stopCategory(mc, SoundSource.AMBIENT);
                ClientCompat.stopCategory(mc, SoundSource.WEATHER);
                ClientCompat.stopCategory(mc, SoundSource.RECORDS);
            }
            // End of the silence: a breath or a whisper 1.2 blocks behind the player.
            if (silenceTicks == 0) {
                var spot = behind(p, 1.2);
                ClientCompat.playAt(mc, Util.chance(0.5) ? GalneTra.BREATH : GalneTra.WHISPER,
                        spot.x, p.getEyeY(), spot.z, 1.0f, 0.9f);
            }
        }

        // Order matters: proximity sets dreadTarget and shake before shake applies them and before
        // dread is eased below.
        proximity(mc, p);
        forcedLook(p);
        shake(p);
        lowHealth(mc, p);
        dread += (dreadTarget - dread) * 0.08f;

        int stage = stage(mc);
        // At stage 0 proximity reactions still run, but no random events.
        if (stage <= 0) return;

        // --- client-local random scares, more frequent at higher stages ---
        if (clientTicks % 20 == 0 && clientTicks >= nextEvent) {
            // Base gap in seconds per stage; index 0 is never used because stage 0 returned above.
            // Example: stage 3, factor 1.0, intensity 1.5 gives 50 s, so the next event is 1000
            // ticks away.
            double gapSeconds = new double[]{9999, 150, 100, 75, 55, 40}[stage];
            // Intensity is floored at 0.1, capping the stretch at ten times the base gap.
            gapSeconds = gapSeconds * Util.range(0.6, 1.4) / Math.max(0.1, Config.intensity);
            nextEvent = clientTicks + (long) (gapSeconds * 20);
            randomEvent(mc, p, stage);
        }
    }

    private static void reset() {
        wasInWorld = false;
        clientTicks = 0;
        nextEvent = 20 * 60;
        flashTicks = 0;
        forcedLookTicks = 0;
        silenceTicks = 0;
        blackoutTicks = 0;
        staticTicks = 0;
        jumpscareTicks = 0;
        shake = 0;
        syncStage = -1;
        syncHunt = false;
        syncAnger = 0;
        dreadTarget = 0;
        dread = 0;
        SCARED.clear();
        // The title is only reset when a custom one is still showing.
        if (titleTicks > 0) {
            titleTicks = 0;
            ClientCompat.resetTitle(Minecraft.getInstance());
        }
    }

    /**
     * Returns a point dist blocks behind the player at foot height: facing yaw 0 means looking
     * toward +Z, so the point lands at z minus dist.
     */
    private static Vec3 behind(LocalPlayer p, double dist) {
        double rad = Math.toRadians(p.getYRot());
        return new Vec3(p.getX() + Math.sin(rad) * dist, p.getY(), p.getZ() - Math.cos(rad) * dist);
    }

    // ---------------- proximity reactions ----------------

    private static void proximity(Minecraft mc, LocalPlayer p) {
        // Mobs inside a box 40 blocks out on each side; every distance threshold below is smaller
        // than that.
        List<HorrorMob> list = mc.level.getEntitiesOfClass(HorrorMob.class,
                p.getBoundingBox().inflate(40.0));
        // A server flash pins dread at full and red regardless of what is near.
        float dreadNeed = flashTicks > 0 ? 1f : 0;
        redDread = flashTicks > 0;
        HorrorMob nearest = null;
        double nearestDist = 999;
        for (HorrorMob mob : list) {
            double d = mob.distanceTo(p);
            if (mob.isAggressive() || mob instanceof StalkerEntity || mob instanceof MimicEntity) {
                // Linear falloff: a mob 13 blocks away gives 0.5, and none at 26 or more.
                dreadNeed = Math.max(dreadNeed, (float) Math.max(0, 1 - d / 26));
                if (mob.isAggressive()) {
                    redDread = true;
                    // Shake strength is 0.5 at 8 blocks and rises to 1 at contact.
                    if (d < 16) shake = Math.max(shake, (float) (1 - d / 16));
                }
                // Only aggressive mobs, stalkers and mimics count as the nearest threat for the
                // heartbeat; observers do not.
                if (d < nearestDist) { nearestDist = d; nearest = mob; }
            } else if (mob instanceof ObserverEntity && d < 10) {
                // Observers alone cap dread at 0.6, reached only at zero distance.
                dreadNeed = Math.max(dreadNeed, (float) (0.6 * (1 - d / 10)));
            }

            // jumpscares: looking straight at a mob within its scare range
            if (Config.jumpscares && jumpscareCd <= 0 && !SCARED.contains(mob.getId())) {
                // Any other mob type gets range 0, which no distance is below, so it never
                // triggers a jumpscare.
                double range = mob instanceof ObserverEntity ? 7
                        : mob instanceof MimicEntity ? 5
                        : mob instanceof StalkerEntity ? 4.2
                        : mob instanceof CallerEntity ? 8
                        : mob instanceof PeekerEntity ? 3.5 : 0;
                if (d < range && Util.isLookingAt(p, mob, 40)) {
                    // Recording the id keeps one mob from scaring twice until the set is cleared
                    // at over 64 entries or by reset.
                    SCARED.add(mob.getId());
                    jumpscare(mc, mob instanceof ObserverEntity ? 1
                            : mob instanceof StalkerEntity ? 2 : 3);
                }
            }
        }
        // Any red cause keeps dread at least at 0.8.
        if (redDread) dreadNeed = Math.max(dreadNeed, 0.8f);
        dreadTarget = dreadNeed;

        // The countdown only moves when the distance test passes. Example: nearest at 10 blocks
        // waits 24 ticks and plays at volume 0.78.
        if (nearest != null && nearestDist < 24 && --heartbeatCd <= 0) {
            heartbeatCd = (int) (8 + nearestDist * 1.6);
            ClientCompat.playUi(mc, GalneTra.HEARTBEAT, (float) Math.min(1.0, 1.2 - nearestDist / 24), 1.0f);
        }
        if (SCARED.size() > 64) SCARED.clear();
    }

    // ---------------- jumpscares ----------------

    /** Shows textures/gui/jumpscare{image}.png with a scream. */
    public static void jumpscare(Minecraft mc, int image) {
        // Shows for 16 ticks, then blocks the next jumpscare for 120 ticks.
        jumpscareTicks = 16;
        jumpscareImage = image;
        jumpscareCd = 120;
        ClientCompat.playUi(mc, GalneTra.SCREAM, 1.0f, (float) Util.range(0.9, 1.1));
    }

    // ---------------- camera ----------------

    private static void forcedLook(LocalPlayer p) {
        // Each tick turns the view 12% of the remaining angle, so after 30 ticks about 98% of the
        // turn is done; a dead target ends it early.
        if (forcedLookTicks <= 0 || lookTarget == null) return;
        forcedLookTicks--;
        if (!lookTarget.isAlive()) { forcedLookTicks = 0; return; }
        Vec3 me = p.getEyePosition();
        Vec3 at = lookTarget.getEyePosition();
        float yaw = Util.yawTowards(me.x, me.z, at.x, at.z);
        float pitch = Util.pitchTowards(me, at);
        // Wrapping makes the turn take the short way: from -170 to 170 the delta is -20, not 340.
        float yawDelta = wrap(yaw - p.getYRot());
        float pitchDelta = pitch - p.getXRot();
        p.setYRot(p.getYRot() + yawDelta * 0.12f);
        p.setXRot(p.getXRot() + pitchDelta * 0.12f);
    }

    /**
     * Set by proximity each tick, decays by 10% per tick and snaps to zero below 0.01.
     */
    private static float shake = 0;

    private static void shake(LocalPlayer p) {
        if (shake <= 0.01f) { shake = 0; return; }
        if (Config.cameraShake) { // respect the camera shake option
            float amp = shake * 1.3f;
            p.setYRot(p.getYRot() + (float) Util.range(-amp, amp));
            // Pitch stays inside the game's -90 to 90 range.
            p.setXRot(Math.max(-90f, Math.min(90f, p.getXRot() + (float) Util.range(-amp, amp) * 0.7f)));
        }
        // Decays even with the camera shake option off, so it cannot build up.
        shake *= 0.9f;
    }

    private static void lowHealth(Minecraft mc, LocalPlayer p) {
        // Cooldown scales with health: at 4 health the next heartbeat is 34 ticks away.
        if (lowHpCd > 0) { lowHpCd--; return; }
        // Only at 6 health or below, outside creative, from stage 2.
        if (p.getHealth() > 6 || p.isCreative() || stage(mc) < 2) return;
        lowHpCd = 18 + (int) (p.getHealth() * 4);
        ClientCompat.playUi(mc, GalneTra.HEARTBEAT, 0.9f, 0.9f);
        if (Util.chance(0.08)) {
            var spot = behind(p, 1.0);
            ClientCompat.playAt(mc, GalneTra.DEEP_BREATH, spot.x, p.getEyeY(), spot.z, 0.7f, 1.0f);
        }
    }

    private static int lowHpCd = 0;

    /**
     * Java's remainder keeps the sign, so both ends are corrected, giving a result from -180 up
     * to, but not including, 180: -350 becomes 10.
     */
    private static float wrap(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    // ---------------- random events ----------------

    private static void randomEvent(Minecraft mc, LocalPlayer p, int stage) {
        // One roll walks a cascade of thresholds; when a branch's stage or option test fails, its
        // slice falls through to a later branch, often the whisper at the end.
        double roll = Util.rnd().nextDouble();
        String playerName = p.getName().getString();
        // Day count from world time: 50000 gives day 3.
        long day = Compat.dayTime(p.level()) / 24000L + 1;

        if (stage >= 2 && roll < 0.22) {
            // total silence phase
            silenceTicks = 20 * (15 + Util.rnd().nextInt(20));
            ClientCompat.stopAll(mc);
        } else if (stage >= 3 && Config.screenEffects && roll < 0.31) {
            // torn-texture glitch (also sent by the server as fx 4)
            texGlitchTicks = 12 + Util.rnd().nextInt(16);
            ClientCompat.playUi(mc, GalneTra.STATIC, 0.4f, 1.5f);
        } else if (stage >= 3 && Config.screenEffects && roll < 0.40) {
            staticTicks = 6 + Util.rnd().nextInt(18);
            ClientCompat.playUi(mc, GalneTra.STATIC, 0.6f, 1.0f);
        } else if (stage >= 3 && Config.fourthWall && roll < 0.52) {
            // Holds the custom title for 1200 to 2980 ticks.
            titleTicks = 20 * (60 + Util.rnd().nextInt(90));
            ClientCompat.setTitle(mc, Texts.fill(Texts.pick(Texts.WINDOW_TITLES), playerName, day));
        } else if (stage >= 4 && Config.fourthWall && roll < 0.64) {
            // fake chat message from an obfuscated "Observer"
            ClientCompat.chat(mc, Component.literal("<").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("Observer")
                            .withStyle(ChatFormatting.OBFUSCATED, ChatFormatting.DARK_GRAY))
                    .append(Component.literal("> " + Texts.fill(Texts.pick(Texts.FOURTH_WALL), playerName, day))
                            .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)));
        } else if (stage >= 4 && roll < 0.76) {
            // the staring Observer
            List<ObserverEntity> obs = mc.level.getEntitiesOfClass(ObserverEntity.class,
                    p.getBoundingBox().inflate(70.0));
            if (!obs.isEmpty()) {
                // Takes the first observer in the list, not necessarily the nearest.
                lookTarget = obs.get(0);
                forcedLookTicks = 30;
                ClientCompat.playUi(mc, GalneTra.STINGER, 0.5f, 1.2f);
            } else {
                // Without an observer nearby, a brief static flicker stands in.
                staticTicks = 4;
            }
        } else if (stage >= 5 && Config.screenEffects && roll < 0.84) {
            // mini blackout
            blackoutTicks = 130;
            ClientCompat.stopAll(mc);
            ClientCompat.playUi(mc, GalneTra.STATIC, 0.8f, 0.8f);
        } else if (stage >= 5 && Config.fourthWall && Config.desktopNote && roll < 0.92) {
            desktopNote(mc, playerName);
        } else if (stage >= 5 && Config.jumpscares && jumpscareCd <= 0 && roll < 0.97
                && mc.level.getMaxLocalRawBrightness(p.blockPosition()) <= 4) {
            jumpscare(mc, Util.chance(0.5) ? 2 : 1); // only in dark spots
        } else if (stage >= 2) {
            var spot = behind(p, 2.0);
            ClientCompat.playAt(mc, GalneTra.WHISPER, spot.x, p.getEyeY(), spot.z, 0.8f, 1.0f);
        }
    }

    /** Writes a text note to the user's desktop, once; a marker file in config
     *  remembers that it was left. */
    private static void desktopNote(Minecraft mc, String playerName) {
        try {
            // Relative to the working directory; once the marker exists the note is never written
            // again.
            var marker = Paths.get("config", "dontturnaround_note.txt");
            if (Files.exists(marker)) return;
            Path home = Paths.get(System.getProperty("user.home"));
            Path desktop = null;
            // The first existing folder in this order is used; with none, nothing is written.
            for (String dir : new String[]{"Desktop", "Bureau", "OneDrive/Desktop", "OneDrive/Bureau"}) {
                Path candidate = home.resolve(dir);
                if (Files.isDirectory(candidate)) { desktop = candidate; break; }
            }
            if (desktop == null) return;
            String note = Texts.fill(Texts.DESKTOP_NOTE, playerName, 0);
            Files.writeString(desktop.resolve("IT_IS_WATCHING_YOU.txt"), note,
                    StandardCharsets.UTF_8);
            // The marker is written after the note, so if writing the note throws, no marker
            // exists and a later event tries again.
            Files.createDirectories(marker.getParent());
            Files.writeString(marker, "note already left");
            ClientCompat.chat(mc, Component.literal("I left something on your desktop, " + Texts.osName() + ".")
                    .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        } catch (Exception e) {
            // Failures are only logged at debug level and the event is spent.
            GalneTra.LOG.debug("desktop note failed", e);
        }
    }

    // ---------------- rendering (2D through Painter) ----------------

    /** Torn-texture panels (server fx 4 or a random event). */
    private static int texGlitchTicks = 0;

    /**
     * Layers are drawn in order, so a later one covers earlier ones: vignette, static, glitch
     * panels, blackout, then the jumpscare on top.
     */
    public static void render(Painter g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        int w = g.width(), h = g.height();
        long t = clientTicks;

        // dread vignette, red while something aggressive is near or a flash holds
        if (Config.screenEffects && dread > 0.02f) {
            g.texture(redDread ? "textures/gui/vignette_red.png" : "textures/gui/vignette.png",
                    0, 0, w, h, 256, 256, Math.min(1f, dread));
        }

        if (staticTicks > 0) {
            float strength = (float) Util.range(0.25, 0.65);
            // The static frame changes every 2 ticks and cycles through four images.
            g.texture("textures/gui/static" + (t / 2 % 4) + ".png", 0, 0, w, h, 128, 128, strength);
        }

        // torn-texture panels: scattered checkered rectangles plus torn colored rows
        if (texGlitchTicks > 0) {
            // 4 to 12 panels, chosen again each frame so they flicker.
            int panels = 4 + Util.rnd().nextInt(9);
            for (int i = 0; i < panels; i++) {
                // Math.max(1, ...) keeps the nextInt bound positive on very small screens.
                int pw = 20 + Util.rnd().nextInt(Math.max(1, w / 4));
                int ph = 12 + Util.rnd().nextInt(Math.max(1, h / 5));
                int x = Util.rnd().nextInt(Math.max(1, w - pw));
                int y = Util.rnd().nextInt(Math.max(1, h - ph));
                int cell = 4 + Util.rnd().nextInt(10);
                // Checkerboard by cell parity, with the last cell clipped to the panel edge: a
                // 25-wide panel with 10-pixel cells ends in a 5-pixel cell.
                for (int cy = 0; cy < ph; cy += cell)
                    for (int cx = 0; cx < pw; cx += cell)
                        g.fill(x + cx, y + cy, Math.min(x + pw, x + cx + cell),
                                Math.min(y + ph, y + cy + cell),
                                (cx / cell + cy / cell) % 2 == 0 ? 0xE0F800F8 : 0xE0000000);
            }
            for (int i = 0; i < 6; i++) { // torn rows
                int y = Util.rnd().nextInt(Math.max(1, h));
                int th = 1 + Util.rnd().nextInt(4);
                // Green half the time, red or blue a quarter each.
                int c = Util.chance(0.5) ? 0x9000FF00 : (Util.chance(0.5) ? 0x90FF0000 : 0x900000FF);
                g.fill(0, y, w, y + th, c);
            }
        }

        if (blackoutTicks > 0) {
            // Phase runs 0 to 129: a fake disconnect until 69, red text from 70 to 114, then plain
            // black.
            int phase = 130 - blackoutTicks;
            g.fill(0, 0, w, h, 0xFF000000);
            if (phase < 70) {
                g.text("Connection Lost", w / 2, h / 2 - 20, 0xFFFFFF, true);
                g.text("Internal Exception: java.io.IOException: Connection reset", w / 2, h / 2, 0xA0A0A0, true);
            } else if (phase < 115) {
                g.text("...no.", w / 2, h / 2 - 20, 0xAA0000, true);
                if (phase > 85) g.text("I'm still here.", w / 2, h / 2, 0xAA0000, true);
                if (phase > 100 && t / 2 % 2 == 0) {
                    g.texture("textures/gui/static" + (t % 4) + ".png", 0, 0, w, h, 128, 128, 0.35f);
                }
            }
        }

        if (jumpscareTicks > 0) {
            g.fill(0, 0, w, h, 0xFF000000);
            // Zoom grows from 1.05 at tick 16 to 1.35 at tick 1.
            double zoom = 1.05 + (16 - jumpscareTicks) * 0.02; // keeps expanding
            int size = (int) (Math.max(w, h) * zoom);
            int jx = (int) Util.range(-10, 10), jy = (int) Util.range(-10, 10);
            g.texture("textures/gui/jumpscare" + jumpscareImage + ".png",
                    (w - size) / 2 + jx, (h - size) / 2 + jy, size, size, 256, 256, 1.0f);
            // The red flash covers only the first four ticks.
            if (jumpscareTicks > 12) g.fill(0, 0, w, h, 0x66AA0000); // flash
            // Static overlays every third tick.
            if (jumpscareTicks % 3 == 0) {
                g.texture("textures/gui/static" + (t % 4) + ".png", 0, 0, w, h, 128, 128, 0.3f);
            }
        }

    }

    private ClientHorror() {}
}
