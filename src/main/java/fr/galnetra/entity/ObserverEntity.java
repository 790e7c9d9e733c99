package fr.galnetra.entity;

import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The Observer. Watches, flees or rushes when noticed, and strikes in the late stages. */
public class ObserverEntity extends HorrorMob {

    public static final int WATCH = 0, BEHIND = 1, APPROACH = 2, AMBUSH = 3, FLASH = 4;
    private int step;
    private int runTicks;
    private boolean rushing;
    private boolean fleeing;
    private boolean counted;
    private Vec3 fleeTo;

    public ObserverEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void serverTick(ServerPlayer p) {
        double d = distanceTo(p);
        // Rushing and fleeing take over the whole tick, so the mode switch and the facing below
        // are skipped until the entity vanishes.
        if (rushing) {
            rush(p, d);
            return;
        }
        if (fleeing) {
            flee(p);
            return;
        }
        // faces the target every tick, except while lurking in ambush
        if (mode != AMBUSH) face(p);

        // occasional deep breath within 48 blocks, louder the closer it is
        if ((tickCount % 140) == 70 && d < 48 && Util.chance(0.5)) {
            // Volume is 18 divided by the distance, never below 6, capped at 1: full volume within
            // 18 blocks, 0.5 at 36. The floor of 6 keeps a zero distance from dividing by zero.
            sound(p, GalneTra.DEEP_BREATH, (float) Math.min(1.0, 18 / Math.max(6, d)), (float) Util.range(0.8, 1.0));
        }
        switch (mode) {
            case WATCH -> watch(p, d);
            case BEHIND -> behind(p, d);
            case APPROACH -> approach(p, d);
            case AMBUSH -> ambush(p, d);
            case FLASH -> { }
            default -> vanish(false);
        }
    }

    private void spotted(ServerPlayer p) {
        // Counts at most one sighting per entity, however many times it is noticed.
        if (counted) return;
        counted = true;
        HorrorData.get(p.getUUID()).sightings++;
    }

    // watch from afar while undetected
    private void watch(ServerPlayer p, double d) {
        // Watched ticks add one and unwatched ticks take one off, never below zero, so brief
        // glances still build up.
        if (watchedBy(p, 9)) seenTicks++;
        else seenTicks = Math.max(0, seenTicks - 1);

        // Distance is checked before being noticed: under 12 blocks it always rushes.
        if (d < 12) { startRush(p); return; }
        if (seenTicks > 8) {
            spotted(p);
            int stage = HorrorData.stage(p.getUUID());
            // A single roll decides. At stage 4 or later it rushes 30%, flees 45% and vanishes
            // 25%. Earlier stages flee 75% and vanish 25%.
            double r = Util.rnd().nextDouble();
            // in late stages, sometimes doesn't flee — it runs you down
            if (stage >= 4 && r < 0.30) startRush(p);
            else if (r < 0.75) startFlee(p);                          // skitters to the side and vanishes
            else {                                                     // otherwise just vanishes
                if (Util.chance(0.4)) sound(p, GalneTra.WHISPER, 0.6f, 0.7f);
                vanish(false);
            }
        }
    }

    // flees sideways away from the player, then vanishes. No flash, just gone.
    private void startFlee(ServerPlayer p) {
        fleeing = true;
        runTicks = 0;
        setAggressive(true);
        // away from the player + a side step so it leaves the line of sight
        Vec3 away = position().subtract(p.position()).normalize();
        // The away vector turned a quarter turn in the horizontal plane. The random sign picks the
        // left or right side.
        Vec3 side = new Vec3(-away.z, 0, away.x).scale((Util.chance(0.5) ? 1 : -1));
        // Target is 14 blocks away from the player plus 10 to one side.
        fleeTo = position().add(away.scale(14)).add(side.scale(10));
        sound(p, GalneTra.SKITTER, 1.0f, 0.9f);
    }

    private void flee(ServerPlayer p) {
        runTicks++;
        // Repaths on ticks 1, 6, 11 and so on, rather than every tick.
        if (runTicks % 5 == 1) getNavigation().moveTo(fleeTo.x, fleeTo.y, fleeTo.z, 2.6);
        if (runTicks % 12 == 0) sound(p, GalneTra.SKITTER, 0.8f, 1.0f);
        // vanishes once out of sight, when navigation has finished, or after a timeout
        boolean seenNow = Util.canSee(p, getEyePosition(), 60);
        // Losing sight only counts after 15 ticks, a finished path only after 6, and 60 ticks is
        // the hard limit.
        if ((runTicks > 15 && !seenNow) || runTicks > 60 || (getNavigation().isDone() && runTicks > 6)) {
            vanish(false);
        }
    }

    private void startRush(ServerPlayer p) {
        // stops hiding and runs straight at the player
        rushing = true;
        // Shares runTicks with fleeing, so it restarts from zero.
        runTicks = 0;
        setAggressive(true);
        sound(p, GalneTra.STINGER, 1.0f, 0.8f);
    }

    // runs at the player; on contact it strikes (late stages) or scares, then vanishes
    private void rush(ServerPlayer p, double d) {
        runTicks++;
        face(p);
        getNavigation().moveTo(p, 2.8);
        if (runTicks % 6 == 0) sound(p, GalneTra.SKITTER, 1.0f, 1.2f);
        // Contact at stage 5 deals 8, at stage 4 deals 6. Earlier stages only scream and add 80
        // ticks of darkness.
        if (d < 2.8) {
            int stage = HorrorData.stage(p.getUUID());
            if (stage >= 4) strike(p, stage >= 5 ? 8 : 6, 6);   // in the late stages it HURTS, not just scares
            else {
                sound(p, GalneTra.SCREAM, 1.0f, 0.85f);
                p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0, false, false, false));
            }
            vanish(true);
        } else if (runTicks > 100) {
            vanish(false);   // gives up if it can't reach the player
        }
    }

    private void behind(ServerPlayer p, double d) {
        // The stinger and darkness fire only on the first watched tick. Nine watched ticks make it
        // vanish.
        if (watchedBy(p, 45)) {
            seenTicks++;
            if (seenTicks == 1) {
                spotted(p);
                sound(p, GalneTra.STINGER, 1.0f, 1.0f);
                p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0, false, false, false));
            }
            if (seenTicks > 8) vanish(true);
        } else if (tickCount > 180) {
            if (d < 4.5 && Util.chance(0.6)) strike(p, 5, 5);
            vanish(false);
        } else if ((tickCount % 40) == 5) {
            sound(p, GalneTra.BREATH, 0.9f, 0.75f);
        }
    }

    private void approach(ServerPlayer p, double d) {
        // Contact is checked before being watched, so a close player is struck even while looking
        // at it.
        if (d < 2.6) { strike(p, 6, 5); vanish(true); return; }
        // While watched it freezes: the hop counter does not advance.
        if (watchedBy(p, 50)) { spotted(p); return; }
        if (++step >= 12) {
            step = 0;
            if (hopToward(p, 2.5, 4.5, 1.5) && Util.chance(0.35))
                sound(p, GalneTra.STEPS, 0.6f, 0.7f);
            footprint();
        }
    }

    // lurks facing the player; rushes when spotted nearby or when the player gets close
    private void ambush(ServerPlayer p, double d) {
        setYHeadRot(Util.yawTowards(getX(), getZ(), p.getX(), p.getZ()));
        // Both checks must pass to count as seen.
        boolean sees = watchedBy(p, 14) && Util.canSee(p, getEyePosition(), 14);
        // Under 6.5 blocks it rushes unseen. Being seen extends that to 12.
        if (d < 6.5 || (sees && d < 12)) {
            spotted(p);
            startRush(p);
        }
    }

    // leaves dark footprints where it stands
    private void footprint() {
        if (!(level() instanceof ServerLevel sl)) return;
        BlockPos pos = blockPosition();
        // Three particles at the block centre, just above the floor, with slight horizontal spread
        // and no speed.
        sl.sendParticles(ParticleTypes.SQUID_INK, pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5,
                3, 0.15, 0, 0.15, 0);
    }

    @Override
    protected void onHitByPlayer(ServerPlayer p) {
        targetId = p.getUUID();
        // when hit: sometimes rushes, otherwise screams and vanishes
        if (!rushing && Util.chance(0.5)) {
            startRush(p);
        } else {
            sound(p, GalneTra.SCREAM, 1.0f, 0.6f);
            vanish(true);
        }
    }

    @Override protected double approachRange() { return 10; }
    @Override protected double killerSpeed() { return 2.3; }
    @Override protected float killerDamage() { return 8; }
    @Override protected double killerReach() { return 2.9; }
}
