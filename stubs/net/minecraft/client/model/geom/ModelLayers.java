// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** The game's own layers that the mod uses. */
public final class ModelLayers {
    public static final ModelLayerLocation PLAYER =
            new ModelLayerLocation(Identifier.withDefaultNamespace("player"), "main");

    private ModelLayers() {}
}
