// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));
    public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));

    private MobEffects() {}
}
