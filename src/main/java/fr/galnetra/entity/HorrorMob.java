/*
 * Base for entities the Director spawns. Each server tick it resolves the target player and
 * restores full health, so ordinary damage never kills it. It then sends control either to the
 * killer chase (hunt with per-subclass speed, damage and reach) or to the subclass's serverTick. A
 * non-killer is promoted to killer when the player is killable, at stage 3 or more, and closer
 * than approachRange. It is removed when its life runs out, when it loses its target, or through
 * the hit and kill reactions.
 */
package fr.galnetra.entity;

import fr.galnetra.Compat;
import fr.galnetra.Config;
import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.Glitch;
import fr.galnetra.HorrorData;
import fr.galnetra.HorrorEvents;
import fr.galnetra.Texts;
import fr.galnetra.Tracker;
import fr.galnetra.Util;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Base des entites pilotees par le Directeur. */
public abstract class HorrorMob extends PathfinderMob {
    /** Vrai seulement si le Directeur l'a fait naitre ; sinon l'entite est retiree. */
    public boolean fromDirector;
    /**
     * Resolved through Director.find in target(); while it is null the entity counts as having no
     * target.
     */
    public UUID targetId;
    /**
     * life counts down one per tick, but only while the entity is not a killer, so 900 gives 45
     * seconds.
     */
    public int life = 900, mode; // mode : convention par sous-classe
    /**
     * seenTicks is left to subclasses to count. attackCd is the strike cooldown in ticks: strike
     * sets it to 25 and tick lowers it by one.
     */
    protected int seenTicks, attackCd;
    /**
     * Client-side crawl pose blend, from 0 (upright) to 1 (crawling); crawlO holds the previous
     * tick's value for interpolation.
     */
    public float crawl, crawlO;
    /** Vrai : il chasse et tue. Faux : il suit son comportement propre. */
    public boolean killer;
    /**
     * lost counts the ticks a killer spends with no victim. bash grows by 5 per obstacle check.
     * lastX, lastZ and stuckTicks sample movement every 20 ticks.
     */
    private int lost, bash; private double lastX, lastZ; private int stuckTicks;

    /**
     * Vanilla sounds are muted; its own sounds go only to the target through sound(). It is also
     * kept from despawning.
     */
    protected HorrorMob(EntityType<? extends PathfinderMob> t, Level l) {
        super(t, l);
        this.setSilent(true); this.setPersistenceRequired();
    }

    /**
     * speed is the only per-type value. A follow range of 96 lets navigation path to far targets.
     */
    public static AttributeSupplier.Builder attributes(double speed) {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 300).add(Attributes.MOVEMENT_SPEED, speed)
                .add(Attributes.FOLLOW_RANGE, 96).add(Attributes.ATTACK_DAMAGE, 5)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    /**
     * With no goals, all movement and attacks come from the server branch of tick.
     */
    @Override protected void registerGoals() { /* la boucle serveur pilote tout */ }
    @Override public boolean removeWhenFarAway(double d) { return false; }
    @Override public boolean isPushable() { return false; }
    /**
     * The culling box is larger than the hitbox, so the model keeps rendering when it reaches past
     * it.
     */
    @Override public AABB getBoundingBoxForCulling() { return getBoundingBox().inflate(1.5, 2.5, 1.5); }

    /** L'entite rampe tant qu'elle est agressive. */
    protected boolean wantsCrawl() { return isAggressive(); }
    /**
     * True when a solid block sits 2 or 3 blocks above its feet.
     */
    protected boolean lowCeiling() {
        BlockPos b = blockPosition();
        return Util.solid(level(), b.above(2)) || Util.solid(level(), b.above(3));
    }
    /**
     * Interpolates by partial tick, e.g. crawlO 0.2, crawl 0.34, pt 0.5 gives 0.27.
     */
    public float crawl(float pt) { return crawlO + (crawl - crawlO) * pt; }

    @Override
    public void tick() {
        super.tick();
        if (Compat.isClient(level())) {
            // Closes 18% of the remaining gap each tick, e.g. 0 to 0.18 to 0.3276 when crawling
            // begins.
            crawlO = crawl; crawl += ((wantsCrawl() ? 1f : 0f) - crawl) * 0.18f; // lissage de la bascule
            return;
        }
        if (!fromDirector) { discard(); return; } // seules les entites nees du Directeur restent
        ServerPlayer p = target();

        // A killer never vanishes from the target check below. It goes only after 600 ticks with
        // no victim or once its victim dies.
        if (killer) {
            if (p != null && !p.isAlive()) { killed(p); return; }
            // If the target has left, changed dimension or become unkillable, it switches to the
            // nearest killable player within 64 blocks.
            if (p == null || p.level() != level() || !canKill(p)) {
                ServerPlayer v = nearestVictim(64);
                if (v == null) { if (++lost > 600) vanish(false); return; }
                targetId = v.getUUID(); p = v;
            }
            lost = 0;
        } else if (p == null || !p.isAlive() || p.level() != level() || p.isSpectator() || distanceTo(p) > 140) {
            vanish(false); return;
        }

        if (attackCd > 0) attackCd--;
        // The attacker is read before health is restored. Any damage is undone every tick, so only
        // a single lethal hit could kill it.
        if (getHealth() < getMaxHealth()) {
            LivingEntity attacker = getLastHurtByMob();
            setHealth(getMaxHealth()); // insensible
            if (attacker instanceof ServerPlayer pl) {
                Tracker.angerFromHit(pl);
                // A killer does not react through onHitByPlayer. It retargets whoever hit it and
                // growls.
                if (killer) { targetId = pl.getUUID(); sound(pl, GalneTra.GROWL, 1f, 0.6f); return; }
                // onHitByPlayer may discard the entity, so the tick stops here when it has.
                onHitByPlayer(pl); if (isRemoved()) return;
            } else if (attacker instanceof Player) {
                onHitByPlayer(p); if (isRemoved()) return;
            }
        }
        // Returning here keeps life from counting down, so killers do not expire by age.
        if (killer) { killerTick(p); return; }

        if (canBecomeKiller() && canKill(p) && HorrorData.stage(p.getUUID()) >= 3
                && distanceTo(p) < approachRange()) { becomeKiller(p); return; }

        // Also removes it when it falls more than 60 blocks below the player.
        if (--life <= 0 || getY() < p.getY() - 60) { vanish(false); return; }
        serverTick(p);
    }

    /**
     * Subclasses override these defaults; killerTick and the promotion check read them.
     */
    protected boolean canBecomeKiller() { return true; }
    protected double approachRange() { return 9; }
    protected double killerSpeed() { return 2.1; }
    protected float killerDamage() { return 7; }
    protected double killerReach() { return 2.5; }
    protected boolean killerPounce() { return true; }

    /**
     * With Config.relentless off, no one is killable: promotion never happens, and an existing
     * killer finds no victim and vanishes after 600 ticks.
     */
    protected boolean canKill(ServerPlayer p) {
        return Config.relentless && p.isAlive() && !p.isSpectator() && !p.isCreative()
                && level().getDifficulty() != Difficulty.PEACEFUL;
    }

    /**
     * Compares squared distances, so a range of 64 allows up to 4096. On a tie the first player
     * found stays.
     */
    private ServerPlayer nearestVictim(double range) {
        ServerPlayer best = null; double bd = range * range;
        for (ServerPlayer p : Util.slevel(this).players()) {
            if (!canKill(p)) continue;
            double d = p.distanceToSqr(this); if (d < bd) { bd = d; best = p; }
        }
        return best;
    }

    /** Il te chasse. Plus de derobade. */
    public void becomeKiller(ServerPlayer p) {
        // Idempotent: a second call makes no sound and sends no message.
        if (killer) return;
        killer = true; targetId = p.getUUID(); setAggressive(true);
        sound(p, GalneTra.SCREAM, 1f, (float) Util.range(0.6, 0.8));
        Director.fx(p, Director.FX_GLITCH);
        if (Util.chance(0.6)) p.sendSystemMessage(Component.literal("RUN.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    /**
     * hunt runs every tick. Footstep-type sounds play every 10 ticks and a growl or breath every
     * 60.
     */
    protected void killerTick(ServerPlayer p) {
        hunt(p, killerSpeed(), killerDamage(), killerReach(), killerPounce());
        if (tickCount % 10 == 0) sound(p, isAggressive() && killerPounce() ? GalneTra.SKITTER : GalneTra.STEPS, 1f, (float) Util.range(0.8, 1.1));
        if (tickCount % 60 == 0) sound(p, Util.chance(0.5) ? GalneTra.GROWL : GalneTra.DEEP_BREATH, 1f, 0.8f);
    }

    /**
     * A chat whisper to the dead player, then a vanish with smoke and the burst effects.
     */
    private void killed(ServerPlayer p) {
        p.sendSystemMessage(HorrorEvents.whisperLine("Observer", Texts.pick(Texts.KILLED)));
        vanish(true);
    }

    /**
     * Only called for a non-killer whose target passed every check in tick.
     */
    protected abstract void serverTick(ServerPlayer p);

    /**
     * By default a hit makes it scream and vanish with a burst.
     */
    protected void onHitByPlayer(ServerPlayer p) { sound(p, GalneTra.SCREAM, 1f, 0.8f); vanish(true); }

    public ServerPlayer target() {
        return targetId != null && level() instanceof ServerLevel sl ? Director.find(targetId) : null;
    }

    /**
     * The burst adds 25 smoke particles and a vanish sound to the target. With worldTampering on,
     * it also calls Glitch.corrupt below it with 60 to 119. discard happens either way.
     */
    public void vanish(boolean burst) {
        if (burst && level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 1, getZ(), 25, 0.25, 0.6, 0.25, 0.02);
            if (Config.worldTampering) Glitch.corrupt(sl, blockPosition().below(), 60 + Util.rnd().nextInt(60));
            ServerPlayer p = target();
            if (p != null) Compat.playerSound(p, GalneTra.VANISH, SoundSource.HOSTILE, getX(), getY() + 1, getZ(), 0.8f, 1f);
        }
        discard();
    }

    // ---- helpers ----

    protected void sound(ServerPlayer p, SoundEvent s, float v, float pitch) {
        Compat.playerSound(p, s, SoundSource.HOSTILE, getX(), getEyeY(), getZ(), v, pitch);
    }

    /**
     * Snaps body, head and view to the player at once, with no turning over time.
     */
    protected void face(ServerPlayer p) {
        float yaw = Util.yawTowards(getX(), getZ(), p.getX(), p.getZ());
        setYRot(yaw); setYHeadRot(yaw); yBodyRot = yaw;
        setXRot(Util.pitchTowards(getEyePosition(), p.getEyePosition()));
    }

    protected boolean watchedBy(ServerPlayer p, double angle) { return Util.isLookingAt(p, this, angle); }

    /**
     * Ignored while on cooldown. Darkness lasts 20 ticks per second given, and the Compat slowness
     * effect is added on every strike.
     */
    protected void strike(ServerPlayer p, float dmg, int darknessSec) {
        if (attackCd > 0) return;
        attackCd = 25; face(p); Compat.hurt(p, this, dmg);
        sound(p, GalneTra.SCREAM, 1f, (float) Util.range(0.75, 1.0));
        if (darknessSec > 0) p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 20 * darknessSec, 0, false, false, false));
        p.addEffect(Compat.slowness(40, 1));
    }

    /** Poursuite au sol : il casse les obstacles et peut bondir sur sa cible. */
    protected void hunt(ServerPlayer p, double speed, float dmg, double reach, boolean pounce) {
        // Repathing every 3 ticks rather than every tick limits pathfinding work.
        double d = distanceTo(p);
        if (tickCount % 3 == 0) getNavigation().moveTo(p, speed);
        getLookControl().setLookAt(p, 60, 60);
        if (d <= reach && attackCd <= 0 && hasLineOfSight(p)) strike(p, dmg, 3);
        // The pounce needs the ground, a distance of 3 to 7.5 blocks and line of sight, and is
        // tried only every 25th tick. It launches 1.15 horizontally toward the player and 0.42 up.
        if (pounce && onGround() && d > 3 && d < 7.5 && tickCount % 25 == 0 && hasLineOfSight(p)) {
            Vec3 v = p.position().subtract(position()).normalize();
            setDeltaMovement(v.x * 1.15, 0.42, v.z * 1.15);
            sound(p, GalneTra.GROWL, 1f, 1.2f);
        }
        // Obstacles : portes, trappes, portillons, feuillages et vitres a sa place ou devant lui
        breakObstacles(p);
        if (tickCount % 20 == 0) {
            // Measures horizontal Manhattan movement. Under 0.6 blocks while farther than reach+1
            // adds 20, so the fifth stuck sample (100) passes the limit of 80.
            double moved = Math.abs(getX() - lastX) + Math.abs(getZ() - lastZ);
            lastX = getX(); lastZ = getZ();
            stuckTicks = moved < 0.6 && d > reach + 1 ? stuckTicks + 20 : 0;
        }
        boolean seen = Util.canSee(p, getEyePosition(), 60);
        // It relocates only when the player cannot see it, to a spot Util.findSpot picks around
        // the player. stuckTicks resets only if a spot is found.
        if ((d > 40 || stuckTicks > 80) && !seen) {
            BlockPos spot = Util.findSpot(p, 8, 14, 110, 180, false, 30);
            if (spot != null) { Compat.setPos(this, spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, getYRot(), 0); stuckTicks = 0; sound(p, GalneTra.SKITTER, 1f, 0.8f); }
        }
    }

    private void breakObstacles(ServerPlayer p) {
        // Runs every 5 ticks. It checks its own block and then the block ahead, at heights 0 to 2,
        // and takes the first match.
        if (!Config.destructive || tickCount % 5 != 0) return;
        BlockPos ahead = blockPosition().relative(getDirection()), hit = null;
        // Cherche un bloc cassable a sa place ou juste devant, jusqu'a deux blocs de haut
        for (int h = 0; h <= 2 && hit == null; h++)
            for (BlockPos b : new BlockPos[]{ blockPosition().above(h), ahead.above(h) })
                if (breakable(level().getBlockState(b))) { hit = b; break; }
        if (hit == null) { bash = 0; return; }
        // Knocks on every second check. At 35, after 7 checks or 35 ticks in a row, it breaks the
        // block and the breakable block above it, such as a door's upper half.
        bash += 5;
        if (bash % 10 == 0) Compat.playerSound(p, GalneTra.KNOCK_FRANTIC, SoundSource.HOSTILE, hit.getX()+0.5, hit.getY()+0.5, hit.getZ()+0.5, 1f, 0.7f);
        if (bash >= 35) {
            level().destroyBlock(hit, true, this);
            if (breakable(level().getBlockState(hit.above()))) level().destroyBlock(hit.above(), true, this);
            bash = 0;
        }
    }

    /**
     * Soft barriers only: wooden doors and trapdoors, fence gates, leaves, glass panes and blocks
     * tagged impermeable (glass).
     */
    protected static boolean breakable(BlockState st) {
        return st.is(BlockTags.WOODEN_DOORS) || st.is(BlockTags.WOODEN_TRAPDOORS) || st.is(BlockTags.FENCE_GATES)
                || st.is(BlockTags.LEAVES) || st.is(BlockTags.IMPERMEABLE) || st.is(Blocks.GLASS_PANE);
    }

    /** Saut court et silencieux vers le joueur. Retourne true si on a bouge. */
    protected boolean hopToward(ServerPlayer p, double min, double max, double keep) {
        Vec3 to = p.position().subtract(position());
        double len = to.length();
        // Hops a random length from min to max, capped so it stays keep blocks away. For example,
        // len 3 and keep 2 allow at most 1. At keep or closer the result is 0.4 or less, so it
        // stays put.
        double dist = Math.min(len - keep, Util.range(min, max));
        if (dist <= 0.4) return false;
        BlockPos target = BlockPos.containing(position().add(to.scale(dist / len)));
        // Tries the target column from 2 above down to 3 below and lands on the first standable
        // block.
        for (int dy = 2; dy >= -3; dy--) {
            BlockPos s = target.offset(0, dy, 0);
            if (Util.standable(level(), s)) { Compat.setPos(this, s.getX() + 0.5, s.getY(), s.getZ() + 0.5, getYRot(), 0); return true; }
        }
        return false;
    }
}
