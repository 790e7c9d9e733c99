// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** An entity with health, effects and a head that turns on its own. */
public abstract class LivingEntity extends Entity {
    /**
     * Damage and effects live in plain fields here, with no armor, absorption or attribute
     * modifiers as in vanilla.
     */
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private LivingEntity lastHurtByMob;
    private float yHeadRot;
    public float yBodyRot;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.KNOCKBACK_RESISTANCE);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Takes damage on the server, remembering a living attacker; dies at zero health. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        // The whole amount comes off health at once; vanilla first applies invulnerability ticks
        // and armor.
        setHealth(health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (health <= 0) die(source);
        return true;
    }

    /** Counts the kill for a player killer; a dead mob leaves the world. */
    protected void die(DamageSource source) {
        if (source.getEntity() instanceof ServerPlayer killer && killer != this) {
            killer.getStats().increment(killer, Stats.ENTITY_KILLED.get(getType()), 1);
            killer.getStats().increment(killer, Stats.CUSTOM.get(Stats.MOB_KILLS), 1);
        }
        // The entity is discarded at once. Vanilla drops loot first and plays a death animation
        // over several ticks.
        discard();
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public boolean addEffect(MobEffectInstance effect) {
        // A new instance of the same effect replaces the old one. Vanilla merges a stronger or
        // longer instance into the existing one and can refuse the effect.
        effects.put(effect.getEffect().value(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    /** No block that collides between the two eyes. */
    public boolean hasLineOfSight(Entity other) {
        // This stub does no range or same-level check; vanilla returns false beyond 128 blocks or
        // across levels.
        HitResult hit = level().clip(new ClipContext(getEyePosition(), other.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        return hit.getType() == HitResult.Type.MISS;
    }

    @Override
    public void tick() {
        super.tick();
        double dx = getX() - xo, dz = getZ() - zo;
        walkAnimation.update((float) Math.sqrt(dx * dx + dz * dz));
        if (!level().isClientSide()) effects.values().removeIf(e -> !e.tick());
    }
}
