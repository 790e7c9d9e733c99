/*
 * Recomputes each player's situational flags and turns increases in vanilla statistics into
 * reactions: anger gains, delayed whispers through Director.later, and HorrorEvents effects. Each
 * update call compares current counters with the copies stored in the PlayerState by the previous
 * call, then overwrites them, so a negative stored value skips that comparison for one call.
 * Transient per-player data lives in static maps keyed by UUID and is dropped by forget. Named
 * cooldowns store the tick at which each reaction may fire again.
 */
package fr.galnetra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/**
 * Piste tout ce que fait le joueur et reagit quand il enfreint ses interdits.
 */
public final class Tracker {
    /** Etat contextuel du joueur, recalcule par update. */
    public static final class Ctx {
        public boolean underground, indoors, night, dark, lowHealth, afk, nearHome, sprinting, digging, hunt, killedAnimal;
        /**
         * Counts consecutive update calls without movement, not wall-clock time.
         */
        public int afkSeconds;
    }

    private static final Map<UUID, Ctx> CTX = new HashMap<>();
    /**
     * Last position and rotation, used to detect movement on the next call.
     */
    private static final Map<UUID, double[]> LAST = new HashMap<>(); // x,y,z,yaw,pitch
    private static final Map<UUID, Integer> STILL = new HashMap<>();
    /**
     * Per key, the tick from which that reaction may fire again.
     */
    private static final Map<UUID, Map<String, Long>> COOL = new HashMap<>();
    /**
     * Index 0 is a decaying dig score, index 1 counts consecutive sprinting updates, index 2
     * counts down the updates left for the animal-kill flag.
     */
    private static final Map<UUID, int[]> RECENT = new HashMap<>(); // coups de pioche recents, sprints, chasse recente

    /**
     * Uses of these tools are summed as the mined count.
     */
    private static final Item[] DIG_TOOLS = {
        Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.IRON_PICKAXE, Items.GOLDEN_PICKAXE,
        Items.DIAMOND_PICKAXE, Items.NETHERITE_PICKAXE, Items.WOODEN_SHOVEL, Items.STONE_SHOVEL,
        Items.IRON_SHOVEL, Items.GOLDEN_SHOVEL, Items.DIAMOND_SHOVEL, Items.NETHERITE_SHOVEL
    };

    private Tracker() {}

    public static Ctx ctx(ServerPlayer p) {
        return CTX.computeIfAbsent(p.getUUID(), u -> new Ctx());
    }

    /**
     * Clears only the transient maps; the PlayerState and its stored counters are untouched.
     */
    public static void forget(UUID u) {
        CTX.remove(u);
        LAST.remove(u);
        STILL.remove(u);
        COOL.remove(u);
        RECENT.remove(u);
    }

    /**
     * A missing key reads as 0, so the first call succeeds. Example: tick 5000, cd 1200 stores
     * 6200, and calls before tick 6200 return false.
     */
    private static boolean cool(ServerPlayer p, String key, long tick, long cd) {
        Map<String, Long> m = COOL.computeIfAbsent(p.getUUID(), u -> new HashMap<>());
        long ready = m.getOrDefault(key, 0L);
        if (tick < ready) return false;
        m.put(key, tick + cd);
        return true;
    }

    /**
     * The message is built only when chat messages are enabled; n is substituted into the text
     * with the name and day.
     */
    private static void say(ServerPlayer p, String[] lines, long n) {
        if (Config.chatMessages) {
            p.sendSystemMessage(HorrorEvents.whisperLine("Observer", Texts.fill(Texts.pick(lines), p.getName().getString(), HorrorEvents.day(p), n)));
        }
    }

    /** Met a jour le contexte du joueur et reagit a l'evolution de ses statistiques. */
    public static Ctx update(ServerPlayer p, HorrorData.PlayerState st, int stage, long tick) {
        Ctx c = ctx(p);
        UUID id = p.getUUID();
        int[] recent = RECENT.computeIfAbsent(id, u -> new int[3]);

        c.underground = Util.underground(p);
        c.indoors = Util.indoors(p);
        c.night = Compat.isNight(p.level());
        BlockPos feet = p.blockPosition();
        int bLight = p.level().getBrightness(LightLayer.BLOCK, feet);
        int sLight = p.level().getBrightness(LightLayer.SKY, feet);
        // Example: block light 2 with sky light 15 is dark only at night.
        c.dark = bLight <= 3 && (sLight <= 5 || c.night);
        c.lowHealth = p.getHealth() <= 7.0f;

        // Inactivite (position et regard identiques)
        double[] prev = LAST.get(id);
        // Movement is a summed axis distance above 0.25 or a yaw or pitch change above 3 degrees;
        // the first call counts as moved.
        boolean moved = prev == null
                || Math.abs(prev[0] - p.getX()) + Math.abs(prev[1] - p.getY()) + Math.abs(prev[2] - p.getZ()) > 0.25
                || Math.abs(prev[3] - p.getYRot()) > 3.0 || Math.abs(prev[4] - p.getXRot()) > 3.0;
        LAST.put(id, new double[]{p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot()});
        int still = moved ? 0 : STILL.getOrDefault(id, 0) + 1;
        if (moved && STILL.getOrDefault(id, 0) >= 60 && stage >= 2) {
            say(p, Texts.AFK_BACK, 0);
        }
        STILL.put(id, still);
        c.afkSeconds = still;
        c.afk = still >= 40;

        // Chez-soi (point de reapparition)
        BlockPos home = Compat.respawnPos(p);
        // With no respawn position, the last stored home is kept.
        if (home != null) {
            st.hasHome = true;
            st.homeX = home.getX();
            st.homeY = home.getY();
            st.homeZ = home.getZ();
        }
        // Squared distance under 784 means within 28 blocks.
        c.nearHome = st.hasHome && feet.distSqr(new BlockPos((int) st.homeX, (int) st.homeY, (int) st.homeZ)) < 28.0 * 28.0;

        // Statistiques vanilla
        ServerStatsCounter stats = p.getStats();
        int deaths = stats.getValue(Stats.CUSTOM.get(Stats.DEATHS));
        int mobKills = stats.getValue(Stats.CUSTOM.get(Stats.MOB_KILLS));
        long sprint = stats.getValue(Stats.CUSTOM.get(Stats.SPRINT_ONE_CM));
        int timeSinceRest = stats.getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));

        int animalKills = 0;
        // Scans the whole entity registry on every call to total animal-category kills.
        for (EntityType<?> t : BuiltInRegistries.ENTITY_TYPE) {
            MobCategory cat = t.getCategory();
            if (cat == MobCategory.CREATURE || cat == MobCategory.WATER_CREATURE || cat == MobCategory.AXOLOTLS) {
                animalKills += stats.getValue(Stats.ENTITY_KILLED.get(t));
            }
        }
        int villagerKills = stats.getValue(Stats.ENTITY_KILLED.get(Compat.villager()));
        int mined = 0;
        for (Item t : DIG_TOOLS) mined += stats.getValue(Stats.ITEM_USED.get(t));

        // Mort
        if (st.deathsSeen >= 0 && deaths > st.deathsSeen && stage >= 1) {
            st.anger = Math.min(100, st.anger + 6);
            Director.later(p, 60, pl -> say(pl, Texts.DEATH, deaths));
            st.ticks += (long) (Config.minutesPerStage * 1200.0 * 0.30);
        }
        // Animaux
        if (st.animalKills >= 0 && animalKills > st.animalKills && stage >= 1) {
            st.anger = Math.min(100, st.anger + 3);
            recent[2] = 120; // interdit : abattre/avoir abattu un animal recemment
            if (cool(p, "animal", tick, 1200) && Util.chance(0.60)) {
                Director.later(p, 40, pl -> say(pl, Texts.ANIMAL_KILL, 0));
            }
            if (stage >= 3 && Util.chance(0.35)) {
                Director.later(p, 30, pl -> HorrorEvents.animalsStare(pl, stage));
            }
        }
        // Villageois
        if (st.villagerKills >= 0 && villagerKills > st.villagerKills) {
            st.anger = Math.min(100, st.anger + 10);
            Director.later(p, 30, pl -> say(pl, Texts.VILLAGER_KILL, 0));
        }
        // Autres mobs
        if (st.mobKills >= 0 && (mobKills - st.mobKills) >= 1 && stage >= 2 && cool(p, "mobs", tick, 4800)) {
            if (Util.chance(0.25)) say(p, Texts.MOB_KILLS, 0);
        }
        // Minage (utilisations d'outils de creusage, decroit a chaque mise a jour)
        if (st.mined >= 0) {
            // Each call removes 1 and adds 3 per new tool use. Example: a score of 40 plus 2 uses
            // gives 39 + 6 = 45, which counts as digging.
            recent[0] = Math.max(0, recent[0] - 1) + Math.max(0, mined - st.mined) * 3;
        }
        c.digging = recent[0] > 40;
        if (c.digging && c.underground && stage >= 1 && cool(p, "dig", tick, 4000)) {
            say(p, Texts.MINING, 0);
            HorrorEvents.miningEcho(p, stage);
        }
        // Sprint (plus de 350 cm parcourus en courant depuis la derniere mise a jour)
        c.sprinting = st.sprintCm >= 0 && (sprint - st.sprintCm) > 350;
        if (c.sprinting) recent[1]++; else recent[1] = 0;
        // Needs more than 8 consecutive sprinting updates.
        if (recent[1] > 8 && stage >= 2 && cool(p, "sprint", tick, 3000)) {
            HorrorEvents.runningSteps(p);
            if (Util.chance(0.4)) say(p, Texts.SPRINT, 0);
        }
        // Insomnie
        if (timeSinceRest > 72000 && stage >= 2 && cool(p, "sleep", tick, 12000)) {
            say(p, Texts.NO_SLEEP, timeSinceRest / 24000);
        }
        // Reactions contextuelles
        if (c.dark && stage >= 2 && cool(p, "dark", tick, 8000) && Util.chance(0.30)) {
            say(p, Texts.DARK, 0);
        }
        if (c.lowHealth && stage >= 2 && cool(p, "blood", tick, 3600) && Util.chance(0.50)) {
            say(p, Texts.LOW_HEALTH, 0);
        }
        if (c.nearHome && c.night && stage >= 3 && cool(p, "home", tick, 18000) && Util.chance(0.30)) {
            say(p, Texts.HOME, 0);
        }

        if (recent[2] > 0) recent[2]--;
        c.killedAnimal = recent[2] > 0;

        // Construction / panneaux : controle lent
        if (tick % 200 == 0) {
            int placed = 0;
            // Totals uses of every block item as the count of placed blocks; more than 40 since
            // the last slow check triggers the remark.
            for (Item i : BuiltInRegistries.ITEM) {
                if (i instanceof BlockItem) placed += stats.getValue(Stats.ITEM_USED.get(i));
            }
            if (st.placed >= 0 && (placed - st.placed) > 40 && stage >= 2 && cool(p, "build", tick, 18000)) {
                say(p, Texts.BUILD, 0);
            }
            st.placed = placed;
            checkSigns(p, st);
        }

        // Anger decays by 1 only on ticks that are multiples of 1200.
        if (tick % 1200 == 0 && st.anger > 0) st.anger--; // chaque minute apaise un peu la colere

        // Stored last so that every comparison above sees the previous call's values.
        st.deathsSeen = deaths;
        st.mobKills = mobKills;
        st.animalKills = animalKills;
        st.villagerKills = villagerKills;
        st.mined = mined;
        st.sprintCm = sprint;
        return c;
    }

    /** Condamne les panneaux memorises qui ont disparu. */
    private static void checkSigns(ServerPlayer p, HorrorData.PlayerState st) {
        // Each entry holds x, y and z, with an optional dimension key at index 3.
        List<long[]> signs = st.signPositions;
        for (Iterator<long[]> it = signs.iterator(); it.hasNext(); ) {
            long[] s = it.next();
            BlockPos pos = new BlockPos((int) s[0], (int) s[1], (int) s[2]);
            // Entries out of range are kept for a later check.
            if (pos.distSqr(p.blockPosition()) > 64.0 * 64.0) continue; // trop loin : on ne peut pas juger
            // A sign from another dimension is not judged here; entries saved without one are.
            if (s.length > 3 && s[3] != Compat.dimensionKey(p.level())) continue;
            // Skipping unloaded positions avoids treating an unloaded block entity as a destroyed
            // sign.
            if (!p.level().isLoaded(pos)) continue;
            if (!(p.level().getBlockEntity(pos) instanceof SignBlockEntity)) {
                it.remove();
                st.anger = Math.min(100, st.anger + 8);
                Director.later(p, 40, pl -> say(pl, Texts.BROKE_SIGN, 0));
            }
        }
        while (signs.size() > 30) signs.remove(0);
    }

    /** Augmente la colere apres un coup porte a une entite. */
    public static void angerFromHit(ServerPlayer p) {
        // No cooldown applies: every hit adds 5 anger (capped at 100) and whispers immediately.
        HorrorData.PlayerState st = HorrorData.get(p.getUUID());
        st.anger = Math.min(100, st.anger + 5);
        say(p, Texts.HIT_ENTITY, 0);
    }
}
