/*
 * Defines the catalogue of scripted scare events and the weighted random picker that chooses one
 * of them for a player at a given stage. The static block fills EVENTS in a fixed order. runRandom
 * keeps the events whose minimum stage and condition pass, and scores each by base weight times a
 * multiplier drawn from the player's Tracker.ctx. It then draws by roulette and runs the chosen
 * action through run, trying another candidate when an action reports false. Most actions change
 * the world or send sounds right away and hand later steps to Director.later, whose callbacks
 * receive the player again after the given delay. Shared helpers place sounds relative to the
 * player's facing, spawn horror mobs bound to the player, and count those mobs so that events can
 * cap them.
 */
package fr.galnetra;

import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.EyesEntity;
import fr.galnetra.entity.HorrorMob;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.PeekerEntity;
import fr.galnetra.entity.StalkerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.ToDoubleFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** All events that the director can pick. */
public final class HorrorEvents {

    /**
     * The class only holds static members, so it is never instantiated.
     */
    private HorrorEvents() {}

    /**
     * Every event method below matches this shape and is registered by method reference. A false
     * result makes runRandom drop that candidate and draw again, so an action should return false
     * only when it changed nothing the player would notice.
     */
    public interface Action {
        /** Returns false if the event could not run. */
        boolean run(ServerPlayer player, int stage);
    }

    /**
     * One registered event. The when predicate gates eligibility for a player and stage. boost
     * maps the player's tracked context to a multiplier on the weight; a product of zero or less
     * removes the event from that draw entirely.
     */
    public record Ev(String name, int minStage, int weight,
                     BiPredicate<ServerPlayer, Integer> when, Action action,
                     ToDoubleFunction<Tracker.Ctx> boost) {}

    /**
     * Insertion order is kept, so runRandom scans events, and lays out their roulette slots, in
     * registration order. Entries are keyed by name, so registering a name a second time would
     * replace the earlier entry.
     */
    public static final Map<String, Ev> EVENTS = new LinkedHashMap<>();

    // name, min stage, base weight, condition, action, context boost
    static {
        // Context multipliers scale the base weight. For example, sound_behind scores 12 normally
        // and 24 while the context reports the player as afk.
        reg("sound_behind", 1, 12, (p, s) -> true, HorrorEvents::soundBehind, c -> c.afk ? 2.0 : 1.0);
        reg("whisper", 1, 7, (p, s) -> true, HorrorEvents::whisper, c -> c.dark ? 2.0 : 1.0);
        reg("ambience", 1, 5, (p, s) -> true, HorrorEvents::ambient);
        reg("ghost_miner", 1, 7, (p, s) -> Util.underground(p), HorrorEvents::miningEcho,
                c -> c.digging ? 3.0 : 1.0);
        reg("footprints", 1, 5, (p, s) -> !Util.indoors(p), HorrorEvents::footprints,
                c -> c.nearHome ? 2.0 : 1.0);
        reg("torches", 2, 6, (p, s) -> Config.worldTampering, HorrorEvents::torches,
                c -> c.nearHome ? 2.0 : 1.0);
        reg("doors", 2, 6, (p, s) -> Config.worldTampering, HorrorEvents::doors,
                c -> c.nearHome ? 2.5 : 1.0);
        reg("knocking", 2, 6, (p, s) -> Util.indoors(p) || Compat.isNight(p.level()),
                HorrorEvents::knock, c -> c.nearHome ? 2.5 : 1.0);
        reg("observer", 2, 10, (p, s) -> Config.entities, HorrorEvents::observerFar,
                c -> c.afk ? 2.0 : 1.0);
        reg("chat", 2, 5, (p, s) -> Config.chatMessages, HorrorEvents::chatWhisper);
        reg("eyes", 2, 7, (p, s) -> Config.entities && nightOrDark(p), HorrorEvents::eyes,
                c -> c.dark ? 2.5 : 1.0);
        // The stalker's three multipliers compound. At stage 4 its weight is 8 + 2 = 10, and with
        // hunt and digging both set the score is 10 × 2.5 × 1.8 = 45.
        reg("stalker", 2, 8, (p, s) -> Config.entities && nightOrDark(p), HorrorEvents::stalker,
                c -> (c.hunt ? 2.5 : 1.0) * (c.digging ? 1.8 : 1.0) * (c.lowHealth ? 1.8 : 1.0));
        reg("darkness", 3, 4, (p, s) -> true, HorrorEvents::darkness, c -> c.dark ? 1.5 : 1.0);
        reg("fake_player", 3, 3, (p, s) -> Config.chatMessages, HorrorEvents::fakeJoin);
        reg("sign", 3, 4, (p, s) -> Config.worldTampering, HorrorEvents::sign,
                c -> c.nearHome ? 2.0 : 1.0);
        reg("structure", 3, 4, (p, s) -> Config.worldTampering && !Util.indoors(p),
                HorrorEvents::structure);
        reg("bare_tree", 3, 3, (p, s) -> Config.worldTampering && !Util.indoors(p),
                HorrorEvents::stripTree);
        reg("chest", 3, 3, (p, s) -> Config.worldTampering, HorrorEvents::chest,
                c -> c.nearHome ? 2.5 : 1.0);
        reg("double", 3, 6, (p, s) -> Config.entities, HorrorEvents::mimic,
                c -> c.killedAnimal ? 3.0 : 1.0);
        reg("double_chat", 3, 3, (p, s) -> Config.chatMessages, HorrorEvents::mimicChat);
        reg("animals", 3, 3, (p, s) -> true, HorrorEvents::animalsStare, c -> c.killedAnimal ? 4.0 : 1.0);
        reg("ambush", 3, 5, (p, s) -> Config.entities, HorrorEvents::ambush, c -> c.night ? 1.5 : 1.0);
        reg("cave_in", 3, 3, (p, s) -> Config.destructive && Util.underground(p), HorrorEvents::caveIn,
                c -> c.digging ? 3.0 : 1.0);
        reg("behind_you", 4, 6, (p, s) -> Config.entities, HorrorEvents::behindYou,
                c -> c.afk ? 4.0 : 1.0);
        reg("title", 4, 2, (p, s) -> true, HorrorEvents::title);
        // The health gate keeps the two-point bite from firing on a player at 8 health or less.
        reg("bite", 4, 2, (p, s) -> p.getHealth() > 8.0f, HorrorEvents::bite);
        reg("lightning", 4, 3,
                (p, s) -> Config.entities && !Util.indoors(p) && Compat.isNight(p.level()),
                HorrorEvents::lightning, c -> c.hunt ? 3.0 : 1.0);
        // Away from home this multiplier is below one, so broken glass is half as likely there as
        // its base weight suggests.
        reg("glass", 4, 3, (p, s) -> Config.destructive && Config.worldTampering, HorrorEvents::glass,
                c -> c.nearHome ? 3.0 : 0.5);
        // The int from the hunt ternary is widened when multiplied by the double. A hunting player
        // near home therefore scores 3 × 2 × 1.5 = 9.
        reg("blackout", 4, 3, (p, s) -> Config.worldTampering, HorrorEvents::blackout,
                c -> (c.hunt ? 2 : 1) * (c.nearHome ? 1.5 : 1.0));
        reg("chase", 4, 4, (p, s) -> Config.entities && nightOrDark(p), HorrorEvents::chase,
                c -> (c.hunt ? 4 : 1) * (c.lowHealth ? 1.5 : 1.0));
        reg("approach", 4, 5, (p, s) -> Config.entities, HorrorEvents::approach, c -> c.afk ? 3.0 : 1.0);
        // Although caller is listed after the stage-4 events, its minimum stage is 2; position
        // only affects scan order. Because the condition excludes indoors, it can pass at daytime
        // only through darkness, and then the night factor drops to 0.5.
        reg("caller", 2, 6, (p, s) -> Config.entities && !Util.indoors(p) && nightOrDark(p),
                HorrorEvents::caller, c -> (c.hunt ? 2.5 : 1.0) * (c.night ? 1.5 : 0.5));
        reg("peeker", 2, 7, (p, s) -> Config.entities && nightOrDark(p), HorrorEvents::peeker,
                c -> (c.indoors ? 2.5 : 1.0) * (c.nearHome ? 1.5 : 1.0));
        // A zero multiplier while afk makes the score zero, so runRandom skips hotbar_swap for
        // idle players.
        reg("hotbar_swap", 2, 4, (p, s) -> true, HorrorEvents::hotbarSwap, c -> c.afk ? 0.0 : 1.0);
        reg("bell", 2, 3, (p, s) -> Compat.isNight(p.level()), HorrorEvents::bell);
        reg("fake_lag", 3, 3, (p, s) -> true, HorrorEvents::fakeLag, c -> c.sprinting ? 3.0 : 1.0);
        reg("disc_11", 3, 2, (p, s) -> nightOrDark(p), HorrorEvents::disc,
                c -> c.underground ? 2.0 : 1.0);
        reg("path", 3, 3, (p, s) -> Config.worldTampering && !Util.indoors(p), HorrorEvents::path,
                c -> c.nearHome ? 2.5 : 1.0);
        reg("wither_flowers", 3, 3, (p, s) -> Config.worldTampering && !Util.underground(p),
                HorrorEvents::witherFlowers, c -> c.killedAnimal ? 3.0 : 1.0);
        reg("ash", 3, 3, (p, s) -> !Util.indoors(p) && Compat.isNight(p.level()),
                HorrorEvents::ash, c -> c.hunt ? 3.0 : 1.0);
        reg("fake_op", 4, 2, (p, s) -> Config.chatMessages, HorrorEvents::fakeOp);
        reg("glitch", 2, 6, (p, s) -> Config.worldTampering, HorrorEvents::glitch,
                c -> c.nearHome ? 1.8 : 1.0);
        reg("glitch_trail", 3, 3, (p, s) -> Config.worldTampering, HorrorEvents::glitchTrail,
                c -> c.sprinting ? 2.5 : 1.0);
    }

    /**
     * Wraps the parts into an Ev and stores it under its name in EVENTS.
     */
    private static void reg(String name, int minStage, int weight,
                            BiPredicate<ServerPlayer, Integer> when, Action action,
                            ToDoubleFunction<Tracker.Ctx> boost) {
        EVENTS.put(name, new Ev(name, minStage, weight, when, action, boost));
    }

    /**
     * Shorthand for events with no context bias; their multiplier is a constant 1.0.
     */
    private static void reg(String name, int minStage, int weight,
                            BiPredicate<ServerPlayer, Integer> when, Action action) {
        reg(name, minStage, weight, when, action, c -> 1.0);
    }

    /**
     * Also counts being indoors as dark enough. Entity events gated by this can therefore fire at
     * midday inside a building.
     */
    static boolean nightOrDark(ServerPlayer p) {
        Tracker.Ctx c = Tracker.ctx(p);
        return c.night || c.dark || c.indoors;
    }

    // ------------------------------------------------------------------
    // random pick

    /** Pick and run a random ambient event. Returns its name or null. */
    public static String runRandom(ServerPlayer p, int stage) {
        // The context is read once per draw and shared by every boost function below.
        Tracker.Ctx ctx = Tracker.ctx(p);
        List<Ev> pool = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        for (Ev e : EVENTS.values()) {
            // Events above the current stage never enter the pool, whatever their condition says.
            if (stage < e.minStage) continue;
            try {
                // A condition that throws is treated like one that returned false, so one faulty
                // predicate cannot stop the whole draw.
                if (!e.when.test(p, stage)) continue;
            } catch (Exception ex) {
                continue;
            }
            // Events gain a flat +2 once the stage is at least two past their minimum. For
            // example, whisper (minimum 1, weight 7) scores 7 at stages 1 and 2 and 9 from stage
            // 3.
            int w = e.weight + (stage >= e.minStage + 2 ? 2 : 0);
            double boost = e.boost.applyAsDouble(ctx);
            double score = w * boost;
            // A zero or negative product excludes the event, so the roulette below only sees
            // positive slots.
            if (score <= 0) continue;
            pool.add(e);
            weights.add(score);
        }
        // At most five draws are made. Each failed candidate is removed, so the same event is
        // never retried within one call.
        for (int attempt = 0; attempt < 5 && !pool.isEmpty(); attempt++) {
            double total = 0;
            for (double w : weights) total += w;
            // Roulette draw: with weights 12, 7 and 5 the total is 24. A roll of 13 leaves 1 after
            // the first slot and −6 after the second, so index 1 is chosen.
            double roll = Util.rnd().nextDouble() * total;
            // Defaulting to the last slot covers a roll that stays at or above zero after all
            // subtractions because of floating-point rounding.
            int idx = pool.size() - 1;
            for (int i = 0; i < pool.size(); i++) {
                roll -= weights.get(i);
                if (roll < 0) { idx = i; break; }
            }
            Ev e = pool.get(idx);
            // Returns the name of the first event whose action reports success; null means nothing
            // ran in five tries or the pool was empty.
            if (run(e, p, stage)) return e.name;
            // Weights are removed at the same index as the pool so the two lists stay aligned, and
            // the next attempt recomputes the total from what remains.
            pool.remove(idx);
            weights.remove(idx);
        }
        return null;
    }

    /** Run a specific event. */
    public static boolean run(Ev e, ServerPlayer p, int stage) {
        // Any exception from an action is logged with the event name and stack trace and reported
        // as a failed run, so a caller such as runRandom moves on to another candidate.
        try {
            return e.action.run(p, stage);
        } catch (Exception ex) {
            GalneTra.LOG.warn("Event {} failed", e.name, ex);
            return false;
        }
    }

    // ------------------------------------------------------------------
    // shared helpers

    static void snd(ServerPlayer p, SoundEvent s, Vec3 pos,
                            float vol, float pitch) {
        // All director sounds go through the hostile category, so the player's hostile-creatures
        // volume slider governs them.
        Compat.playerSound(p, s, SoundSource.HOSTILE,
                pos.x, pos.y, pos.z, vol, pitch);
    }

    /**
     * Returns a point dist blocks from the player at an angle between minAngle and maxAngle off
     * their facing, mirrored to the left or right at random. With the game's yaw convention, the
     * forward direction is (−sin yaw, cos yaw), so 0° is straight ahead and 180° is directly
     * behind.
     */
    static Vec3 around(ServerPlayer p, double dist, double minAngle, double maxAngle) {
        double a = Util.range(minAngle, maxAngle);
        if (!Util.chance(0.5)) a = -a;
        // For example, with yaw 0 and a = 180 the point lands at z − dist, directly behind a
        // player facing +z. The height gets a random lift so sounds do not all come from foot
        // level.
        double rad = Math.toRadians(p.getYRot() + a);
        return new Vec3(p.getX() - Math.sin(rad) * dist,
                p.getY() + Util.range(0.0, 1.6),
                p.getZ() + Math.cos(rad) * dist);
    }

    /**
     * A day lasts 24000 ticks and counting starts at 1, so a day time of 30000 gives day 2.
     */
    public static long day(ServerPlayer p) {
        return Compat.dayTime(p.level()) / 24000L + 1;
    }

    static String name(ServerPlayer p) {
        return p.getName().getString();
    }

    /** Spawn a horror mob near the player. */
    public static <T extends HorrorMob> T spawn(EntityType<T> type, ServerPlayer p,
                                 BlockPos pos, int mode, int life) {
        // Callers may pass a null spot straight from a failed search; this returns null and the
        // caller reports failure.
        if (type == null || pos == null) return null;
        ServerLevel level = Util.slevel(p);
        T m = Compat.create(type, level);
        if (m == null) return null;
        // These fields bind the mob to this player and director run; countMine matches mobs on
        // targetId. mode and life are interpreted by the entity classes.
        m.fromDirector = true;
        m.targetId = p.getUUID();
        m.mode = mode;
        m.life = life;
        // The yaw is computed from the block centre toward the player, so the mob spawns already
        // facing them, with head, body and entity rotation all set alike.
        float yaw = Util.yawTowards(pos.getX() + 0.5, pos.getZ() + 0.5, p.getX(), p.getZ());
        Compat.setPos(m, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0);
        m.setYHeadRot(yaw);
        m.yBodyRot = yaw;
        // The mob is returned after being added to the level, so callers can configure it further,
        // as chase does with startChase.
        level.addFreshEntity(m);
        return m;
    }

    static int countMine(ServerPlayer p) {
        // Counts this player's horror mobs within 128 blocks of their bounding box. Eyes are left
        // out, so any number of eyes never blocks the events that cap mobs at two or three.
        return p.level().getEntitiesOfClass(HorrorMob.class,
                p.getBoundingBox().inflate(128),
                m -> p.getUUID().equals(m.targetId) && !(m instanceof EyesEntity)).size();
    }

    public static MutableComponent whisperLine(String who, String msg) {
        return Component.literal("<").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(who).withStyle(
                        ChatFormatting.OBFUSCATED, ChatFormatting.DARK_GRAY))
                .append(Component.literal("> ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(msg).withStyle(
                        ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    // ==================================================================
    // SOUND BEHIND

    static boolean soundBehind(ServerPlayer p, int stage) {
        // The 120–180° arc places the sound behind the player, 3 to 9 blocks away.
        Vec3 pos = around(p, Util.range(3, 9), 120, 180);
        // The pool mixes vanilla and mod sound fields, so it is typed as Object and converted by
        // Util.sfx before playing.
        Object[] pool;
        if (Util.underground(p)) {
            pool = new Object[]{SoundEvents.AMBIENT_CAVE, SoundEvents.STONE_BREAK,
                    SoundEvents.GRAVEL_BREAK, SoundEvents.CREEPER_PRIMED,
                    SoundEvents.ZOMBIE_AMBIENT, SoundEvents.SKELETON_AMBIENT,
                    GalneTra.STEPS, GalneTra.BREATH, GalneTra.CREAK,
                    GalneTra.DEEP_BREATH, SoundEvents.SPIDER_AMBIENT};
        } else {
            pool = new Object[]{GalneTra.STEPS, SoundEvents.WOODEN_DOOR_OPEN,
                    SoundEvents.CHEST_OPEN, SoundEvents.CREEPER_PRIMED,
                    SoundEvents.ENDERMAN_STARE, SoundEvents.ARROW_SHOOT,
                    SoundEvents.GLASS_BREAK, SoundEvents.WOOD_BREAK,
                    SoundEvents.ZOMBIE_AMBIENT, SoundEvents.AMBIENT_CAVE,
                    GalneTra.BREATH, GalneTra.CREAK, GalneTra.DEEP_BREATH,
                    SoundEvents.FIRE_EXTINGUISH};
        }
        Object s = pool[Util.rnd().nextInt(pool.length)];
        // A null entry in the chosen pool makes the event fail instead of playing nothing.
        if (s == null) return false;
        // Pitch varies from 0.85 to 1.10 so repeated sounds do not sound identical.
        snd(p, Util.sfx(s), pos, 1.0f, 0.85f + (float) Util.range(0, 0.25));
        return true;
    }

    // ==================================================================
    // QUIET WHISPER

    static boolean whisper(ServerPlayer p, int stage) {
        // The whisper sits 1.3 blocks behind the player at about head height.
        Vec3 pos = Util.behind(p, 1.3).add(0, 1.6, 0);
        snd(p, GalneTra.WHISPER, pos, 0.9f, (float) Util.range(0.85, 1.05));
        return true;
    }

    // ==================================================================
    // AMBIENT

    static boolean ambient(ServerPlayer p, int stage) {
        // One roll drives the choice. From stage 2 the split is 25% distant scream, 20% music box,
        // 25% deep breath and 30% drone. At stage 1 the first two branches are closed, giving 70%
        // breath and 30% drone.
        double r = Util.rnd().nextDouble();
        if (stage >= 2 && r < 0.25) {
            // distant scream
            snd(p, GalneTra.DISTANT_SCREAM,
                around(p, Util.range(25, 40), 0, 180), 2.5f,
                (float) Util.range(0.8, 1.1));
        } else if (stage >= 2 && r < 0.45) {
            snd(p, GalneTra.MUSIC_BOX,
                around(p, Util.range(6, 14), 60, 180), 1.0f, 1.0f);
        } else if (r < 0.7) {
            snd(p, GalneTra.DEEP_BREATH,
                around(p, Util.range(4, 10), 0, 180), 1.0f,
                (float) Util.range(0.8, 1.0));
        } else {
            // The drone plays at the player's own position rather than from a direction.
            snd(p, GalneTra.DRONE, p.position(), 0.8f,
                (float) Util.range(0.8, 1.0));
        }
        return true;
    }

    // ==================================================================
    // MINING ECHO

    public static boolean miningEcho(ServerPlayer p, int stage) {
        // One source point is fixed for the whole sequence, so every hit seems to come from the
        // same hidden miner.
        Vec3 src = around(p, Util.range(6, 12), 30, 180);
        // Three to seven hits are scheduled about 9 ticks apart with up to 3 ticks of jitter. Only
        // the final hit may, at 50%, become a block-break sound instead of a hit.
        int count = 3 + Util.rnd().nextInt(5);
        for (int i = 0; i < count; i++) {
            int delay = i * 9 + Util.rnd().nextInt(4);
            // The index is copied into an effectively final local so the lambda can compare it
            // with count when it runs.
            final int idx = i;
            Director.later(p, delay, target -> snd(target,
                    Util.sfx(idx == count - 1 && Util.chance(0.5)
                            ? SoundEvents.STONE_BREAK : SoundEvents.STONE_HIT),
                    src, 1.0f, 0.9f));
        }
        return true;
    }

    /** Footsteps running behind the player. */
    public static void runningSteps(ServerPlayer p) {
        // Six steps are scheduled at ticks 6, 13, … 41. Each one recomputes the point 5 blocks
        // behind the player when it fires, so the running follows them as they move.
        for (int i = 0; i < 6; i++) {
            Director.later(p, 6 + i * 7, target -> snd(target, GalneTra.STEPS,
                    Util.behind(target, 5), 0.9f, 1.4f));
        }
    }

    // ==================================================================
    // FOOTPRINTS

    static boolean footprints(ServerPlayer p, int stage) {
        ServerLevel level = Util.slevel(p);
        // The trail starts 4 to 8 blocks away, 20–80° off the player's facing. dir points from
        // that start toward the player, and side is dir turned 90° horizontally.
        Vec3 start = around(p, Util.range(4, 8), 20, 80);
        Vec3 dir = p.position().subtract(start).normalize();
        Vec3 side = new Vec3(-dir.z, 0, dir.x);
        List<Vec3> prints = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Each of the nine prints steps 1.4 blocks further from the player and alternates 0.3
            // blocks left and right, like a pair of feet.
            Vec3 pt = start.add(dir.scale(-i * 1.4)).add(side.scale(i % 2 == 0 ? 0.3 : -0.3));
            BlockPos bp = BlockPos.containing(pt.x, p.getY() + 2, pt.z);
            // Each print starts two blocks above the player's height and drops at most six blocks
            // until the block below is solid, so it settles on nearby ground or stays hovering
            // over a deep drop.
            for (int d = 0; d < 6 && !Util.solid(level, bp.below()); d++) bp = bp.below();
            prints.add(new Vec3(pt.x, bp.getY() + 0.02, pt.z));
        }
        // The ink particles are re-sent eight times, 10 ticks apart, over about 70 ticks, all at
        // the positions computed once above.
        for (int i = 0; i < 8; i++) {
            Director.later(p, i * 10, target -> {
                for (Vec3 pt : prints) {
                    Util.slevel(target).sendParticles(ParticleTypes.SQUID_INK,
                            pt.x, pt.y, pt.z, 2, 0.08, 0.0, 0.08, 0.0);
                }
            });
        }
        return true;
    }

    // ==================================================================
    // TORCHES OUT

    static boolean isLight(BlockState s) {
        // A campfire counts only while lit. The LIT read is reached only after the instanceof
        // check, so the property is always present.
        return s.is(Blocks.TORCH) || s.is(Blocks.WALL_TORCH)
                || s.is(Blocks.SOUL_TORCH) || s.is(Blocks.SOUL_WALL_TORCH)
                || s.is(Blocks.LANTERN) || s.is(Blocks.SOUL_LANTERN)
                || s.is(Blocks.REDSTONE_TORCH) || s.is(Blocks.REDSTONE_WALL_TORCH)
                || (s.getBlock() instanceof CampfireBlock && s.getValue(CampfireBlock.LIT));
    }

    static List<BlockPos> lightsAround(ServerPlayer p, int radius, boolean lineOfSight) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        List<BlockPos> out = new ArrayList<>();
        // Scans a cube of the given horizontal radius and ±6 blocks vertically. With lineOfSight
        // set, lights for which Util.canSee returns true are skipped.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-radius, -6, -radius),
                c.offset(radius, 6, radius))) {
            if (!isLight(level.getBlockState(bp))) continue;
            if (lineOfSight && Util.canSee(p, Vec3.atCenterOf(bp), 75)) continue;
            // betweenClosed reuses one mutable position object, so each kept entry must be copied
            // with immutable().
            out.add(bp.immutable());
        }
        return out;
    }

    static void snuff(ServerPlayer p, BlockPos bp, int delay) {
        Level level = p.level();
        BlockState s = level.getBlockState(bp);
        // Campfires are only unlit and stay in place; every other light block is removed without
        // drops.
        if (s.getBlock() instanceof CampfireBlock) {
            level.setBlock(bp, s.setValue(CampfireBlock.LIT, false), 3);
        } else {
            level.removeBlock(bp, false);
        }
        // The block changes at once, but the hiss is delayed so several snuffs sound one after
        // another.
        Director.later(p, delay, target -> snd(target,
                Util.sfx(SoundEvents.FIRE_EXTINGUISH), Vec3.atCenterOf(bp), 0.6f, 1.2f));
    }

    static boolean torches(ServerPlayer p, int stage) {
        // The search radius grows with stage. For example, stage 3 scans 20 blocks and snuffs up
        // to 5 lights, with hisses at ticks 0, 6, … 24. From stage 5 the count is capped at 12.
        List<BlockPos> lights = lightsAround(p, 14 + stage * 2, true);
        if (lights.isEmpty()) return false;
        Collections.shuffle(lights);
        int n = Math.min(lights.size(), stage >= 5 ? 12 : stage + 2);
        for (int i = 0; i < n; i++) {
            snuff(p, lights.get(i), i * 6);
        }
        return true;
    }

    // ==================================================================
    // FULL BLACKOUT sequence

    static boolean blackout(ServerPlayer p, int stage) {
        // Unlike torches, the blackout ignores line of sight and needs at least three lights to be
        // worth running.
        List<BlockPos> lights = lightsAround(p, 24, false);
        if (lights.size() < 3) return false;
        lights.sort((a, b) -> Double.compare(a.distSqr(p.blockPosition()),
                b.distSqr(p.blockPosition())));
        // Sorting by squared distance and then reversing makes lights go out from the farthest
        // inward toward the player.
        Collections.reverse(lights); // most distant first
        for (int i = 0; i < lights.size(); i++) {
            BlockPos bp = lights.get(i);
            // Each light goes out 2 ticks after the previous one, starting at tick 1. The snuff's
            // own sound delay of 0 keeps the hiss in step.
            Director.later(p, 1 + i * 2, target -> snuff(target, bp, 0));
        }
        // The darkness follows 10 ticks after the last snuff. For example, 10 lights finish at
        // tick 19, darkness starts at tick 30 and lasts 200 ticks, and the stalker comes at tick
        // 90.
        int total = lights.size() * 2 + 10;
        Director.later(p, total, target -> {
            target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 0, false, false, false));
            snd(target, GalneTra.DEEP_BREATH, Util.behind(target, 2).add(0, 1.5, 0), 1.0f, 0.8f);
        });
        if (Config.entities) {
            // The stalker is called with at least stage 3, even when the blackout itself ran at a
            // lower stage.
            Director.later(p, total + 60, target -> stalker(target, Math.max(stage, 3)));
        }
        return true;
    }

    // ==================================================================
    // DOORS opening/closing on their own

    static boolean doors(ServerPlayer p, int stage) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        List<BlockPos> doors = new ArrayList<>();
        // Only the lower half of a wooden door is collected, so each door appears once. Wooden
        // trapdoors and fence gates of any kind are included; iron doors and iron trapdoors are
        // not.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-16, -4, -16), c.offset(16, 4, 16))) {
            BlockState s = level.getBlockState(bp);
            Block b = s.getBlock();
            boolean ok = (b instanceof DoorBlock && s.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER
                    && s.is(BlockTags.WOODEN_DOORS))
                    || (b instanceof TrapDoorBlock && s.is(BlockTags.WOODEN_TRAPDOORS))
                    || b instanceof FenceGateBlock;
            if (ok) doors.add(bp.immutable());
        }
        if (doors.isEmpty()) return false;
        Collections.shuffle(doors);
        // The number toggled is 1 + stage/2 with integer division: 2 at stages 2 and 3, 3 at
        // stages 4 and 5.
        int n = Math.min(doors.size(), 1 + stage / 2);
        for (int i = 0; i < n; i++) toggle(level, doors.get(i), p);

        // doors.get(0) was already toggled above, so four more toggles at ticks 12, 24, 36 and 48
        // leave it in the opposite state from where it started.
        if (stage >= 3 && Util.chance(0.6)) {
            // open/close the same door a few times
            BlockPos bp = doors.get(0);
            for (int k = 1; k <= 4; k++) {
                int delay = k * 12;
                Director.later(p, delay, target -> toggle(target.level(), bp, target));
            }
        }
        return true;
    }

    static void toggle(Level level, BlockPos bp, ServerPlayer nearForSound) {
        BlockState s = level.getBlockState(bp);
        Block b = s.getBlock();
        // For a door, the block's own setOpen call updates it and plays its sound. No entity is
        // passed, since no one opened it.
        if (b instanceof DoorBlock door) {
            door.setOpen(null, level, s, bp, !s.getValue(DoorBlock.OPEN));
        } else if (b instanceof TrapDoorBlock || b instanceof FenceGateBlock) {
            // Trapdoors and gates share the OPEN property. Flag 10 sends the change to clients
            // without the neighbour-update bit, and the matching sound is played by hand.
            boolean open = !s.getValue(BlockStateProperties.OPEN);
            level.setBlock(bp, s.setValue(BlockStateProperties.OPEN, open), 10);
            Object snd = (b instanceof TrapDoorBlock)
                    ? (open ? SoundEvents.WOODEN_TRAPDOOR_OPEN : SoundEvents.WOODEN_TRAPDOOR_CLOSE)
                    : (open ? SoundEvents.FENCE_GATE_OPEN : SoundEvents.FENCE_GATE_CLOSE);
            // Any other block is left untouched. This covers a delayed toggle whose position no
            // longer holds a door or gate.
            snd(nearForSound, Util.sfx(snd), Vec3.atCenterOf(bp), 1.0f, 1.0f);
        }
    }

    static BlockPos nearestDoor(ServerPlayer p, int radius) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Any door type counts here, iron included, but only its lower half, within 3 blocks
        // vertically.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-radius, -3, -radius),
                c.offset(radius, 3, radius))) {
            BlockState s = level.getBlockState(bp);
            if (!(s.getBlock() instanceof DoorBlock) || s.getValue(DoorBlock.HALF) != DoubleBlockHalf.LOWER) continue;
            double d = bp.distSqr(c);
            // Doors within 2 blocks (squared distance 4 or less) are ignored so the knock never
            // comes from a door the player is standing in. null means no door qualified.
            if (d < bestDist && d > 4) {
                bestDist = d;
                best = bp.immutable();
            }
        }
        return best;
    }

    // ==================================================================
    // KNOCKING

    static boolean knock(ServerPlayer p, int stage) {
        BlockPos door = nearestDoor(p, 14);
        // Knocks come from half a block above the door's lower-half centre. Without a door, they
        // come from a point 5 blocks away at 90–180° from the player's facing.
        Vec3 pos = door != null
                ? Vec3.atCenterOf(door).add(0, 0.5, 0)
                : around(p, 5, 90, 180);
        boolean frantic = stage >= 4 && Util.chance(0.5);
        snd(p, frantic ? GalneTra.KNOCK_FRANTIC : GalneTra.KNOCK, pos, 1.0f,
                (float) Util.range(0.9, 1.05));
        // The door can only swing open when the knock came from a real door.
        if (door != null && stage >= 3 && Util.chance(0.6)) {
            Director.later(p, 70, target -> {
                // The block is read again after 70 ticks because the door may have been opened,
                // changed or broken in the meantime; the breath plays either way.
                BlockState s = target.level().getBlockState(door);
                if (s.getBlock() instanceof DoorBlock && !s.getValue(DoorBlock.OPEN)) {
                    toggle(target.level(), door, target);
                }
                snd(target, GalneTra.DEEP_BREATH, Vec3.atCenterOf(door), 1.0f, 0.9f);
            });
        }
        return true;
    }

    // ==================================================================
    // THE OBSERVER, far away

    static boolean observerFar(ServerPlayer p, int stage) {
        // Skipped while the player already has two non-eye horror mobs.
        if (countMine(p) >= 2) return false;
        int sightings = HorrorData.get(p.getUUID()).sightings;
        // Each sighting brings the observer 6 blocks closer, down to 22. For example, 3 sightings
        // give a distance of 52 and a lower bound of 27. From 8 sightings the distance stays at 22
        // with a lower bound of 14.
        int dist = Math.max(22, 70 - sightings * 6);
        BlockPos spot = Util.findSpot(p, Math.max(14, dist - 25), dist, 20, 70, Boolean.TRUE, 30);
        // The second search drops the Boolean argument to null and widens the angle bound. If it
        // too returns null, spawn returns null and the event fails.
        if (spot == null) spot = Util.findSpot(p, Math.max(14, dist - 25), dist, 20, 100, null, 30);
        // Life is 20 × (90 to 239), read as ticks: 1800 to 4780.
        HorrorMob m = spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.WATCH, 20 * (90 + Util.rnd().nextInt(150)));
        return m != null;
    }

    // ==================================================================
    // AMBUSH

    static boolean ambush(ServerPlayer p, int stage) {
        if (countMine(p) >= 2) return false;
        // There is no fallback search; without a spot the ambush fails.
        BlockPos spot = Util.findSpot(p, 9, 16, 10, 120, Boolean.FALSE, 40);
        if (spot == null) return false;
        // Life is 2400 (40 × 60).
        HorrorMob m = spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.AMBUSH, 40 * 60);
        return m != null;
    }

    // ==================================================================
    // IT'S BEHIND YOU!

    static boolean behindYou(ServerPlayer p, int stage) {
        if (countMine(p) >= 3) return false;
        BlockPos spot = null;
        // Tries five distances behind the player, 2.5 to 4.5 blocks in half-block steps. At each
        // one it takes the first standable height from one above down to two below.
        for (double dist = 2.5; dist <= 4.5 && spot == null; dist += 0.5) {
            Vec3 behind = Util.behind(p, dist);
            BlockPos b = BlockPos.containing(behind.x, p.getY(), behind.z);
            for (int dy = 1; dy >= -2; dy--) {
                if (Util.standable(p.level(), b.offset(0, dy, 0))) {
                    spot = b.offset(0, dy, 0);
                    break;
                }
            }
        }
        if (spot == null) return false;
        // The spot is rejected when Util.canSee holds for the point one block above its centre, so
        // the mob cannot appear where the player is already looking.
        if (Util.canSee(p, Vec3.atCenterOf(spot).add(0, 1, 0), 70)) return false;
        // 40% of the time a stalker is spawned, otherwise an observer, each with a life of 240.
        HorrorMob m = Util.chance(0.4)
                ? spawn(GalneTra.STALKER, p, spot, StalkerEntity.BEHIND, 240)
                : spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.BEHIND, 240);
        return m != null;
    }

    // ==================================================================
    // SLOW APPROACH

    static boolean approach(ServerPlayer p, int stage) {
        if (countMine(p) >= 2) return false;
        // The search starts with the first call's angle bounds and falls back to a wider, slightly
        // closer second call. If both return null, spawn returns null and the event fails.
        BlockPos spot = Util.findSpot(p, 20, 30, 0, 50, Boolean.TRUE, 30);
        if (spot == null) spot = Util.findSpot(p, 16, 28, 0, 180, null, 30);
        HorrorMob m = spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.APPROACH, 40 * 60);
        // The drone plays only after a successful spawn.
        if (m != null) snd(p, GalneTra.DRONE, p.position(), 0.7f, 0.7f);
        return m != null;
    }

    // ==================================================================
    // EYES IN THE DARK

    static boolean eyes(ServerPlayer p, int stage) {
        // Picks 1 to min(5, stage + 1) pairs of eyes, e.g. 1 to 3 at stage 2 and 1 to 5 from stage
        // 4. Each gets its own search.
        int n = 1 + Util.rnd().nextInt(Math.min(5, stage + 1));
        int spawned = 0;
        for (int i = 0; i < n; i++) {
            BlockPos spot = Util.findSpot(p, 10, 26, 0, 120, null, 20);
            if (spot == null) continue;
            // Spots with block light above 5 are skipped, so eyes only appear in poorly lit
            // places. Sky light is not checked.
            if (p.level().getBrightness(LightLayer.BLOCK, spot) > 5) continue;
            HorrorMob m = spawn(GalneTra.EYES, p, spot, 0, 20 * (25 + Util.rnd().nextInt(30)));
            if (m != null) spawned++;
        }
        // Succeeds if at least one pair spawned.
        return spawned > 0;
    }

    // ==================================================================
    // THE STALKER

    public static boolean stalker(ServerPlayer p, int stage) {
        // Public because blackout and other callers can trigger it directly; it keeps the same
        // two-mob cap.
        if (countMine(p) >= 2) return false;
        BlockPos spot = Util.findSpot(p, 20, 32, 100, 180, Boolean.FALSE, 40);
        if (spot == null) spot = Util.findSpot(p, 16, 30, 0, 180, Boolean.FALSE, 40);
        if (spot == null) return false;
        // Life is 20 × (150 to 239), read as ticks: 3000 to 4780.
        StalkerEntity m = spawn(GalneTra.STALKER, p, spot, StalkerEntity.STALK, 20 * (150 + Util.rnd().nextInt(90)));
        if (m != null && Util.chance(0.5)) {
            // Half the time a creak sounds at the spawned stalker's head height, placing it for
            // the player.
            snd(p, GalneTra.CREAK, m.position().add(0, 1.5, 0), 1.0f, 0.8f);
        }
        return m != null;
    }

    // ==================================================================
    // CHASE

    static boolean chase(ServerPlayer p, int stage) {
        if (countMine(p) >= 2) return false;
        BlockPos spot = Util.findSpot(p, 16, 26, 0, 180, null, 40);
        if (spot == null) return false;
        // The chase mob lives only 360 (20 × 18), so the pursuit is short.
        StalkerEntity m = spawn(GalneTra.STALKER, p, spot, StalkerEntity.CHASE, 20 * 18);
        if (m == null) return false;
        // startChase is called after spawn so the entity already exists in the level when it
        // targets the player.
        m.startChase(p);
        p.sendSystemMessage(Component.literal("RUN.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        return true;
    }

    // ==================================================================
    // THE MIMIC

    static boolean mimic(ServerPlayer p, int stage) {
        if (countMine(p) >= 2) return false;
        BlockPos spot = Util.findSpot(p, 16, 28, 0, 70, Boolean.TRUE, 30);
        // The fallback uses a different Boolean and angle band rather than a wider range. A null
        // spot from both makes spawn return null.
        if (spot == null) spot = Util.findSpot(p, 14, 26, 90, 180, Boolean.FALSE, 30);
        HorrorMob m = spawn(GalneTra.MIMIC, p, spot, 0, 20 * (40 + Util.rnd().nextInt(40)));
        return m != null;
    }

    // ==================================================================
    // FAKE LIGHTNING

    static boolean lightning(ServerPlayer p, int stage) {
        // A spot is required because the flash and the silhouette share it.
        BlockPos spot = Util.findSpot(p, 14, 30, 0, 60, Boolean.TRUE, 30);
        if (spot == null) return false;
        ServerLevel level = Util.slevel(p);
        LightningBolt bolt = Compat.create(Compat.lightning(), level);
        if (bolt == null) return false;
        bolt.setVisualOnly(true); // no damage, no fire
        // The bolt lands 3.5 blocks off the spot on both the x and z axes, so the flash falls
        // beside the figure rather than on it.
        Compat.setPos(bolt, spot.getX() + 3.5, spot.getY(), spot.getZ() + 3.5, 0, 0);
        level.addFreshEntity(bolt);
        // really just a flash next to a silhouette
        HorrorMob m = spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.FLASH, 30);
        return m != null;
    }

    // ==================================================================
    // BRIEF BLACKOUT / darkness effect

    static boolean darkness(ServerPlayer p, int stage) {
        // Darkness lasts 20 × (6 + stage), e.g. 180 at stage 3, with particles, ambient flag and
        // icon all hidden.
        p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 20 * (6 + stage), 0, false, false, false));
        snd(p, GalneTra.HEARTBEAT, p.position(), 1.0f, 1.0f);
        // Heartbeats at ticks 0, 20 and 38 rise in pitch and come closer together, then a whisper
        // from behind follows at tick 60.
        Director.later(p, 20, t -> snd(t, GalneTra.HEARTBEAT, t.position(), 1.0f, 1.05f));
        Director.later(p, 38, t -> snd(t, GalneTra.HEARTBEAT, t.position(), 1.0f, 1.1f));
        Director.later(p, 60, t -> snd(t, GalneTra.WHISPER,
                Util.behind(t, 1.2).add(0, 1.6, 0), 1.0f, 0.8f));
        return true;
    }

    // ==================================================================
    // FAKE CHAT

    static boolean chatWhisper(ServerPlayer p, int stage) {
        // The stage indexes the WHISPERS table, clamped to its last row, so stages past the table
        // reuse the final set. An empty row fails the event.
        String[] pool = Texts.WHISPERS[Math.min(stage, Texts.WHISPERS.length - 1)];
        if (pool.length == 0) return false;
        String msg = Texts.fill(Texts.pick(pool), name(p), day(p));
        p.sendSystemMessage(whisperLine("Observer", msg));
        snd(p, GalneTra.WHISPER, Util.behind(p, 1.0).add(0, 1.6, 0), 0.5f, 1.0f);
        return true;
    }

    static boolean fakeJoin(ServerPlayer p, int stage) {
        // 30% of the time the joining name is the player's own.
        String fake = Util.chance(0.3) ? name(p) : Texts.pick(Texts.FAKE_NAMES);
        // Using the vanilla translation keys makes the join and leave lines render exactly like
        // real ones in the player's language.
        p.sendSystemMessage(Component.translatable("multiplayer.player.joined", fake)
                .withStyle(ChatFormatting.YELLOW));
        // The fake player stays 160 to 639 (20 × 8 to 20 × 32). Half the time it says one line at
        // the midpoint before the leave message.
        int delay = 20 * (8 + Util.rnd().nextInt(25));
        if (Util.chance(0.5)) {
            Director.later(p, delay / 2, t -> t.sendSystemMessage(Component.literal(
                    "<" + fake + "> " + Texts.pick(new String[]{"hi", "...", "I see you", "behind you", "are you alone?", "hehe"}))));
        }
        Director.later(p, delay, t -> t.sendSystemMessage(Component.translatable(
                "multiplayer.player.left", fake).withStyle(ChatFormatting.YELLOW)));
        return true;
    }

    static boolean mimicChat(ServerPlayer p, int stage) {
        // Sends a line formatted as chat from the player themselves, seen only by them.
        p.sendSystemMessage(Component.literal("<" + name(p) + "> " + Texts.pick(Texts.MIMIC_CHAT)));
        return true;
    }

    // ==================================================================
    // TITLE

    static boolean title(ServerPlayer p, int stage) {
        // Texts.fill substitutes the player's name and current day into the chosen title.
        String t = Texts.fill(Texts.pick(Texts.TITLES), name(p), day(p));
        Compat.title(p, Component.literal(t).withStyle(ChatFormatting.DARK_RED),
                Component.empty(), 2, 25, 10);
        snd(p, GalneTra.STINGER, p.position(), 0.8f, 1.0f);
        return true;
    }

    // ==================================================================
    // BITE

    static boolean bite(ServerPlayer p, int stage) {
        // 2.0 damage is one heart, before anything Compat.hurt applies.
        Compat.hurt(p, null, 2.0f);
        snd(p, GalneTra.WHISPER, Util.behind(p, 0.8).add(0, 1.6, 0), 1.0f, 0.7f);
        return true;
    }

    // ==================================================================
    // PRANKED SIGN

    static boolean sign(ServerPlayer p, int stage) {
        BlockPos spot = Util.findSpot(p, 5, 14, 90, 180, Boolean.FALSE, 30);
        if (spot == null) return false;
        // The sign is placed only into air, so no block is overwritten.
        if (!p.level().getBlockState(spot).isAir()) return false;
        String[] lines = Texts.SIGNS[Util.rnd().nextInt(Texts.SIGNS.length)];
        float yaw = Util.yawTowards(spot.getX() + 0.5, spot.getZ() + 0.5, p.getX(), p.getZ());
        // Converts the yaw toward the player into the standing sign's 16-step rotation and adds 8
        // to turn it half a circle. For example, a yaw of 90 rounds to 4 and becomes 12.
        int rot = Math.floorMod(Math.round(yaw * 16f / 360f) + 8, 16);
        return placeSign(p, spot, lines, rot);
    }

    static boolean placeSign(ServerPlayer p, BlockPos spot, String[] lines, int rot) {
        Level level = p.level();
        // Flag 3 updates neighbours and clients. The sign block is placed before the text is set,
        // and it stays even if no sign block entity is found.
        level.setBlock(spot, Blocks.DARK_OAK_SIGN.defaultBlockState()
                .setValue(StandingSignBlock.ROTATION, rot), 3);
        if (level.getBlockEntity(spot) instanceof SignBlockEntity sign) {
            Component[] comps = new Component[4];
            // Needs at least four lines. Each is filled with name and day and cut to 15 characters
            // before being set.
            for (int i = 0; i < 4; i++) {
                String l = Texts.fill(lines[i], name(p), day(p));
                if (l.length() > 15) l = l.substring(0, 15);
                comps[i] = Component.literal(l);
            }
            Compat.setSignText(sign, comps);
            // Only a sign that received text is counted and recorded in the player's saved state.
            HorrorData.PlayerState st = HorrorData.get(p.getUUID());
            st.signs++;
            // The fourth entry is the sign's dimension.
            st.signPositions.add(new long[]{spot.getX(), spot.getY(), spot.getZ(), Compat.dimensionKey(level)});
            return true;
        }
        return false;
    }

    // ==================================================================
    // CHEST CHANGED

    static boolean chest(ServerPlayer p, int stage) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        // Scans 12 blocks horizontally and 4 vertically, and acts only on the first chest for
        // which Util.canSee returns false.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-12, -4, -12), c.offset(12, 4, 12))) {
            if (!(level.getBlockEntity(bp) instanceof ChestBlockEntity chest)) continue;
            if (Util.canSee(p, Vec3.atCenterOf(bp), 70)) continue;
            // shuffle a few slots
            List<Integer> slots = new ArrayList<>();
            for (int i = 0; i < chest.getContainerSize(); i++) slots.add(i);
            Collections.shuffle(slots);
            // Swaps disjoint pairs from the shuffled slot order among its first ten entries: i =
            // 0, 2, 4, 6, 8, so at most five swaps. The stack references are read before either
            // write, so neither is lost.
            for (int i = 0; i + 1 < Math.min(10, slots.size()); i += 2) {
                int a = slots.get(i), b = slots.get(i + 1);
                ItemStack ia = chest.getItem(a), ib = chest.getItem(b);
                chest.setItem(a, ib);
                chest.setItem(b, ia);
            }
            // setChanged marks the chest as modified so the new slot contents are saved.
            chest.setChanged();
            BlockPos bb = bp.immutable();
            // The open sound plays now and the close 25 later, as if someone had used the chest.
            snd(p, Util.sfx(SoundEvents.CHEST_OPEN), Vec3.atCenterOf(bb), 0.8f, 0.9f);
            Director.later(p, 25, t -> snd(t, Util.sfx(SoundEvents.CHEST_CLOSE),
                    Vec3.atCenterOf(bb), 0.8f, 0.9f));
            return true;
        }
        return false;
    }

    // ==================================================================
    // WINDOW BROKEN

    static boolean glass(ServerPlayer p, int stage) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        List<BlockPos> panes = new ArrayList<>();
        // Only plain glass blocks and panes count, within 16 blocks horizontally, 4 down and 6 up;
        // stained glass is ignored.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-16, -4, -16), c.offset(16, 6, 16))) {
            BlockState s = level.getBlockState(bp);
            if (!s.is(Blocks.GLASS) && !s.is(Blocks.GLASS_PANE)) continue;
            if (Util.canSee(p, Vec3.atCenterOf(bp), 60)) continue;
            panes.add(bp.immutable());
        }
        if (panes.isEmpty()) return false;
        Collections.shuffle(panes);
        // One to three hidden panes break at 0, 15 and 30, with no drops.
        int n = Math.min(panes.size(), 1 + Util.rnd().nextInt(3));
        for (int i = 0; i < n; i++) {
            BlockPos bp = panes.get(i);
            Director.later(p, i * 15, t -> t.level().destroyBlock(bp, false));
        }
        return true;
    }

    // ==================================================================
    // CAVE-IN

    static boolean caveIn(ServerPlayer p, int stage) {
        Level level = p.level();
        // Targets the 3×3 columns centred above the player's head. Each column is skipped with a
        // one-in-three chance, and the rest sit 3 or 4 blocks above the feet.
        BlockPos head = p.blockPosition().above(3);
        int count = 0;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                if (Util.rnd().nextInt(3) == 0) continue;
                BlockPos bp = head.offset(dx, Util.rnd().nextInt(2), dz);
                // Gravel only goes into air that has a solid block above, so it fills gaps in a
                // ceiling rather than floating free.
                if (level.getBlockState(bp).isAir() && Util.solid(level, bp.above())) {
                    level.setBlock(bp, Blocks.GRAVEL.defaultBlockState(), 3);
                    count++;
                }
            }
        // Fails when no gravel was placed, so no rumble plays for nothing.
        if (count == 0) return false;
        snd(p, Util.sfx(SoundEvents.GRAVEL_BREAK), p.position().add(0, 3, 0), 1.0f, 0.6f);
        return true;
    }

    // ==================================================================
    // ANIMALS STARE at you

    public static boolean animalsStare(ServerPlayer p, int stage) {
        // The animal list is captured once. Animals that wander in later are not affected, and
        // dead ones are skipped at each step.
        List<Animal> animals = p.level().getEntitiesOfClass(Animal.class,
                p.getBoundingBox().inflate(24));
        if (animals.isEmpty()) return false;
        // A hundred steps, every 2 from 0 to 198, keep stopping navigation and snapping every
        // captured animal's head, body and gaze toward the player.
        for (int t = 0; t < 200; t += 2) {
            Director.later(p, t, target -> {
                for (Animal a : animals) {
                    if (!a.isAlive()) continue;
                    a.getNavigation().stop();
                    a.getLookControl().setLookAt(target, 360, 360);
                    float yaw = Util.yawTowards(a.getX(), a.getZ(), target.getX(), target.getZ());
                    a.setYHeadRot(yaw);
                    a.yBodyRot = yaw;
                }
            });
        }
        Director.later(p, 40, t -> snd(t, GalneTra.DRONE, t.position(), 0.6f, 0.6f));
        return true;
    }

    // ==================================================================
    // A STRUCTURE WHERE THERE WASN'T ONE

    static boolean structure(ServerPlayer p, int stage) {
        // Structures are placed well away from the player, within the given angle bounds, and only
        // when a spot is found.
        BlockPos spot = Util.findSpot(p, 22, 40, 60, 180, Boolean.FALSE, 40);
        if (spot == null) return false;
        Level level = p.level();
        // Six layouts are chosen uniformly; the default branch handles 5.
        int type = Util.rnd().nextInt(6);
        switch (type) {
            case 0 -> { // gallows
                // Gallows: a four-high fence post with one-block arms east and west at height two.
                for (int i = 0; i < 4; i++)
                    level.setBlock(spot.above(i), Blocks.DARK_OAK_FENCE.defaultBlockState(), 3);
                level.setBlock(spot.above(2).east(), Blocks.DARK_OAK_FENCE.defaultBlockState(), 3);
                level.setBlock(spot.above(2).west(), Blocks.DARK_OAK_FENCE.defaultBlockState(), 3);
            }
            case 1 -> { // small pyramid of sandstone
                // Pyramid: 5×5, 3×3 and 1×1 layers, laid only where the existing block is
                // replaceable so solid terrain is kept.
                for (int layer = 0; layer < 3; layer++)
                    for (int dx = -2 + layer; dx <= 2 - layer; dx++)
                        for (int dz = -2 + layer; dz <= 2 - layer; dz++)
                            if (level.getBlockState(spot.offset(dx, layer, dz)).canBeReplaced())
                                level.setBlock(spot.offset(dx, layer, dz), Blocks.SANDSTONE.defaultBlockState(), 3);
            }
            case 2 -> { // fire ringed by redstone torches
                level.setBlock(spot, Blocks.NETHERRACK.defaultBlockState(), 3);
                level.setBlock(spot.above(), Blocks.FIRE.defaultBlockState(), 3);
                // Eight torch positions ring the fire at distance 2 on the axes and on the
                // diagonals. Each torch goes at the first standable height from one above down to
                // two below, and is skipped if none is found.
                for (int[] d : new int[][]{{2, 0}, {-2, 0}, {0, 2}, {0, -2}, {1, 1}, {-1, 1}, {1, -1}, {-1, -1}}) {
                    BlockPos bp = spot.offset(d[0], 0, d[1]);
                    for (int dy = 1; dy >= -2; dy--) {
                        BlockPos top = bp.offset(0, dy, 0);
                        if (Util.standable(level, top)) {
                            level.setBlock(top, Blocks.REDSTONE_TORCH.defaultBlockState(), 3);
                            break;
                        }
                    }
                }
            }
            case 3 -> { // grave with sign
                level.setBlock(spot.below(), Blocks.COARSE_DIRT.defaultBlockState(), 3);
                level.setBlock(spot.below().north(), Blocks.COARSE_DIRT.defaultBlockState(), 3);
                level.setBlock(spot.south(), Blocks.COBBLESTONE_WALL.defaultBlockState(), 3);
                // The grave sign sits on the wall with fixed rotation 8. The {name} and {day}
                // lines go through Texts.fill inside placeSign, and its result is not checked
                // here.
                placeSign(p, spot.south().above(), new String[]{"HERE LIES", "{name}", "day {day}", ""}, 8);
            }
            case 4 -> { // lone door
                // Both door halves are set separately from the default state, with only HALF
                // changed.
                level.setBlock(spot, Blocks.DARK_OAK_DOOR.defaultBlockState()
                        .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), 3);
                level.setBlock(spot.above(), Blocks.DARK_OAK_DOOR.defaultBlockState()
                        .setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
            }
            default -> { // obelisk of netherrack
                for (int i = 0; i < 5; i++)
                    level.setBlock(spot.above(i), Blocks.NETHERRACK.defaultBlockState(), 3);
                level.setBlock(spot.above(5), Blocks.SOUL_TORCH.defaultBlockState(), 3);
            }
        }
        // The structure counter goes up for every layout once a spot was found.
        HorrorData.get(p.getUUID()).structures++;
        return true;
    }

    // ==================================================================
    // STRIPPED TREE

    static boolean stripTree(ServerPlayer p, int stage) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        List<BlockPos> leaves = new ArrayList<>();
        // Collects leaves from 24 blocks around, 4 below to 16 above, at least 10 blocks away
        // (squared distance 100).
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-24, -4, -24), c.offset(24, 16, 24))) {
            if (level.getBlockState(bp).is(BlockTags.LEAVES) && bp.distSqr(c) >= 100) {
                leaves.add(bp.immutable());
            }
        }
        Collections.shuffle(leaves);
        // remove the connected leaf cluster of one tree
        for (int i = 0; i < Math.min(30, leaves.size()); i++) {
            BlockPos start = leaves.get(i);
            // Up to 30 shuffled starts are tried. A start is skipped if it is no longer a leaf
            // block or Util.canSee holds for it. The first start that passes decides the result.
            if (!level.getBlockState(start).is(BlockTags.LEAVES)) continue;
            if (Util.canSee(p, Vec3.atCenterOf(start), 70)) continue;
            List<BlockPos> cluster = new ArrayList<>();
            List<BlockPos> queue = new ArrayList<>();
            queue.add(start);
            // Flood fill over face neighbours using the list as a stack, stopping at 160 blocks.
            // Touching leaves of neighbouring trees can join the same cluster.
            while (!queue.isEmpty() && cluster.size() < 160) {
                BlockPos cur = queue.remove(queue.size() - 1);
                if (cluster.contains(cur)) continue;
                if (!level.getBlockState(cur).is(BlockTags.LEAVES)) continue;
                cluster.add(cur);
                queue.add(cur.above());
                queue.add(cur.below());
                queue.add(cur.north());
                queue.add(cur.south());
                queue.add(cur.east());
                queue.add(cur.west());
            }
            for (BlockPos bp : cluster) {
                // Removal sends the change to clients without neighbour updates, so nearby blocks
                // do not react to the missing leaves.
                level.setBlock(bp, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
            // A cluster of four blocks or fewer is still removed but reported as failure.
            return cluster.size() > 4;
        }
        return false;
    }

    // ==================================================================
    // CAN'T SLEEP

    public static void denySleep(ServerPlayer p, int stage) {
        // Wakes the player out of bed immediately; the two flags are passed through to
        // stopSleepInBed.
        p.stopSleepInBed(true, true);
        p.sendSystemMessage(Component.literal("You can't sleep. Something is watching you.")
                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        snd(p, GalneTra.BREATH, Util.behind(p, 1.0).add(0, 1.0, 0), 1.0f, 0.8f);
        if (Config.entities && stage >= 3) {
            // At stage 3 and above, with entities enabled, an observer is placed very close, 3 to
            // 6 blocks, for 400. A failed search yields a null spot, and spawn then does nothing.
            BlockPos spot = Util.findSpot(p, 3, 6, 0, 180, null, 20);
            spawn(GalneTra.OBSERVER, p, spot, ObserverEntity.WATCH, 400);
        }
    }

    // ==================================================================
    // THE CALLER

    static boolean caller(ServerPlayer p, int stage) {
        if (countMine(p) >= 2) return false;
        // The caller spawns farther out than other mobs. The second search lowers the distance
        // bounds and opens the angle bound to 0.
        BlockPos spot = Util.findSpot(p, 32, 50, 40, 180, Boolean.FALSE, 40);
        if (spot == null) spot = Util.findSpot(p, 28, 46, 0, 180, Boolean.FALSE, 40);
        if (spot == null) return false;
        // Life is 20 × (120 to 209), read as ticks: 2400 to 4180.
        HorrorMob m = spawn(GalneTra.CALLER, p, spot, CallerEntity.LURE, 20 * (120 + Util.rnd().nextInt(90)));
        return m != null;
    }

    // ==================================================================
    // THE PEEKER behind a window

    static boolean peeker(ServerPlayer p, int stage) {
        if (countMine(p) >= 3) return false;
        Level level = p.level();
        // find an exterior wall plus a reachable floor spot just outside it
        BlockPos c = p.blockPosition();
        BlockPos bestPos = null, bestGlass = null;
        double bestScore = 1e9;
        // Scans blocks 9 around and from 1 below to 3 above the player for glass (the impermeable
        // tag) or glass panes that could serve as a window.
        for (BlockPos wall : BlockPos.betweenClosed(c.offset(-9, -1, -9), c.offset(9, 3, 9))) {
            BlockState s = level.getBlockState(wall);
            if (!(s.is(BlockTags.IMPERMEABLE) || s.is(Blocks.GLASS_PANE))) continue;
            double wallDist = wall.distSqr(c);
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos out = wall.relative(d);
                // A side counts as outside only when it is farther from the player than the wall
                // block itself.
                if (out.distSqr(c) <= wallDist) continue; // not outside
                BlockPos floor = out.below();
                if (!Util.standable(level, floor)) continue;
                // Keeps the candidate whose wall is nearest the player, with the strict comparison
                // keeping the first of equal ones. The mob stands on the floor just beyond the
                // wall.
                if (wallDist < bestScore) {
                    bestScore = wallDist;
                    bestPos = floor.immutable();
                    bestGlass = wall.immutable();
                }
            }
        }
        // The window variant is used only when the player is indoors and a candidate exists. The
        // glass position is handed to the PeekerEntity.
        if (bestPos != null && Util.indoors(p)) {
            HorrorMob m = spawn(GalneTra.PEEKER, p, bestPos, PeekerEntity.WINDOW, 1400);
            if (m instanceof PeekerEntity pk) pk.glass = bestGlass;
            return m != null;
        }
        // otherwise: a dark spot next to a wall
        for (int attempt = 0; attempt < 30; attempt++) {
            // Fallback: up to 30 searches for a spot where some horizontal neighbour of the block
            // above it is solid and block light is 7 or less.
            BlockPos spot = Util.findSpot(p, 6, 14, 15, 100, null, 10);
            if (spot == null) continue;
            boolean hasRoof = false;
            for (Direction d : Direction.Plane.HORIZONTAL) {
                if (Util.solid(level, spot.above().relative(d))) hasRoof = true;
            }
            if (!hasRoof || level.getBrightness(LightLayer.BLOCK, spot) > 7) continue;
            HorrorMob m = spawn(GalneTra.PEEKER, p, spot, PeekerEntity.CORNER, 1200);
            // Returns on the first spot that passes, whether or not spawn succeeded.
            return m != null;
        }
        return false;
    }

    // ==================================================================
    // HOTBAR RE-SHUFFLE

    static boolean hotbarSwap(ServerPlayer p, int stage) {
        List<Integer> filled = new ArrayList<>();
        // Only the nine hotbar slots are considered, and at least two must hold items.
        for (int i = 0; i < 9; i++) if (!p.getInventory().getItem(i).isEmpty()) filled.add(i);
        if (filled.size() < 2) return false;
        Collections.shuffle(filled);
        int a = filled.get(0), b = filled.get(1);
        // Both stacks are copied before either slot is written, so the second read is never
        // affected by the first write.
        ItemStack sa = p.getInventory().getItem(a).copy();
        ItemStack sb = p.getInventory().getItem(b).copy();
        p.getInventory().setItem(a, sb);
        p.getInventory().setItem(b, sa);
        if (Util.chance(0.4)) {
            // 40% of the time a whisper comments on it 60 to 159 later.
            Director.later(p, 60 + Util.rnd().nextInt(100),
                    t -> t.sendSystemMessage(whisperLine("Observer", Texts.pick(Texts.HOTBAR))));
        }
        return true;
    }

    // ==================================================================
    // THE BELL

    static boolean bell(ServerPlayer p, int stage) {
        // The bell has one fixed point 28 to 40 blocks away; three rings follow at 1, 31 and 61.
        Vec3 pos = around(p, Util.range(28, 40), 0, 180);
        for (int i = 0; i < 3; i++) {
            Director.later(p, 1 + i * 30, t -> snd(t, Util.sfx(SoundEvents.BELL_BLOCK), pos, 2.0f, 0.75f));
        }
        return true;
    }

    // ==================================================================
    // FAKE LAG / RESYNC

    static boolean fakeLag(ServerPlayer p, int stage) {
        // The position is only recorded while the player stands on the ground and is not riding.
        if (!p.onGround() || p.isPassenger()) return false;
        final double x = p.getX(), y = p.getY(), z = p.getZ();
        Director.later(p, 30 + Util.rnd().nextInt(20), target -> {
            // 30 to 49 later the player is pulled back only if they moved between 3 and 20 blocks
            // (squared 9 to 400). Shorter moves are not noticeable, and longer ones are skipped.
            if (target.distanceToSqr(x, y, z) < 9 || target.distanceToSqr(x, y, z) > 400) return;
            if (target.isPassenger()) return;
            target.teleportTo(x, y, z);
            Director.fx(target, Director.FX_STATIC);
            if (Util.chance(0.5)) {
                target.sendSystemMessage(Component.literal(Texts.pick(Texts.LAG))
                        .withStyle(ChatFormatting.GRAY));
            }
        });
        return true;
    }

    // ==================================================================
    // MUSIC DISC from nowhere

    static boolean disc(ServerPlayer p, int stage) {
        Vec3 pos = around(p, Util.range(14, 22), 60, 180);
        // The record category puts the disc under the player's music-disc volume slider, unlike
        // other event sounds.
        Compat.playerSound(p, Util.sfx(SoundEvents.MUSIC_DISC_11), SoundSource.RECORDS,
                pos.x, pos.y, pos.z, 1.6f, 1.0f);
        return true;
    }

    // ==================================================================
    // DIRT PATH TRAIL leading to you

    static boolean path(ServerPlayer p, int stage) {
        Level level = p.level();
        // a path traced between the player and a distant point behind them
        double a = Math.toRadians(p.getYRot() + 180 + Util.range(-50, 50));
        // The far end lies 26 blocks behind the player, with ±50° of spread: yaw + 180 turns the
        // forward vector (−sin, cos) around.
        double sx = p.getX() - Math.sin(a) * 26, sz = p.getZ() + Math.cos(a) * 26;
        int steps = 22;
        int count = 0;
        // The steps are scheduled only once the trail is known to be long enough.
        List<Runnable> trail = new ArrayList<>();
        // Twenty-two points interpolate from the far end toward the player, stopping short at t =
        // 21/22. A sine wiggle of up to 1.2 blocks along (cos a, sin a), perpendicular to the
        // path, makes it wander.
        for (int i = 0; i < steps; i++) {
            double t = i / (double) steps;
            double x = sx + (p.getX() - sx) * t + Math.cos(a) * Math.sin(i * 0.7) * 1.2;
            double z = sz + (p.getZ() - sz) * t + Math.sin(a) * Math.sin(i * 0.7) * 1.2;
            int tx = (int) Math.floor(x), tz = (int) Math.floor(z);
            // The ground is the top block that blocks motion, ignoring leaves, so trees do not
            // hide the grass below.
            int ty = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz) - 1;
            BlockPos ground = new BlockPos(tx, ty, tz);
            BlockPos above = ground.above();
            // Only grass with air or replaceable plants above qualifies; other points simply leave
            // gaps in the trail.
            if (!level.getBlockState(ground).is(Blocks.GRASS_BLOCK)) continue;
            if (!level.getBlockState(above).isAir() && !level.getBlockState(above).canBeReplaced()) continue;
            count++;
            int step = i;
            // Steps convert every 9 starting at tick 10, from the far end toward the player. Each
            // recheck of the grass guards against changes made before it fires.
            trail.add(() -> Director.later(p, 10 + step * 9, target -> {
                Level lv = target.level();
                if (!lv.getBlockState(ground).is(Blocks.GRASS_BLOCK)) return;
                // Plants on top are broken without drops before the grass turns to path.
                if (!lv.getBlockState(above).isAir()) lv.destroyBlock(above, false);
                lv.setBlock(ground, Blocks.DIRT_PATH.defaultBlockState(), 3);
                snd(target, GalneTra.STEPS, Vec3.atCenterOf(above), 0.7f, 0.6f);
            }));
        }
        // Fewer than six usable points means nothing is scheduled and the event fails. For that
        // reason the callbacks were held as runnables until now.
        if (count < 6) return false;
        trail.forEach(Runnable::run);
        if (Util.chance(0.5)) {
            // The message waits until after the last possible step, at 10 + 22 × 9 + 40 = 248.
            Director.later(p, 10 + steps * 9 + 40, target -> target.sendSystemMessage(
                    whisperLine("Observer", Texts.pick(Texts.PATH))));
        }
        return true;
    }

    // ==================================================================
    // FLOWERS WITHER

    static boolean witherFlowers(ServerPlayer p, int stage) {
        Level level = p.level();
        BlockPos c = p.blockPosition();
        List<BlockPos> flowers = new ArrayList<>();
        // Wither roses share the small-flowers tag and are excluded, so a second run does not pick
        // its own results.
        for (BlockPos bp : BlockPos.betweenClosed(c.offset(-10, -3, -10), c.offset(10, 3, 10))) {
            if (level.getBlockState(bp).is(BlockTags.SMALL_FLOWERS)
                    && !level.getBlockState(bp).is(Blocks.WITHER_ROSE)) flowers.add(bp.immutable());
        }
        if (flowers.size() < 2) return false;
        Collections.shuffle(flowers);
        // At most 24 flowers wither, one every 4. Each turns to a wither rose 35% of the time and
        // a dead bush otherwise, and grass below becomes coarse dirt 60% of the time.
        int n = Math.min(flowers.size(), 24);
        for (int i = 0; i < n; i++) {
            BlockPos bp = flowers.get(i);
            Director.later(p, i * 4, target -> {
                Level lv = target.level();
                // The flower is checked again on arrival because it may have been picked or
                // replaced since the scan.
                if (!lv.getBlockState(bp).is(BlockTags.SMALL_FLOWERS)) return;
                lv.setBlock(bp, (Util.chance(0.35) ? Blocks.WITHER_ROSE : Blocks.DEAD_BUSH).defaultBlockState(), 3);
                if (lv.getBlockState(bp.below()).is(Blocks.GRASS_BLOCK) && Util.chance(0.6)) {
                    lv.setBlock(bp.below(), Blocks.COARSE_DIRT.defaultBlockState(), 3);
                }
                ServerLevel sl = Util.slevel(target);
                sl.sendParticles(ParticleTypes.SMOKE, bp.getX() + 0.5, bp.getY() + 0.4, bp.getZ() + 0.5,
                        4, 0.2, 0.2, 0.2, 0.0);
            });
        }
        if (Util.chance(0.5)) {
            Director.later(p, 120, target -> target.sendSystemMessage(
                    whisperLine("Observer", Texts.pick(Texts.FLOWERS))));
        }
        return true;
    }

    // ==================================================================
    // ASH FALLS FROM THE SKY

    static boolean ash(ServerPlayer p, int stage) {
        // A hundred bursts, every 8 from 0 to 792, each of 60 particles spread over 9 × 4 × 9
        // blocks around a point 6 above the player's current position.
        for (int i = 0; i < 800; i += 8) {
            Director.later(p, i, target -> {
                ServerLevel sl = Util.slevel(target);
                sl.sendParticles(ParticleTypes.WHITE_ASH, target.getX(),
                        target.getY() + 6.0, target.getZ(), 60, 9.0, 4.0, 9.0, 0.0);
            });
        }
        snd(p, GalneTra.DRONE, p.position(), 0.8f, 0.6f);
        return true;
    }

    // ==================================================================
    // FAKE OP MESSAGES

    static boolean fakeOp(ServerPlayer p, int stage) {
        // Styled in grey italics inside brackets to look like a server operator's command
        // feedback.
        p.sendSystemMessage(Component.literal("[Server: " + Texts.pick(Texts.FAKE_OP) + "]")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        if (Util.chance(0.5)) {
            Director.later(p, 80, t -> t.sendSystemMessage(Component.literal(
                    "[Observer: Set own game mode to Creative Mode]")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)));
        }
        return true;
    }

    // ==================================================================
    // GLITCH

    /** Corrupts a pocket of blocks for a short time. */
    static boolean glitch(ServerPlayer p, int stage) {
        ServerLevel level = Util.slevel(p);
        // a pocket ahead, or right under the feet
        Vec3 ahead = p.getLookAngle();
        // The pocket centre lies 5 to 14 blocks along the look direction, with the vertical part
        // halved. 30% of the time it is moved under the player's feet.
        double dist = Util.range(5, 14);
        BlockPos center = BlockPos.containing(p.getX() + ahead.x * dist,
                p.getY() + ahead.y * dist * 0.5, p.getZ() + ahead.z * dist);
        if (Util.chance(0.3)) center = p.blockPosition();
        // Radius 3, or 4 from stage 4. The distSqr check trims the cube to a ball, and 60% of
        // those blocks are tried.
        int radius = stage >= 4 ? 4 : 3;
        int made = 0;
        // Each block's corruption lasts a base of 20 × (5 to 12) plus up to 39 extra, so blocks
        // recover at different times.
        int life = 20 * (5 + Util.rnd().nextInt(8));
        for (BlockPos bp : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius))) {
            if (bp.distSqr(center) > radius * radius) continue;
            if (!Util.chance(0.6)) continue;
            if (Glitch.corrupt(level, bp.immutable(), life + Util.rnd().nextInt(40))) made++;
        }
        // Fewer than four corrupted blocks fail the event, although those already corrupted are
        // not undone here.
        if (made < 4) return false;
        Director.fx(p, Director.FX_GLITCH);
        snd(p, GalneTra.STATIC, Vec3.atCenterOf(center), 1.0f, 0.8f);
        return true;
    }

    static boolean glitchTrail(ServerPlayer p, int stage) {
        // corrupt the blocks under the player as they move
        for (int s = 0; s < 240; s += 4) {
            // Sixty callbacks, every 4 from 0 to 236, corrupt the block under the player's current
            // position. 30% of the time a neighbour within ±1 is also corrupted, and the offset
            // can land back on the same block.
            Director.later(p, s, target -> {
                BlockPos bp = target.blockPosition().below();
                Glitch.corrupt(Util.slevel(target), bp, 30 + Util.rnd().nextInt(30));
                if (Util.chance(0.3)) {
                    Glitch.corrupt(Util.slevel(target), bp.offset(Util.rnd().nextInt(3) - 1, 0,
                            Util.rnd().nextInt(3) - 1), 40);
                }
            });
        }
        // The glitch screen effect fires once at the start, not with each step of the trail.
        Director.fx(p, Director.FX_GLITCH);
        return true;
    }
}
