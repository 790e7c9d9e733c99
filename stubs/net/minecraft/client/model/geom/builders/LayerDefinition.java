// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh with the size of the texture it is laid out on. */
public record LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {

    public static LayerDefinition create(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    /** A fresh part tree, children found by name. */
    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
