// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/** Names one baked model layer, such as galnetra:observer / "main". */
public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
