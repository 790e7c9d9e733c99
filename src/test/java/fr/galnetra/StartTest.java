/*
 * Checks what the two entrypoints registered in a started game. The main one adds 17 sounds, the
 * glitch block, six entity types with 300 max health, the sync payload, two command roots, join
 * and tick hooks, and a config file with every option key. The client one adds a sync receiver,
 * model layers, a renderer for each creature kind, and a HUD element.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.client.Renderers;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 12: what the main and client entrypoints register. */
class StartTest extends Session {
    /**
     * These are registry paths under the galnetra namespace, used by both tests.
     */
    static final List<String> KINDS = List.of("observer", "stalker", "mimic", "eyes", "caller", "peeker");

    @Test
    void mainEntrypointRegistersContentCommandsAndConfig() throws Exception {
        int sounds = 0;
        // Only sounds in the galnetra namespace are counted, so vanilla sounds do not affect the
        // total.
        for (var s : BuiltInRegistries.SOUND_EVENT) if (s.location().getNamespace().equals("galnetra")) sounds++;
        assertEquals(17, sounds);
        // assertSame requires the registry entry to be the very instance held in GLITCH.
        assertSame(GalneTra.GLITCH, BuiltInRegistries.BLOCK.getValue(id("glitch")));
        for (String kind : KINDS) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id(kind));
            // Made as the game makes it: the attributes registered with the type apply.
            assertEquals(300f, ((LivingEntity) type.create(level, EntitySpawnReason.EVENT)).getMaxHealth(), kind);
        }
        assertNotNull(PayloadTypeRegistry.clientboundPlay().get(Net.Sync.TYPE.id()));
        var root = host.server.getCommands().getDispatcher().getRoot();
        assertNotNull(root.getChild("dta"));
        assertNotNull(root.getChild("galnetra"));
        // The join hook gave the player a state, and the tick hook counts play time.
        host.tick(20);
        // After 20 ticks the count reads 20, so counting starts at zero on join and adds one per
        // tick.
        assertEquals(20, HorrorData.peek(player.getUUID()).ticks);

        // The common init writes the config with every key (Session removed the one of the start).
        GalneTra.commonInit();
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Paths.get("config", "dontturnaround.properties"))) {
            p.load(r);
        }
        for (Config.Opt opt : Config.OPTIONS) assertTrue(p.containsKey(opt.key), opt.key);
        // The loop above proves every option key is present, and this check caps the file at 18
        // entries.
        assertEquals(18, p.size());
    }

    @Test
    void clientEntrypointRegistersReceiverLayersRenderersAndHud() {
        assertTrue(ClientPlayNetworking.hasReceiver(Net.Sync.TYPE.id()));
        for (var layer : List.of(Renderers.OBSERVER_LAYER, Renderers.STALKER_LAYER, Renderers.CALLER_LAYER,
                Renderers.PEEKER_LAYER, Renderers.DOUBLE_LAYER)) {
            assertNotNull(ModelLayerRegistry.providers().get(layer), layer.toString());
        }
        for (String kind : KINDS) {
            assertNotNull(EntityRendererRegistry.get(BuiltInRegistries.ENTITY_TYPE.getValue(id(kind))), kind);
        }
        // At least one HUD element must be registered.
        assertTrue(HudElementRegistry.elements().iterator().hasNext());
    }

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("galnetra", path);
    }
}
