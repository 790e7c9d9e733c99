package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.HorrorData;
import fr.galnetra.Texts;
import fr.galnetra.Tracker;
import fr.galnetra.Util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Il t'appelle de loin avec des voix imitees ; s'il est trop pres ou fixe trop longtemps, il se met a courir droit sur toi. */
public class CallerEntity extends HorrorMob {
    /**
     * Mode values for this entity; a new one starts at LURE because the inherited mode field
     * defaults to 0.
     */
    public static final int LURE = 0, CHASE = 1;
    private int nextCall = 60, stare;

    public CallerEntity(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); }

    @Override protected boolean wantsCrawl() { return false; }

    @Override
    protected void serverTick(ServerPlayer p) {
        double d = distanceTo(p);
        int stage = HorrorData.stage(p.getUUID());

        if (mode == CHASE) {
            // Chase uses speed 2.05, or 2.3 once the hunt flag is set or stage is 5 or more.
            // Damage is 9 from stage 5 on, otherwise 7. Reach is 3.6, with no pounce.
            hunt(p, !Tracker.ctx(p).hunt && stage < 5 ? 2.05 : 2.3, stage >= 5 ? 9f : 7f, 3.6, false);
            if (tickCount % 11 == 0) Compat.playerSound(p, GalneTra.STEPS, SoundSource.HOSTILE, getX(), getY(), getZ(), 1f, 0.55f);
            if (tickCount % 70 == 0) sound(p, GalneTra.SCREAM, 1f, 0.55f);
            return;
        }

        // Mode LURE : il reste sur place, tourne la tete vers toi et compte le temps ou tu le fixes.
        getNavigation().stop();
        setYHeadRot(Util.yawTowards(getX(), getZ(), p.getX(), p.getZ()));
        boolean seen = watchedBy(p, 12);
        int vis = seen && Util.canSee(p, getEyePosition(), 15) ? 1 : 0;
        // Stare rises by one for each tick it is seen and in sight, and falls by one otherwise,
        // never below 0. Looking away for 10 ticks undoes 10 ticks of staring, so more than 50 net
        // ticks are needed.
        stare = vis == 1 ? stare + 1 : Math.max(0, stare - 1);
        // Trop pres, ou fixe trop longtemps : il passe en chasse.
        if (d < 16 || (stare > 50 && d < 34)) {
            // Trop tot dans la progression : il hurle au loin et disparait.
            if (stage < 3 && !Tracker.ctx(p).hunt) {
                sound(p, GalneTra.DISTANT_SCREAM, 1f, 0.7f);
                vanish(false);
                return;
            }
            // The base tick may already have made it a killer at stage 3 or more within
            // approachRange; this path covers the rest.
            startChase(p);
            return;
        }
        if (--nextCall <= 0) {
            // Delay before the next call: 20 * (6..11) gives 120 to 220 ticks.
            nextCall = 20 * (6 + Util.rnd().nextInt(6));
            call(p);
            // Hors de vue et loin : il se replace un peu plus pres pour continuer a t'appeler.
            if (vis == 0 && d > 26 && Util.chance(0.50)) {
                // Relocation ring is derived from the current distance. At d=40 it is 31 to 37
                // blocks; at d=27 it is 18 to 24, held by the floors.
                BlockPos s = Util.findSpot(p, Math.max(18, d - 9), Math.max(22, d - 3), 60, 180, false, 25);
                if (s != null) Compat.setPos(this, s.getX()+0.5, s.getY(), s.getZ()+0.5, getYRot(), 0);
            }
        }
    }

    /** Sa spécialité : le leurre. */
    private void call(ServerPlayer p) {
        // Le pool des voix imitees.
        Object[] pool = { SoundEvents.VILLAGER_HURT, SoundEvents.VILLAGER_NO, SoundEvents.PLAYER_HURT,
                SoundEvents.PLAYER_BREATH, SoundEvents.GENERIC_EAT, SoundEvents.WOODEN_DOOR_OPEN,
                SoundEvents.ARMOR_EQUIP_IRON, SoundEvents.VILLAGER_AMBIENT };
        double r = Util.rnd().nextDouble();
        if (r < 0.55) {
            Compat.playerSound(p, Util.sfx(pool[Util.rnd().nextInt(pool.length)]), SoundSource.NEUTRAL, getX(), getEyeY(), getZ(), 1f, (float) Util.range(0.75, 0.95));
        } else if (r < 0.80) {
            sound(p, GalneTra.WHISPER, 1f, 0.75f);
        } else {
            // Message de tchat bidon : un vrai pseudo de joueur si d'autres sont la, sinon le tien.
            List<String> others = new ArrayList<>();
            for (ServerPlayer sp : Util.slevel(p).getServer().getPlayerList().getPlayers())
                if (sp != p) others.add(sp.getName().getString());
            // When the player is alone, the fake line uses their own name and is shown grey
            // instead of white.
            String liar = others.isEmpty() ? p.getName().getString() : others.get(Util.rnd().nextInt(others.size()));
            p.sendSystemMessage(Component.literal("<" + liar + "> " + Texts.fill(Texts.pick(Texts.CALLER_LINES), p.getName().getString(), 0))
                    .withStyle(others.isEmpty() ? ChatFormatting.GRAY : ChatFormatting.WHITE));
        }
    }

    public void startChase(ServerPlayer p) {
        // Repeated calls do nothing, so life is not reset and the scream does not replay.
        if (mode == CHASE) return;
        // Life becomes at least 800 ticks when hunting, else 560; it is never shortened.
        mode = CHASE; life = Math.max(life, 20 * (Tracker.ctx(p).hunt ? 40 : 28));
        setAggressive(true); sound(p, GalneTra.SCREAM, 1f, 0.5f); Director.fx(p, Director.FX_STATIC);
        p.sendSystemMessage(Component.literal("RUN.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    /**
     * Mode is reset to LURE first so startChase does not return early. A hit during a chase
     * therefore replays the scream and retargets the hitter.
     */
    @Override protected void onHitByPlayer(ServerPlayer p) { targetId = p.getUUID(); mode = LURE; startChase(p); }
    /**
     * This also sets the base class distance for turning killer, the same 16 that starts a chase.
     */
    @Override protected double approachRange() { return 16; }
    @Override protected double killerSpeed() { return 2.2; }
    @Override protected float killerDamage() { return 8; }
    @Override protected double killerReach() { return 3.6; }
    @Override protected boolean killerPounce() { return false; }
}
