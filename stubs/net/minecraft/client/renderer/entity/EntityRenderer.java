// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Draws one kind of entity: copies it into a render state, then submits from that state. */
public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** Packed light of a fully lit spot (the stand-in has no light engine). */
    public static final int FULL_BRIGHT = 0xF000F0;
    /** Overlay with no hurt tint. */
    public static final int NO_OVERLAY = 0;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {}

    public abstract S createRenderState();

    /** Fills the state's position (between last tick and now) and age. */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = entity.xo + (entity.getX() - entity.xo) * partialTick;
        state.y = entity.yo + (entity.getY() - entity.yo) * partialTick;
        state.z = entity.zo + (entity.getZ() - entity.zo) * partialTick;
        state.ageInTicks = entity.tickCount + partialTick;
    }

    /** The box that must be in view for the entity to be drawn. */
    protected AABB getBoundingBoxForCulling(T entity, float partialTick) {
        return entity.getBoundingBox();
    }

    /** Whether the culling box meets the view box; a null view culls nothing. */
    public boolean shouldRender(T entity, AABB view, float partialTick) {
        return view == null || getBoundingBoxForCulling(entity, partialTick).intersects(view);
    }

    /** Submits what to draw for the state; the base draws nothing. */
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector) {}
}
