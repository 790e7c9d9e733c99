/*
 * Mob with two phases, told apart by the startled counter. While it is below zero, each serverTick
 * turns the mob away from the player, plays crying and checks several triggers. These are
 * distance, a held light and a stare count that builds up over ticks, and any of them calls
 * notice. After notice, each tick counts up while the head turns toward the player. At tick 52 the
 * mob becomes a killer, or it jumps in front of the player and vanishes. A hit from a player sets
 * the counter to at least 45, which shortens the turn.
 */
package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.Config;
import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.HorrorEvents;
import fr.galnetra.Texts;
import fr.galnetra.Util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Weeper: stands still facing away from the player and cries. Getting too close, sprinting nearby,
 * holding a light or staring at it too long startles it: it slowly turns its head, then either becomes
 * a killer or jumps in front of the player and vanishes.
 */
public class WeeperEntity extends HorrorMob {
    /**
     * Ticks left until the next crying sound; the first one plays after about 10 ticks.
     */
    private int cryCd = 10;
    /**
     * -1 while sensing; from notice on, it counts the ticks since the mob was startled.
     */
    private int startled = -1;
    /**
     * Rises by one each tick the player watches it and falls by one otherwise, never below 0.
     */
    private int stare;
    /**
     * Only updated while sensing, so it stays fixed at the facing held when the mob was startled.
     */
    private float awayYaw;

    public WeeperEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean wantsCrawl() {
        return isAggressive();
    }

    @Override
    protected boolean canBecomeKiller() {
        return false;
    }

    /**
     * Checks both hands against the listed light items.
     */
    private static boolean holdsLight(ServerPlayer player) {
        for (ItemStack stack : new ItemStack[]{player.getMainHandItem(), player.getOffhandItem()}) {
            if (stack.is(Items.TORCH) || stack.is(Items.SOUL_TORCH) || stack.is(Items.LANTERN)
                    || stack.is(Items.SOUL_LANTERN) || stack.is(Items.GLOWSTONE) || stack.is(Items.SHROOMLIGHT)
                    || stack.is(Items.JACK_O_LANTERN) || stack.is(Items.REDSTONE_TORCH)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void serverTick(ServerPlayer player) {
        double distance = distanceTo(player);
        // It never walks on its own.
        getNavigation().stop();
        if (startled < 0) {
            // Sensing mode: stand still, facing away, with the crying ambience.
            awayYaw = Util.yawTowards(player.getX(), player.getZ(), getX(), getZ());
            setYRot(awayYaw);
            yBodyRot = awayYaw;
            setYHeadRot(awayYaw);
            if (--cryCd <= 0) {
                // The next cry comes 160 to 219 ticks later.
                cryCd = 160 + Util.rnd().nextInt(60);
                sound(player, GalneTra.CRYING, 1.0f, (float) Util.range(0.92, 1.04));
            }
            stare = watchedBy(player, 10.0) && Util.canSee(player, getEyePosition(), 15.0) && distance < 16.0 ? stare + 1 : Math.max(0, stare - 1);
            // Sprinting or almost touching: it hears you (a crouching player can sneak up to ~2.5 blocks).
            boolean nearby = distance < (player.isShiftKeyDown() ? 2.5 : player.isSprinting() ? 11.0 : 6.5);
            // A light counts within 9 blocks; for the stare to trigger, the count must pass 80
            // after the decreases.
            if (nearby || (holdsLight(player) && distance < 9.0) || stare > 80) {
                notice(player);
            }
            // When the player is more than 110 blocks away, it leaves.
            if (distance > 110.0) {
                vanish(false);
            }
            return;
        }
        // Startled: the head slowly turns toward the player, then it attacks or jumpscares and vanishes.
        startled++;
        float faceYaw = Util.yawTowards(getX(), getZ(), player.getX(), player.getZ());
        setYRot(awayYaw);
        yBodyRot = awayYaw;
        // The turn goes from 0 to 1 over 26 ticks, so at tick 13 the head has turned halfway.
        float declared = Math.min(1.0f, startled / 26.0f);
        // wrap picks the shorter way round: with awayYaw 10 and faceYaw 350 the difference of 340
        // becomes -20, so the head turns 20 degrees, not 340.
        setYHeadRot(awayYaw + wrap(faceYaw - awayYaw) * declared);
        if (startled == 34) {
            sound(player, GalneTra.DEEP_BREATH, 1.0f, 1.25f);
        }
        // Reached 52 ticks after notice, or 7 ticks after a hit, which sets the counter to 45.
        if (startled >= 52) {
            int stage = HorrorData.stage(player.getUUID());
            if (canKill(player) && stage >= 2) {
                becomeKiller(player);
                life = 2400;
            } else {
                // The mob moves to a spot 1.1 blocks ahead of the player's eyes along their view,
                // at the height of their feet.
                Vec3 spot = player.getEyePosition().add(player.getLookAngle().scale(1.1));
                Compat.setPos(this, spot.x, player.getY(), spot.z, getYRot(), 0.0f);
                face(player);
                sound(player, GalneTra.SCREECH, 1.0f, 1.1f);
                Director.fx(player, Director.FX_JUMPSCARE);
                player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 120, 0, false, false, false));
                // The whisper arrives 30 ticks later, after the mob has already vanished.
                Director.later(player, 30, whispering -> whispering.sendSystemMessage(
                        HorrorEvents.whisperLine("Observer", Texts.pick(Texts.WEEPER))));
                vanish(true);
            }
        }
    }

    /** Startles it: stops the crying for everyone nearby and starts the turn. */
    public void notice(ServerPlayer player) {
        // Returns at once if the mob is already startled, so the sound is stopped once.
        if (startled >= 0) {
            return;
        }
        startled = 0;
        setLeftHanded(true);
        Compat.stopSound(player, GalneTra.CRYING, SoundSource.HOSTILE);
        for (ServerPlayer other : Util.slevel(player).players()) {
            // 4096 is 64 squared, so crying stops for other players within 64 blocks.
            if (other != player && other.distanceToSqr(this) < 4096.0) {
                Compat.stopSound(other, GalneTra.CRYING, SoundSource.HOSTILE);
            }
        }
    }

    @Override
    protected void onHitByPlayer(ServerPlayer player) {
        targetId = player.getUUID();
        if (startled < 0) {
            notice(player);
        }
        // The counter only moves forward: if it is already past 45, it stays where it is.
        startled = Math.max(startled, 45);
    }

    @Override
    protected void killerTick(ServerPlayer player) {
        super.killerTick(player);
        // Every 50 ticks it plays a scream or a cry, half and half, with a low pitch.
        if (tickCount % 50 == 0) {
            sound(player, Util.chance(0.5) ? GalneTra.SCREECH : GalneTra.CRYING, 1.0f, (float) Util.range(0.75, 0.9));
        }
    }

    private static float wrap(float degrees) {
        // Java's % keeps the sign, giving a value between -360 and 360; the two checks bring it to
        // -180 up to but not including 180, so 270 becomes -90 and -270 becomes 90.
        float result = degrees % 360.0f;
        if (result >= 180.0f) {
            result -= 360.0f;
        }
        if (result < -180.0f) {
            result += 360.0f;
        }
        return result;
    }

    @Override
    protected int jumpscareImage() {
        return 4;
    }

    @Override
    protected double killerSpeed() {
        return Config.relentless ? 2.75 : 2.4;
    }

    @Override
    protected float killerDamage() {
        return 9.0f;
    }

    @Override
    protected double killerReach() {
        return 2.6;
    }
}
