package fr.galnetra.entity;

import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Tracker;
import fr.galnetra.Util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Lurks at a distance and creeps closer; if watched too long, it gives chase. */
public class StalkerEntity extends HorrorMob {

    public static final int STALK = 0, BEHIND = 1, CHASE = 2;
    private int noise;
    private int hits;
    /**
     * Ticks spent within 11 blocks. Once past creepAfter (240 to 720 ticks), it creeps in at any
     * distance.
     */
    private int lurk;
    /** how long it lurks nearby before getting bolder and starting to creep in on its own */
    private int creepAfter = 20 * (12 + Util.rnd().nextInt(25));

    public StalkerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean wantsCrawl() {
        return isAggressive() || lowCeiling();
    }

    /** Starts the chase without the warning message. */
    public void startChase(ServerPlayer p) {
        startChase(p, false);
    }

    /** @param flavour may also send a "RUN." message to the player */
    public void startChase(ServerPlayer p, boolean flavour) {
        // No-op while already chasing, unless the aggressive flag was cleared first.
        if (mode == CHASE && isAggressive()) return;
        mode = CHASE;
        // stays around for at least 18 seconds of chase, 26 during a hunt
        life = Math.max(life, 20 * (Tracker.ctx(p).hunt ? 26 : 18));
        setAggressive(true);
        sound(p, GalneTra.GROWL, 1.0f, 0.6f);
        if (flavour && Util.chance(0.5))
            p.sendSystemMessage(Component.literal("RUN.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    @Override
    protected void serverTick(ServerPlayer p) {
        double d = distanceTo(p);
        int stage = HorrorData.stage(p.getUUID());
        if (mode == CHASE) {
            chase(p, d, stage);
            return;
        }

        // is the player looking at it, with a clear line of sight?
        boolean watched = watchedBy(p, 30) && Util.canSee(p, getEyePosition(), 40);

        // From behind, any look starts the chase. After 200 ticks it strikes within 4 blocks, then
        // always vanishes.
        if (mode == BEHIND) {
            if (watched) { startChase(p, true); return; }
            if ((tickCount % 30) == 10) sound(p, GalneTra.BREATH, 1.0f, 0.6f);
            if (tickCount > 200) {
                if (d < 4.0) strike(p, 4, 4);
                vanish(false);
            }
            return;
        }

        if (watched) {
            // freezes and stares back while watched
            seenTicks++;
            getNavigation().stop();
            face(p);
            if (seenTicks == 1) sound(p, GalneTra.CREAK, 1.0f, 0.7f);
            if (seenTicks == 30) sound(p, GalneTra.DEEP_BREATH, 1.0f, 0.8f);
            // in the final stages its patience wears thin
            int limit = stage >= 5 ? 40 : stage >= 4 ? 55 : 70;
            if (seenTicks > limit) startChase(p, true);
            return;
        }
        seenTicks = Math.max(0, seenTicks - 1);

        // Unwatched and under 5.5 blocks, it chases without the message.
        if (d < 5.5) { startChase(p, false); return; }
        // the longer it lurks nearby, the bolder it gets
        if (d < 11) lurk++;
        if ((tickCount % 10) == 0) {
            // repaths every 10 ticks, faster the farther away it is
            double base = d > 26 ? 1.25 : d > 14 ? 0.75 : 0.45;
            // Until bolder, it holds position within 9 blocks instead of closing in.
            if (lurk > creepAfter) getNavigation().moveTo(p, 0.4);
            else if (d > 9) getNavigation().moveTo(p, base);
            else getNavigation().stop();
        }
        // Every 70 ticks: creak 40%, breath 30%, steps 15%, silence 15%.
        if (++noise >= 70) {
            noise = 0;
            double r = Util.rnd().nextDouble();
            if (r < 0.4) sound(p, GalneTra.CREAK, 0.9f, (float) Util.range(0.6, 0.9));
            else if (r < 0.7) sound(p, GalneTra.BREATH, 0.8f, 0.6f);
            else if (r < 0.85) sound(p, GalneTra.STEPS, 0.6f, 0.7f);
        }
    }

    private void chase(ServerPlayer p, double d, int stage) {
        boolean hunt = Tracker.ctx(p).hunt;
        // in the final stages or during the hunt it doesn't give up
        boolean relentless = stage >= 4 || hunt;
        // fast and relentless, but not an instant kill — it hurts
        hunt(p, stage >= 5 || hunt ? 2.15 : 1.9, stage >= 5 ? 8 : 6, 2.4, relentless);
        if ((tickCount % 9) == 0) sound(p, GalneTra.SKITTER, 1.0f, (float) Util.range(0.9, 1.15));
        if ((tickCount % 50) == 0) sound(p, GalneTra.GROWL, 1.0f, 0.9f);

        // A hit counts only on the tick attackCd reads 24. If not relentless, it leaves on the
        // second hit, or half the time on the first.
        if (attackCd == 24) {
            hits++;
            // unless relentless, it breaks off after a hit or two
            if (!relentless && (hits >= 2 || Util.chance(0.5))) vanish(true);
        }
    }

    @Override
    protected void onHitByPlayer(ServerPlayer p) {
        targetId = p.getUUID();
        sound(p, GalneTra.GROWL, 1.0f, 0.5f);
        // clears the aggressive flag so the chase restarts even mid-chase
        if (mode == CHASE) setAggressive(false);
        startChase(p, true);
    }
}
