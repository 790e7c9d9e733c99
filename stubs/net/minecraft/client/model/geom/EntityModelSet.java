// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions of the game and the mods, baked into fresh part trees on demand. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> layers) {
        this.layers = Map.copyOf(layers);
    }

    /**
     * The game's player layer plus every layer registered so far through
     * {@link ModelLayerRegistry}; each provider is called once, here.
     */
    public static EntityModelSet create() {
        Map<ModelLayerLocation, LayerDefinition> all = new LinkedHashMap<>();
        all.put(ModelLayers.PLAYER, LayerDefinition.create(HumanoidModel.createMesh(), 64, 64));
        ModelLayerRegistry.providers().forEach((loc, provider) -> all.put(loc, provider.createModelData()));
        return new EntityModelSet(all);
    }

    /** A new part tree for the layer; throws {@link IllegalArgumentException} for an unknown one. */
    public ModelPart bakeLayer(ModelLayerLocation loc) {
        LayerDefinition def = layers.get(loc);
        if (def == null) throw new IllegalArgumentException("No model for layer " + loc);
        return def.bakeRoot();
    }
}
