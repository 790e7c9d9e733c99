// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Which renderer each entity type gets. */
public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    /** Binds the type to the provider; a later call for the same type replaces it. */
    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        Objects.requireNonNull(type, "entity type is not registered yet");
        PROVIDERS.put(type, provider);
    }

    /** The provider registered for the type, or null. */
    public static EntityRendererProvider<?> get(EntityType<?> type) {
        return PROVIDERS.get(type);
    }

    private EntityRendererRegistry() {}
}
