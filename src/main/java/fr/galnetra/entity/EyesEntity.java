/*
 * Stares at the target player from afar and removes itself, with no smoke or block corruption,
 * once the player comes within 7 blocks or has watched it for more than 50 ticks. It never becomes
 * a killer.
 */
package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.GalneTra;
import fr.galnetra.Util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Des yeux qui te fixent de loin ; ils disparaissent si tu approches ou les regardes trop longtemps. */
public class EyesEntity extends HorrorMob {
    public EyesEntity(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); }
    @Override public boolean isPickable() { return false; }

    @Override
    protected void serverTick(ServerPlayer p) {
        face(p);
        double d = distanceTo(p);
        // Nothing in this class resets seenTicks, so separate glances add up toward the 50-tick
        // limit.
        if (watchedBy(p, 12)) seenTicks++;
        if (d < 7 || seenTicks > 50) {
            // A 30% chance of a quiet, high whisper at eye height just before it goes.
            if (Util.chance(0.3)) Compat.playerSound(p, GalneTra.WHISPER, SoundSource.HOSTILE, getX(), getEyeY(), getZ(), 0.5f, 1.2f);
            vanish(false);
        }
    }

    @Override protected boolean canBecomeKiller() { return false; }
}
