// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning flash; it lasts a few ticks. */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** The stand-in's bolts never hurt or burn anything. */
    public void setVisualOnly(boolean visualOnly) {}

    @Override
    public void tick() {
        super.tick();
        if (tickCount > 8) discard();
    }
}
