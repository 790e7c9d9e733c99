// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/** A baked part tree that is posed for a render state of type S. */
public abstract class Model<S> {
    protected final ModelPart root;
    private final List<ModelPart> allParts;

    protected Model(ModelPart root) {
        this.root = root;
        this.allParts = List.copyOf(root.getAllParts());
    }

    public final ModelPart root() {
        return root;
    }

    /** Puts every part back to its baked pose. */
    public final void resetPose() {
        for (ModelPart part : allParts) part.resetPose();
    }
}
