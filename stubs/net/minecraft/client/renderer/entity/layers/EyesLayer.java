// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

/** The parent model again, with a glowing render type, at full brightness. */
public abstract class EyesLayer<S extends EntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

    public EyesLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    public abstract RenderType renderType();

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        collector.submitModel(getParentModel(), state, pose, renderType(), EntityRenderer.FULL_BRIGHT,
                EntityRenderer.NO_OVERLAY, -1);
    }
}
