/*
 * Keeps the peeker in place each server tick, facing the player, and drives it with a seen-tick
 * counter. While the player looks at it with clear sight the counter rises: at 8 it may slip away
 * quietly, and past 50 it commits to a lunge. A lunge teleports it in front of the player's face,
 * then it vanishes. When unwatched the counter decays, and a window peeker knocks on its glass.
 */
package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Peeks from behind a window or a corner; lunges if stared at for too long. */
public class PeekerEntity extends HorrorMob {

    public static final int WINDOW = 0, CORNER = 1;
    public BlockPos glass;               // the window it hides behind
    /**
     * Ticks left before the next knock; the first knock comes after 40 unwatched ticks.
     */
    private int tap = 40;
    private boolean lunging;
    private int lungeT;

    public PeekerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean wantsCrawl() {
        return isAggressive();   // crawls once it commits to lunging
    }

    public boolean isPickable() {
        return !lunging;   // can't be targeted while lunging
    }

    @Override
    protected void serverTick(ServerPlayer p) {
        double d = distanceTo(p);
        // Stopping navigation every tick means it only moves through the lunge teleport.
        getNavigation().stop();
        face(p);

        if (lunging) {
            lungeT++;
            if (lungeT == 6) {
                // Picks a point 1.2 blocks along the player's view from the eyes, then uses the
                // player's foot height, so it lands right in front of them.
                Vec3 tg = p.getEyePosition().add(p.getLookAngle().scale(1.2));
                Compat.setPos(this, tg.x, p.getY(), tg.z, getYRot(), 0);
                face(p);
                sound(p, GalneTra.SCREAM, 1.0f, 1.25f);
                Director.fx(p, Director.FX_JUMPSCARE);
                p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0, false, false, false));
            }
            // Vanishes ten ticks after the jump at tick 6.
            if (lungeT > 16) vanish(true);
            return;
        }

        boolean watched = watchedBy(p, 18) && Util.canSee(p, getEyePosition(), 25);
        if (watched) {
            seenTicks++;
            // in late stages it doesn't always leave quietly when first noticed
            int stage = HorrorData.stage(p.getUUID());
            // At exactly 8 ticks, below stage 4 it always leaves; from stage 4 only half the time,
            // otherwise it keeps counting toward the lunge.
            if (seenTicks == 8 && (stage < 4 || Util.chance(0.5))) { if (Util.chance(0.5)) sound(p, GalneTra.WHISPER, 0.5f, 1.2f); vanish(false); return; }
            if (seenTicks > 50) {
                // stared at too long: it commits to the lunge
                lunging = true;
                setAggressive(true);
                sound(p, GalneTra.STINGER, 1.0f, 1.0f);
            }
        } else {
            // Decays by one per tick, so short glances add up instead of resetting.
            seenTicks = Math.max(0, seenTicks - 1);
            if (d < 3.5) { vanish(false); return; }
            // taps on the glass one to three times
            if (mode == WINDOW && glass != null && --tap <= 0) {
                // Next knock comes in 25 to 84 ticks.
                tap = 25 + Util.rnd().nextInt(60);
                int shots = 1 + Util.rnd().nextInt(3);
                for (int i = 0; i < shots; i++) {
                    // Copied for the lambda; three knocks play at 0, 6 and 12 ticks with pitch
                    // 1.6, 1.65 and 1.7.
                    final int n = i;
                    Director.later(p, i * 6, pl -> Compat.playerSound(pl, GalneTra.KNOCK, SoundSource.HOSTILE,
                            glass.getX() + 0.5, glass.getY() + 0.5, glass.getZ() + 0.5, 0.35f, 1.6f + n * 0.05f));
                }
            }
        }
    }

    @Override protected double approachRange() { return 5; }
    @Override protected double killerSpeed() { return 2.4; }
    @Override protected float killerDamage() { return 6; }
    @Override protected double killerReach() { return 2.2; }
}
