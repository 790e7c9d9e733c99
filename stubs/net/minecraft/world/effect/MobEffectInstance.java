// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on one entity, with the ticks it has left. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier,
                             boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public String toString() {
        return effect.value().name() + (amplifier > 0 ? " " + (amplifier + 1) : "") + ", " + duration + " ticks";
    }
}
