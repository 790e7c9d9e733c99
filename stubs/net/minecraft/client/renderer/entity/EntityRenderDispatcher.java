// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;

/** Finds each entity's renderer and has it submit the entity. */
public class EntityRenderDispatcher {
    private final Minecraft mc;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private EntityModelSet modelSet;

    public EntityRenderDispatcher(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * The layers the renderers bake from; built at first use, so it holds every layer
     * registered before the first entity is drawn.
     */
    public EntityModelSet getModelSet() {
        if (modelSet == null) modelSet = EntityModelSet.create();
        return modelSet;
    }

    /** The entity type's renderer, made on first use; null when none is registered. */
    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        EntityType<?> type = entity.getType();
        EntityRenderer<?, ?> renderer = renderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = EntityRendererRegistry.get(type);
            if (provider == null) return null;
            renderer = provider.create(new EntityRendererProvider.Context(getModelSet()));
            renderers.put(type, renderer);
        }
        return renderer;
    }

    /**
     * Submits the entity if it has a renderer and is in view, then checks that each texture it
     * used exists (a missing one is reported). Returns whether it was submitted.
     */
    public boolean submit(Entity entity, float partialTick, AABB view, SubmitNodeCollector collector) {
        EntityRenderer<?, ?> renderer = getRenderer(entity);
        if (renderer == null) return false;
        List<RenderType> used = new ArrayList<>();
        SubmitNodeCollector watching = new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type,
                    int light, int overlay, int color) {
                used.add(type);
                collector.submitModel(model, state, pose, type, light, overlay, color);
            }
        };
        boolean rendered = submitWith(renderer, entity, partialTick, view, watching);
        for (RenderType type : used) mc.getTextureManager().exists(type.texture());
        return rendered;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity, S extends EntityRenderState> boolean submitWith(EntityRenderer<T, S> renderer,
            Entity entity, float partialTick, AABB view, SubmitNodeCollector collector) {
        T e = (T) entity;
        if (!renderer.shouldRender(e, view, partialTick)) return false;
        S state = renderer.createRenderState();
        renderer.extractRenderState(e, state, partialTick);
        renderer.submit(state, new PoseStack(), collector);
        return true;
    }
}
