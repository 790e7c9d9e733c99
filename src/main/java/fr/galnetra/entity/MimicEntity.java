/*
 * At 3.4 blocks or less it screams and gives darkness, or at stage 5+ sometimes strikes, then
 * vanishes with a burst. While the player looks at it, it freezes and counts seenTicks. Otherwise
 * it hops toward the player through blind spots. As a killer it is promoted at 6 blocks and hunts
 * with lower damage and reach.
 */
package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Le Mimic : se fige quand tu le regardes, bouge dans tes angles morts, et finit par surgir pour crier dans ton oreille. Agent du Directeur. */
public class MimicEntity extends HorrorMob {
    private int hopTimer;

    public MimicEntity(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); }

    @Override
    protected void serverTick(ServerPlayer p) {
        face(p);
        double d = distanceTo(p);

        if (d < 3.4) {
            if (HorrorData.stage(p.getUUID()) >= 5 && Util.chance(0.4)) { strike(p, 5, 4); } // coup porte aux stades avances
            else { sound(p, GalneTra.SCREAM, 1f, 1.15f); p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0, false, false, false)); }
            vanish(true);
            return;
        }

        boolean seen = watchedBy(p, 50);
        // Confusion sonore : il imite par moments des bruits de joueur
        if (tickCount % 60 == 30 && Util.chance(0.45)) {
            Object[] fx = { SoundEvents.PLAYER_HURT, SoundEvents.GENERIC_EAT, SoundEvents.PLAYER_BURP,
                    SoundEvents.PLAYER_BREATH, SoundEvents.ARMOR_EQUIP_IRON, SoundEvents.WOODEN_DOOR_OPEN };
            Compat.playerSound(p, Util.sfx(fx[Util.rnd().nextInt(fx.length)]), SoundSource.PLAYERS, getX(), getY()+1, getZ(), 0.8f, 1f);
        }
        if (seen) {
            seenTicks++; hopTimer = 0;
            if (seenTicks == 60) sound(p, GalneTra.WHISPER, 0.7f, 0.6f);
            // After 120 watched ticks it has a 2% chance each tick to vanish.
            if (seenTicks > 120 && Util.chance(0.02)) vanish(true);
            return;
        }
        // Being seen resets hopTimer, so a hop needs 16 unseen ticks in a row. It then lands 1.5
        // to 3.2 blocks closer but no nearer than 2.
        if (++hopTimer >= 16) { hopTimer = 0; hopToward(p, 1.5, 3.2, 2.0); }
    }

    @Override protected double approachRange() { return 6; }
    @Override protected double killerSpeed() { return 2.0; }
    @Override protected float killerDamage() { return 5; }
    @Override protected double killerReach() { return 2.3; }
}
