/*
 * Runs the mod's per-player horror pacing from the server tick. onServerTick first runs delayed
 * tasks queued by later() and answers chat buffered by onChat, then once a second adds time to
 * each player's HorrorData state, resolves the stage, updates hunts through huntNight, syncs the
 * client, applies decay, may deny sleep and fires a random event once that player's cooldown has
 * passed. The per-player maps hold transient timers and flags keyed by UUID, measured against the
 * shared tick counter. serverStarted resets that counter and several maps, and onLeave drops a
 * player's entries. Commands under two roots read or override the same state.
 */
package fr.galnetra;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/**
 * Brain of the mod. Every 20 ticks, per player :
 *  - accumulate horror "time"
 *  - resolve the stage (0 to 5)
 *  - sync the client (stage, hunt flag, anger)
 *  - once the cooldown is over : roll a random event
 * At nightfall, from stage 4, a hunt may start; it ends at dawn.
 */
public final class Director {
    private Director() {}

    // ---------- state ----------
    private static long tick = 0;
    /**
     * Tick at which each player's next random event may fire; it is seeded on join or first sight
     * and rewritten after each event, by startHunt, by insults and by the stage command.
     */
    private static final Map<UUID, Long> NEXT = new HashMap<>();
    /**
     * Earliest tick of the next sleep-denial roll per player, so a sleeping player is rolled at
     * most once every 40 seconds.
     */
    private static final Map<UUID, Long> NEXT_SLEEP_CHECK = new HashMap<>();
    /**
     * Earliest tick at which the Observer may answer this player's chat again.
     */
    private static final Map<UUID, Long> NEXT_REPLY = new HashMap<>();
    /**
     * Night flag seen at the previous check, used by huntNight to spot the night-to-day and
     * day-to-night edges.
     */
    private static final Map<UUID, Boolean> WAS_NIGHT = new HashMap<>();
    /**
     * Whether a hunt is running for the player; an absent entry reads as false.
     */
    private static final Map<UUID, Boolean> HUNT = new HashMap<>();
    /**
     * Last flags word sent to each client by sync; removing an entry forces the next sync to send.
     */
    private static final Map<UUID, Integer> SENT = new HashMap<>();

    /** Client FX codes. */
    public static final int FX_NONE = 0;
    /**
     * Code passed as the fx argument of sync and forwarded to the client by Net.send; FX_NONE
     * means no effect.
     */
    public static final int FX_HUNT = 1;       // hunt started
    public static final int FX_JUMPSCARE = 2;
    public static final int FX_STATIC = 3;
    public static final int FX_GLITCH = 4;

    /**
     * A callback due at an absolute tick; it stores the player's UUID so it can look the player up
     * again when due.
     */
    private record Task(UUID player, long at, Consumer<ServerPlayer> run) {}
    private static final List<Task> TASKS = new ArrayList<>();

    // ---------- lifecycle ----------
    /** Events arrive from the network thread: buffer them here and drain them from the server tick. */
    private static final ConcurrentLinkedQueue<Object[]> CHAT = new ConcurrentLinkedQueue<>();
    /**
     * Server this director is bound to; onServerTick binds the first server it sees, and
     * serverStopping unbinds it.
     */
    private static MinecraftServer server;

    /** Players outside the server player list that the director still handles. */
    public static final List<ServerPlayer> EXTRA = new ArrayList<>();

    /**
     * Binds the server and clears tick, scheduled events, tasks, hunts, night flags and buffered
     * chat before loading saved HorrorData.
     */
    public static void serverStarted(MinecraftServer s) {
        server = s;
        // Fresh start each session
        tick = 0;
        NEXT.clear();
        TASKS.clear();
        HUNT.clear();
        WAS_NIGHT.clear();
        CHAT.clear();
        HorrorData.load(s);
    }

    /**
     * Restores glitched blocks and unloads saved data before unbinding, so a later onServerTick
     * with a new server starts fresh.
     */
    public static void serverStopping(MinecraftServer s) {
        Glitch.restoreAll();
        HorrorData.unload();
        server = null;
        TASKS.clear();
        EXTRA.clear();
    }

    /**
     * The delay is clamped to at least one tick, so the task runs on a later tick and never inside
     * the current pass; with tick 100 and ticks 0 it is due at 101.
     */
    public static void later(ServerPlayer p, int ticks, Consumer<ServerPlayer> run) {
        TASKS.add(new Task(p.getUUID(), tick + Math.max(1, ticks), run));
    }

    /** Online players plus the extra ones. */
    private static List<ServerPlayer> players(MinecraftServer s) {
        // Copies the server list so EXTRA players can be appended without touching it, skipping
        // any that are already listed.
        List<ServerPlayer> out = new ArrayList<>(s.getPlayerList().getPlayers());
        for (ServerPlayer ex : EXTRA) if (!out.contains(ex)) out.add(ex);
        return out;
    }

    /** Finds a player: player list first, then the extra ones. */
    public static ServerPlayer find(UUID id) {
        // Returns null when no server is bound or the UUID matches neither source.
        if (server == null) return null;
        ServerPlayer p = server.getPlayerList().getPlayer(id);
        if (p != null) return p;
        for (ServerPlayer ex : EXTRA) if (ex.getUUID().equals(id)) return ex;
        return null;
    }

    /**
     * Absent players count as not hunting.
     */
    public static boolean hunting(UUID id) {
        return HUNT.getOrDefault(id, false);
    }

    /**
     * If a different server is already bound the tick is ignored; if none is bound this tick
     * lazily starts the director with s.
     */
    public static void onServerTick(MinecraftServer s) {
        if (server != s) {
            if (server != null) return;
            serverStarted(s);
        }
        tick++;
        Glitch.tick();

        // delayed tasks
        if (!TASKS.isEmpty()) {
            // Due tasks are moved out before any run, so a callback that calls later() adds to
            // TASKS without disturbing this iteration; tasks whose player is gone or dead are
            // dropped rather than kept.
            List<Task> due = new ArrayList<>();
            Iterator<Task> it = TASKS.iterator();
            while (it.hasNext()) {
                Task t = it.next();
                if (t.at <= tick) { due.add(t); it.remove(); }
            }
            for (Task t : due) {
                ServerPlayer p = find(t.player);
                if (p != null && p.isAlive()) {
                    try { t.run.accept(p); } catch (Exception e) { GalneTra.LOG.warn("delayed task failed", e); }
                }
            }
        }
        // replies to player chat, buffered by onChat then drained here
        Object[] msg;
        // Each buffered entry is {UUID, String} as built by onChat; replies for players no longer
        // found are dropped.
        while ((msg = CHAT.poll()) != null) {
            ServerPlayer pl = find((UUID) msg[0]);
            if (pl != null) {
                try { reply(pl, (String) msg[1]); } catch (Exception e) { GalneTra.LOG.warn("chat reply failed", e); }
            }
        }

        // Everything below runs once per second (every 20th tick), and only while the config
        // master switch is on.
        if (tick % 20 != 0) return;
        // master switch
        if (!Config.enabled) return;

        // Spectators accrue no time and get no sync or events; the 20 added below matches the 20
        // ticks between passes.
        for (ServerPlayer p : players(s)) {
            if (p.isSpectator()) continue;
            HorrorData.PlayerState st = HorrorData.get(p.getUUID());
            st.ticks += 20;
            int stage = HorrorData.stageOf(st);
            UUID id = p.getUUID();

            Tracker.Ctx ctx;
            // If Tracker.update throws, the context from Tracker.ctx(p) is used, so the rest of
            // the pass still runs.
            try { ctx = Tracker.update(p, st, stage, tick); }
            catch (Exception e) { GalneTra.LOG.debug("tracker", e); ctx = Tracker.ctx(p); }

            // huntNight runs before sync so that a hunt starting or ending this second is already
            // in the flags sent below. At stage 0 (forced, or turned off) a running hunt ends here.
            if (stage > 0) huntNight(p, st, stage, ctx); else HUNT.remove(id);

            // sync the client (skipped when nothing changed)
            sync(p, st, stage, FX_NONE, false);

            // Stage 0 or below still gets the sync above but no decay, sleep denial or events.
            if (stage <= 0) continue;

            // world decay behind the player
            Decay.tick(p, stage, ctx.night);

            // 1) sleep denial
            if (p.isSleeping() && stage >= 2 && tick >= NEXT_SLEEP_CHECK.getOrDefault(id, 0L)) {
                // The next roll is pushed 800 ticks (40 seconds) ahead whether or not sleep is
                // denied.
                NEXT_SLEEP_CHECK.put(id, tick + 20L * 40);
                // During a hunt sleep is always denied; otherwise the roll uses 0.75 from stage 4
                // and 0.45 at stages 2 and 3, and a denial skips the random event for this second.
                double deny = ctx.hunt ? 1.0 : (stage >= 4 ? 0.75 : 0.45);
                if (Util.chance(deny)) { HorrorEvents.denySleep(p, stage); continue; }
            }

            // 2) random events
            long next = NEXT.computeIfAbsent(id, k -> tick + 20L * (40 + Util.rnd().nextInt(50)));
            // A player seen here for the first time gets a first event 40 to 89 seconds out,
            // rolled by the computeIfAbsent above.
            if (tick < next) continue;

            // The cooldown is set whether or not an event ran, so a null result still waits a full
            // cooldown.
            String evName = HorrorEvents.runRandom(p, stage);
            // the delay before the next one depends on the stage, the pressure, and the situation
            NEXT.put(id, tick + cooldown(p, st, stage, ctx));
            if (evName != null) GalneTra.LOG.debug("[horror] {} -> {} (stage {})", p.getName().getString(), evName, stage);
        }

        // Saves every 600 ticks (30 seconds); it is reached only on per-second passes while the
        // mod is enabled.
        if (tick % 600 == 0) HorrorData.save();
    }

    /**
     * Reads ctx.night, may start or end a hunt, and writes the resulting hunt flag back into ctx
     * for the later steps of this pass.
     */
    private static void huntNight(ServerPlayer p, HorrorData.PlayerState st, int stage, Tracker.Ctx ctx) {
        UUID id = p.getUUID();
        boolean isNight = ctx.night;
        // With no previous entry the current value is used, so the first check after a join never
        // counts as nightfall.
        boolean wasNight = WAS_NIGHT.getOrDefault(id, isNight);
        WAS_NIGHT.put(id, isNight);

        // nightfall: chance of a hunt
        if (isNight && !wasNight && stage >= 4 && Config.huntNights) {
            long day = HorrorEvents.day(p);
            // lastNightDay limits the hunt roll to one per in-game day.
            if (st.lastNightDay != day) {
                st.lastNightDay = day;
                // Base 0.45 at stage 5 or 0.25 at stage 4, plus anger/250; stage 4 with anger 50
                // gives 0.25 + 0.2 = 0.45.
                double chance = (stage >= 5 ? 0.45 : 0.25) + st.anger / 250.0;
                if (Util.chance(chance)) startHunt(p, st);
            }
        }
        // dawn: hunt over
        if (!isNight && HUNT.getOrDefault(id, false)) {
            // Set to false rather than removed so the dawn whisper is sent once; later daytime
            // checks see false.
            HUNT.put(id, false);
            p.sendSystemMessage(HorrorEvents.whisperLine("Observer", Texts.fill(Texts.pick(Texts.HUNT_END), p.getName().getString(), HorrorEvents.day(p))));
        }
        ctx.hunt = HUNT.getOrDefault(id, false);
    }

    /**
     * Sends when forced, when an effect is given, on first send, when the packed flags differ from
     * the last ones sent, or on a tick that is a multiple of 200 (every tenth per-second pass).
     */
    public static void sync(ServerPlayer p, HorrorData.PlayerState st, int stage, int fx, boolean force) {
        boolean hunt = HUNT.getOrDefault(p.getUUID(), false);
        // Stage in the low four bits, hunt at bit 4, anger of 50 or more at bit 5; stage 3,
        // hunting, anger 60 packs to 3 + 16 + 32 = 51.
        int flags = stage | ((hunt ? 1 : 0) << 4) | ((st.anger >= 50 ? 1 : 0) << 5);
        Integer last = SENT.get(p.getUUID());
        if (force || fx != 0 || last == null || last != flags || tick % 200 == 0) {
            SENT.put(p.getUUID(), flags);
            Net.send(p, stage, hunt ? 1 : 0, st.anger, fx);
        }
    }

    /** FX alone (jumpscare/static) without changing the state. */
    public static void fx(ServerPlayer p, int code) {
        // Sends an effect with the player's current stage and flags; force is true, so it always
        // goes out.
        HorrorData.PlayerState st = HorrorData.get(p.getUUID());
        sync(p, st, HorrorData.stageOf(st), code, true);
    }

    /**
     * Marks the hunt, counts it in huntNights, plays the title and drone now and a distant scream
     * 50 ticks later, then forces a sync carrying FX_HUNT.
     */
    public static void startHunt(ServerPlayer p, HorrorData.PlayerState st) {
        HUNT.put(p.getUUID(), true);
        st.huntNights++;
        // Also marks the tracker context so code reading it sees the hunt before the next
        // huntNight pass.
        Tracker.ctx(p).hunt = true;
        Compat.title(p, Component.literal(Texts.pick(Texts.HUNT_START)).withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD), Component.literal(""), 10, 60, 30);
        Compat.playerSound(p, GalneTra.DRONE, SoundSource.HOSTILE, p.getX(), p.getY(), p.getZ(), 1.0f, 0.5f);
        // The scream plays at an offset of +30 on x and -20 on z from wherever the player stands
        // when the task runs.
        later(p, 50, t -> Compat.playerSound(t, GalneTra.DISTANT_SCREAM, SoundSource.HOSTILE, t.getX() + 30, t.getY(), t.getZ() - 20, 1.0f, 0.8f));
        // next event in 25 seconds
        NEXT.put(p.getUUID(), tick + 20L * 25);
        // The next random event is set 500 ticks (25 seconds) out, replacing any later schedule.
        sync(p, st, HorrorData.stageOf(st), FX_HUNT, true);
    }

    // ---------- cooldown between events ----------
    static long cooldown(ServerPlayer p, HorrorData.PlayerState st, int stage, Tracker.Ctx ctx) {
        // Base seconds by stage, capped at index 5; the stage 0 entry is not reached from
        // onServerTick, which skips stage 0 before any event.
        double s = new double[]{9999, 55, 38, 28, 20, 14}[Math.min(5, stage)];
        s *= Util.range(0.6, 1.4);
        if (ctx.night) s *= 0.8;
        if (ctx.indoors) s *= 0.85;
        if (ctx.hunt) s *= 0.55;
        // Anger is capped at 80, so this factor falls from 1.0 down to 0.6.
        s *= 1.0 - Math.min(80, st.anger) / 200.0;
        // Intensity is floored at 0.1, so a zero or negative value cannot divide by zero or flip
        // the sign.
        s /= Math.max(0.1, Config.intensity);
        // Floored at 6 seconds, then turned into ticks; stage 3 with a 1.0 roll, night and anger
        // 40 gives 28 × 0.8 × 0.8 = 17.92 s, or 358 ticks.
        return (long) (Math.max(6, s) * 20);
    }

    // ---------- events ----------
    public static void onJoin(ServerPlayer p) {
        // A joining player's first event is 40 to 79 seconds out; the HorrorData lookup and SENT
        // removal make the next sync send full state.
        NEXT.put(p.getUUID(), tick + 20L * (40 + Util.rnd().nextInt(40)));
        HorrorData.get(p.getUUID());
        SENT.remove(p.getUUID());
    }

    public static void onLeave(ServerPlayer p) {
        UUID id = p.getUUID();
        Tracker.forget(id);
        // Clears every per-player timer and flag so a rejoin starts with fresh schedules.
        NEXT.remove(id); NEXT_SLEEP_CHECK.remove(id); NEXT_REPLY.remove(id); WAS_NIGHT.remove(id); HUNT.remove(id); SENT.remove(id);
        // We keep the state (ticks, stage) in the saved data
    }

    /**
     * Called from the network thread: only buffer the message. Replies are done
     * from {@link #onServerTick} on the main thread.
     */
    public static void onChat(ServerPlayer p, String msg) {
        // Commands (text starting with a slash), null players and null messages are ignored.
        if (p == null || msg == null || msg.startsWith("/")) return;
        CHAT.add(new Object[]{p.getUUID(), msg});
    }

    /** Whole-word matching for short keys (three letters or less), substring otherwise. */
    private static boolean has(String m, String... keys) {
        for (String k : keys) {
            // Keys of three characters or fewer are matched against whole words, so "hi" does not
            // match "this"; longer keys, including multi-word ones, match as substrings.
            if (k.length() <= 3) {
                // Words are split on runs of characters other than lowercase letters, digits, the
                // listed accented letters and the apostrophe, so callers must pass lowercased
                // text.
                for (String w : m.split("[^a-z0-9éèàùç']+")) if (w.equals(k)) return true;
            } else if (m.contains(k)) return true;
        }
        return false;
    }

    /** The Observer answers specific words with a delay. Probability rises with the horror stage. */
    static void reply(ServerPlayer p, String msg) {
        // Replies need the master switch, chat messages and chat replies all enabled.
        if (!Config.enabled || !Config.chatMessages || !Config.chatReplies) return;
        HorrorData.PlayerState st = HorrorData.get(p.getUUID());
        int stage = HorrorData.stageOf(st);
        // Only starts answering at stage 2
        if (stage < 2) return;
        UUID id = p.getUUID();
        // Lowercased with the root locale so keyword matching in has() is not affected by the
        // server's default locale.
        String m = msg.toLowerCase(Locale.ROOT).trim();

        // Categories are tested in order and the first match wins, so a message with both an
        // insult and the name counts only as an insult.
        String[] pool; boolean insult = false; boolean named = false;
        if (has(m, "stupid","dumb","idiot","fuck","shit","noob","ugly","loser","nul","con","merde","ta gueule","tg","connard","fdp","pd")) { pool = Texts.REPLY_INSULT; insult = true; }
        else if (has(m, "observer","stalker","herobrine","entity","entité","entite","the double","rodeur","rôdeur","observateur")) { pool = Texts.REPLY_NAME; named = true; }
        else if (has(m, "who","qui","what are you","t'es qui","tes qui")) pool = Texts.REPLY_WHO;
        else if (has(m, "where","où","ou es","ou t","t'es ou","tes ou")) pool = Texts.REPLY_WHERE;
        else if (has(m, "help","aide","aidez","sos","au secours")) pool = Texts.REPLY_HELP;
        else if (has(m, "stop","leave me","go away","arrête","arrete","laisse","va t'en","dégage","degage")) pool = Texts.REPLY_STOP;
        else if (has(m, "sorry","pardon","désolé","desole","dsl")) pool = Texts.REPLY_SORRY;
        else if (has(m, "not scared","not afraid","pas peur","fear nothing","scared of nothing")) pool = Texts.REPLY_BRAVE;
        else if (has(m, "lol","haha","mdr","xd","ptdr","lmao")) pool = Texts.REPLY_LAUGH;
        else if (has(m, "hello","hi","hey","salut","bonjour","coucou","yo","cc","bonsoir")) pool = Texts.REPLY_HELLO;
        else if (m.endsWith("?")) pool = Texts.REPLY_QUESTION;
        else pool = Texts.REPLY_DEFAULT;

        // Anger changes before the spam limiter and the chance roll, so insults raise it by 10
        // (and naming by 3), capped at 100, even when no reply is sent.
        if (insult) st.anger = Math.min(100, st.anger + 10);
        if (named) st.anger = Math.min(100, st.anger + 3);

        // recognized words make a reply likelier
        boolean recognized = insult || named || pool != Texts.REPLY_DEFAULT;
        // Any pool other than the default counts as recognized, including the trailing-question
        // one; stage 3 recognized gives 0.55 + 0.21 = 0.76, stage 5 unrecognized 0.18 + 0.35 =
        // 0.53.
        double chance = (recognized ? 0.55 : 0.18) + stage * 0.07;

        if (tick < NEXT_REPLY.getOrDefault(id, 0L)) return; // spam limiter
        if (!Util.chance(chance)) return;
        // The limiter is set only when a reply will be sent: 25 seconds after a recognized
        // message, 60 after others.
        NEXT_REPLY.put(id, tick + 20L * (recognized ? 25 : 60));

        String line = Texts.fill(Texts.pick(pool), p.getName().getString(), HorrorEvents.day(p));
        // The reply lands 30 to 119 ticks later; at stage 3 and above an insult then moves the
        // next event to no later than 160 ticks after the reply, and naming it has a 0.4 roll to
        // run the observer event 40 ticks after the reply at the stage captured now.
        int delay = 30 + Util.rnd().nextInt(90);
        later(p, delay, t -> t.sendSystemMessage(HorrorEvents.whisperLine("Observer", line)));

        // Insults bring the next event closer, shortly after the reply
        if (insult && stage >= 3) NEXT.put(id, Math.min(NEXT.getOrDefault(id, tick), tick + delay + 160));
        // Saying its name sometimes runs the observer event
        if (named && stage >= 3 && Util.chance(0.4)) later(p, delay + 40, t -> HorrorEvents.run(HorrorEvents.EVENTS.get("observer"), t, stage));
    }

    // ---------- commands ----------
    public static void registerCommands(CommandDispatcher<CommandSourceStack> d) {
        // Both roots register the same command tree.
        for (String root : new String[]{"galnetra", "dta"}) {
            d.register(Commands.literal(root)
                    .then(Commands.literal("status").executes(c -> {
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        HorrorData.PlayerState st = HorrorData.get(p.getUUID());
                        int stg = HorrorData.stageOf(st);
                        // Time is shown in whole minutes (ticks / 20 / 60), and the stage is
                        // returned as the command result.
                        c.getSource().sendSuccess(() -> Component.literal("Stage " + stg + "/5 | time " + (st.ticks / 20 / 60) + " min | anger " + st.anger + " | sightings " + st.sightings + " | hunt nights " + st.huntNights + (hunting(p.getUUID()) ? " | HUNTING" : "")).withStyle(ChatFormatting.DARK_RED), false);
                        return stg;
                    }))
                    .then(Commands.literal("stage").executes(c -> {
                        HorrorData.PlayerState st = HorrorData.get(c.getSource().getPlayerOrException().getUUID());
                        int stg = HorrorData.stageOf(st);
                        c.getSource().sendSuccess(() -> Component.literal("Horror stage: " + stg + "/5 (time: " + (st.ticks / 20 / 60) + " min)").withStyle(ChatFormatting.DARK_RED), false);
                        return stg;
                    }).then(Commands.argument("n", IntegerArgumentType.integer(-1, 5)).requires(Compat::hasOp).executes(c -> {
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        int n = IntegerArgumentType.getInteger(c, "n");
                        // Accepts -1 to 5; the reply treats a negative value as returning to the
                        // automatic stage.
                        HorrorData.get(p.getUUID()).stageOverride = n;
                        // Puts the next event 100 ticks (5 seconds) out and drops the last sent
                        // flags so the client gets the new stage at the next sync.
                        NEXT.put(p.getUUID(), tick + 100);
                        SENT.remove(p.getUUID());
                        c.getSource().sendSuccess(() -> Component.literal(n < 0 ? "Stage is automatic again." : "Stage forced to " + n + ".").withStyle(ChatFormatting.DARK_RED), false);
                        return 1;
                    })))
                    .then(Commands.literal("event").requires(Compat::hasOp)
                            .then(Commands.argument("name", StringArgumentType.word()).suggests((c, b) -> {
                                for (String n : HorrorEvents.EVENTS.keySet()) b.suggest(n);
                                return b.buildFuture();
                            }).executes(c -> {
                                ServerPlayer p = c.getSource().getPlayerOrException();
                                String name = StringArgumentType.getString(c, "name");
                                HorrorEvents.Ev ev = HorrorEvents.EVENTS.get(name);
                                if (ev == null) { c.getSource().sendFailure(Component.literal("Unknown. Choose: " + String.join(", ", HorrorEvents.EVENTS.keySet()))); return 0; }
                                // The event runs at no lower than its own minimum stage, so it can
                                // be triggered below the stage that normally allows it.
                                boolean ok = HorrorEvents.run(ev, p, Math.max(ev.minStage(), HorrorData.stage(p.getUUID())));
                                c.getSource().sendSuccess(() -> Component.literal(ok ? "..." : "Not possible here.").withStyle(ChatFormatting.DARK_GRAY), false);
                                return ok ? 1 : 0;
                            })))
                    .then(Commands.literal("hunt").requires(Compat::hasOp).executes(c -> {
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        // Starts a hunt whatever the time of day, stage or huntNights setting; it
                        // then runs until huntNight sees daytime.
                        startHunt(p, HorrorData.get(p.getUUID()));
                        return 1;
                    }))
                    .then(Commands.literal("off").requires(Compat::hasOp).executes(c -> {
                        // Sets the per-player disabled flag in the saved state.
                        HorrorData.get(c.getSource().getPlayerOrException().getUUID()).disabled = true;
                        c.getSource().sendSuccess(() -> Component.literal("It sleeps... for now."), false);
                        return 1;
                    }))
                    .then(Commands.literal("on").requires(Compat::hasOp).executes(c -> {
                        HorrorData.get(c.getSource().getPlayerOrException().getUUID()).disabled = false;
                        c.getSource().sendSuccess(() -> Component.literal("It woke up.").withStyle(ChatFormatting.DARK_RED), false);
                        return 1;
                    }))
                    .then(Commands.literal("reset").requires(Compat::hasOp).executes(c -> {
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        HorrorData.PlayerState st = HorrorData.get(p.getUUID());
                        // Clears time, forced stage, anger and sightings, and ends any hunt;
                        // huntNights and the per-player timers are left as they are.
                        st.ticks = 0; st.stageOverride = -1; st.anger = 0; st.sightings = 0;
                        HUNT.remove(p.getUUID());
                        c.getSource().sendSuccess(() -> Component.literal("Everything starts over."), false);
                        return 1;
                    }))
            );
        }
    }
}
