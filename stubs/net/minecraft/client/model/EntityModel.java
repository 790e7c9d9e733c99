// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** A model for an entity, posed from its render state each frame. */
public abstract class EntityModel<S extends EntityRenderState> extends Model<S> {

    protected EntityModel(ModelPart root) {
        super(root);
    }

    /** Resets every part to its baked pose; subclasses pose from there. */
    public void setupAnim(S state) {
        resetPose();
    }
}
