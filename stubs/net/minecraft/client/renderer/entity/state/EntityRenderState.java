// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity.state;

/** What a renderer needs of an entity for one frame, copied out of it. */
public class EntityRenderState {
    public double x, y, z;
    /** Ticks lived plus the partial tick. */
    public float ageInTicks;
}
