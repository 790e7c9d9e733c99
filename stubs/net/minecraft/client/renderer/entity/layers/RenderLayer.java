// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Something drawn over an entity after its model, such as glowing eyes. */
public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
    private final RenderLayerParent<S, M> renderer;

    public RenderLayer(RenderLayerParent<S, M> renderer) {
        this.renderer = renderer;
    }

    /** The parent renderer's model, already posed for this frame. */
    public M getParentModel() {
        return renderer.getModel();
    }

    /** Submits the layer; yRot and xRot are the head's yaw (relative to the body) and pitch. */
    public abstract void submit(PoseStack pose, SubmitNodeCollector collector, int light, S state,
            float yRot, float xRot);

    /**
     * Submits the model again with another cut-out texture and a tint. The stand-in keeps
     * submissions in call order, so order is not used.
     */
    protected static <S extends LivingEntityRenderState> void renderColoredCutoutModel(EntityModel<? super S> model,
            Identifier texture, PoseStack pose, SubmitNodeCollector collector, int light, S state, int color, int order) {
        collector.submitModel(model, state, pose, RenderTypes.entityCutoutNoCull(texture), light,
                EntityRenderer.NO_OVERLAY, color);
    }
}
