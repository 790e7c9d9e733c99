/*
 * Sets up the server side: it registers the sounds, the glitch block and six entity types, then
 * sends server events to Director and Grass. Registered objects go into static fields on GalneTra,
 * and the entities and Director read them from there. The steps run in a fixed order: sounds
 * first, then the block, the entity types and their default attributes, then the network setup and
 * event listeners, and GalneTra.commonInit last, once every field is set.
 */
package fr.galnetra.platform;

import fr.galnetra.Director;
import fr.galnetra.GalneTra;
import fr.galnetra.Grass;
import fr.galnetra.Net;
import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.EyesEntity;
import fr.galnetra.entity.HorrorMob;
import fr.galnetra.entity.MimicEntity;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.PeekerEntity;
import fr.galnetra.entity.StalkerEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The server half on Fabric: registry, world events, commands. */
public class FabricMod implements ModInitializer {

    /**
     * Every id this mod registers is in the "galnetra" namespace.
     */
    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("galnetra", path);
    }

    /**
     * Builds an entity type in the MISC category with the given width and height in blocks. noSave
     * means these entities are not written out with the world, so they do not come back after a
     * reload. They take no fire damage and are tracked by clients within 10 chunks. One key serves
     * for both build and register, so the type's id and its registry entry match.
     */
    static <T extends Entity> EntityType<T> entity(String path, EntityType.EntityFactory<T> factory,
                                                   float w, float h) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, id(path));
        EntityType<T> type = EntityType.Builder.of(factory, MobCategory.MISC)
                .sized(w, h).noSave().fireImmune().clientTrackingRange(10).build(key);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, type);
    }

    @Override
    public void onInitialize() {
        // Each sound is registered and handed to GalneTra before anything below runs, so the
        // entities and Director find them already set.
        for (String name : GalneTra.SOUND_NAMES) {
            // The same id names both the registry entry and the sound event's location.
            Identifier sid = id(name);
            GalneTra.setSound(name, Registry.register(BuiltInRegistries.SOUND_EVENT, sid,
                    SoundEvent.createVariableRangeEvent(sid)));
        }
        // The key set on the properties uses the same id as the registration. The block breaks
        // with strength 0.4, drops nothing, and gives light level 3 in every state.
        GalneTra.GLITCH = Registry.register(BuiltInRegistries.BLOCK, id("glitch"),
                new Block(BlockBehaviour.Properties.of()
                        .setId(ResourceKey.create(Registries.BLOCK, id("glitch")))
                        .strength(0.4f).noLootTable().lightLevel(s -> 3)));

        GalneTra.OBSERVER = entity("observer", ObserverEntity::new, 0.9f, 2.9f);
        GalneTra.STALKER = entity("stalker", StalkerEntity::new, 0.9f, 1.95f);
        GalneTra.MIMIC = entity("mimic", MimicEntity::new, 0.8f, 2.9f);
        GalneTra.EYES = entity("eyes", EyesEntity::new, 0.6f, 1.8f);
        GalneTra.CALLER = entity("caller", CallerEntity::new, 0.9f, 2.9f);
        GalneTra.PEEKER = entity("peeker", PeekerEntity::new, 0.6f, 1.9f);
        // Each type gets default attributes built from its own value: 0.32 for the stalker is the
        // highest, 0.20 for the eyes the lowest.
        FabricDefaultAttributeRegistry.register(GalneTra.OBSERVER, HorrorMob.attributes(0.25));
        FabricDefaultAttributeRegistry.register(GalneTra.STALKER, HorrorMob.attributes(0.32));
        FabricDefaultAttributeRegistry.register(GalneTra.MIMIC, HorrorMob.attributes(0.25));
        FabricDefaultAttributeRegistry.register(GalneTra.EYES, HorrorMob.attributes(0.20));
        FabricDefaultAttributeRegistry.register(GalneTra.CALLER, HorrorMob.attributes(0.30));
        FabricDefaultAttributeRegistry.register(GalneTra.PEEKER, HorrorMob.attributes(0.25));

        // Called only after all entity types have been assigned.
        Net.init();

        ServerLifecycleEvents.SERVER_STARTED.register(Director::serverStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(Director::serverStopping);
        ServerTickEvents.END_SERVER_TICK.register(Director::onServerTick);
        // isNew is ignored, so Grass.strip runs on every loaded chunk, including ones generated
        // earlier.
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, isNew) -> Grass.strip(chunk));
        // handler.player is the server-side player who joined or left.
        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> Director.onJoin(handler.player));
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> Director.onLeave(handler.player));
        // Director gets the sending player and only the signed text of the message, not its chat
        // type.
        ServerMessageEvents.CHAT_MESSAGE.register(
                (message, sender, type) -> Director.onChat(sender, message.signedContent()));
        // Director adds its commands to the dispatcher each time this callback fires.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> Director.registerCommands(dispatcher));

        // Runs last, after every GalneTra field above has been assigned.
        GalneTra.commonInit();
    }
}
