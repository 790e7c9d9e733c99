/*
 * Forge creates this class for mod id "galnetra". The constructor hooks the registry and attribute
 * handlers on the mod bus and the game-event handlers on the Forge bus, then calls Net.init, the
 * client setup (client only) and GalneTra.commonInit. onRegister creates the sound events, the
 * glitch block and seven entity types inside registry callbacks and stores them in GalneTra's
 * static fields. onAttributes and ForgeClient read those fields later. The other handlers forward
 * server ticks, start, stop, logins, logouts, chat, chunk loads and command registration to
 * Director or Grass.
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
import fr.galnetra.entity.WeeperEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Forge: registration via Forge registries and lifecycle via events. */
@Mod("galnetra")
public class ForgeMod {

    public ForgeMod() {
        // Registry and attribute events arrive on the mod bus, while gameplay events go on
        // MinecraftForge.EVENT_BUS below.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(ForgeMod::onRegister);
        bus.addListener(ForgeMod::onAttributes);

        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onServerStarted);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onServerStopping);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onLogin);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onLogout);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onChat);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onChunkLoad);
        MinecraftForge.EVENT_BUS.addListener(ForgeMod::onCommands);

        // These calls run while the mod is being constructed, before the registry callbacks below
        // have filled GalneTra's fields. ForgeClient.init only adds listeners, so it does not read
        // them.
        Net.init();
        // ForgeClient refers to client-only classes, so it is only called when the distribution is
        // the client.
        if (FMLEnvironment.dist == Dist.CLIENT) ForgeClient.init(bus);
        GalneTra.commonInit();
    }

    /**
     * Builds the "galnetra:path" key used for every registry entry here. For example, "observer"
     * gives galnetra:observer. path must be a valid resource path or ResourceLocation throws.
     */
    static ResourceLocation id(String path) { return new ResourceLocation("galnetra", path); }

    /**
     * Every horror entity type uses MobCategory.MISC. The builder name is "galnetra:" plus name,
     * matching id(name).
     */
    static <T extends Entity> EntityType<T> entity(String name, EntityType.EntityFactory<T> f,
                                                   float w, float h) {
        // w and h are passed in as given. The same builder settings apply to every horror type.
        return EntityType.Builder.m_20704_(f, MobCategory.MISC)
                .m_20699_(w, h).m_20716_().m_20719_().m_20702_(10)
                .m_20712_("galnetra:" + name);
    }

    static void onRegister(RegisterEvent e) {
        // Each name in SOUND_NAMES is registered under id(name), and the event is handed to
        // GalneTra.setSound under that same name. A duplicate name would register the same id
        // twice.
        e.register(ForgeRegistries.Keys.SOUND_EVENTS, helper -> {
            for (String name : GalneTra.SOUND_NAMES) {
                SoundEvent ev = SoundEvent.m_262824_(id(name));
                helper.register(id(name), ev);
                GalneTra.setSound(name, ev);
            }
        });
        e.register(ForgeRegistries.Keys.BLOCKS, helper -> {
            // The block is built inside the callback, so GalneTra.GLITCH stays null until BLOCKS
            // registration runs.
            GalneTra.GLITCH = new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(0.4f).m_222994_().m_60953_(s -> 3));
            helper.register(id("glitch"), GalneTra.GLITCH);
        });
        e.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
            // Each type is built with its own width and height, then registered under the id that
            // matches its builder name. The fields are assigned here, so onAttributes and
            // ForgeClient's renderer registration depend on this callback having run.
            GalneTra.OBSERVER = entity("observer", ObserverEntity::new, 0.9f, 2.9f);
            GalneTra.STALKER = entity("stalker", StalkerEntity::new, 0.9f, 1.95f);
            GalneTra.MIMIC = entity("mimic", MimicEntity::new, 0.8f, 2.9f);
            GalneTra.EYES = entity("eyes", EyesEntity::new, 0.6f, 1.8f);
            GalneTra.CALLER = entity("caller", CallerEntity::new, 0.9f, 2.9f);
            GalneTra.PEEKER = entity("peeker", PeekerEntity::new, 0.6f, 1.9f);
            GalneTra.WEEPER = entity("weeper", WeeperEntity::new, 0.8f, 2.4f);
            helper.register(id("observer"), GalneTra.OBSERVER);
            helper.register(id("stalker"), GalneTra.STALKER);
            helper.register(id("mimic"), GalneTra.MIMIC);
            helper.register(id("eyes"), GalneTra.EYES);
            helper.register(id("caller"), GalneTra.CALLER);
            helper.register(id("peeker"), GalneTra.PEEKER);
            helper.register(id("weeper"), GalneTra.WEEPER);
        });
    }

    /**
     * This runs after ENTITY_TYPES registration, so the GalneTra fields are set. The argument
     * passed to HorrorMob.attributes is the only difference between types here.
     */
    static void onAttributes(EntityAttributeCreationEvent e) {
        // Each of the seven types set in onRegister gets exactly one entry. A type added there
        // needs a matching put here.
        e.put(GalneTra.OBSERVER, HorrorMob.attributes(0.25).m_22265_());
        e.put(GalneTra.STALKER, HorrorMob.attributes(0.32).m_22265_());
        e.put(GalneTra.MIMIC, HorrorMob.attributes(0.25).m_22265_());
        e.put(GalneTra.EYES, HorrorMob.attributes(0.20).m_22265_());
        e.put(GalneTra.CALLER, HorrorMob.attributes(0.30).m_22265_());
        e.put(GalneTra.PEEKER, HorrorMob.attributes(0.25).m_22265_());
        e.put(GalneTra.WEEPER, HorrorMob.attributes(0.25).m_22265_());
    }

    static void onServerTick(TickEvent.ServerTickEvent e) {
        // The tick event fires in both phases, and only END is forwarded, so Director.onServerTick
        // runs once per server tick.
        if (e.phase == TickEvent.Phase.END) Director.onServerTick(e.getServer());
    }

    static void onServerStarted(ServerStartedEvent e) { Director.serverStarted(e.getServer()); }

    static void onServerStopping(ServerStoppingEvent e) { Director.serverStopping(e.getServer()); }

    static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // The pattern match passes only ServerPlayer instances to Director and binds them as p.
        // Any other player entity is ignored, as in onLogout.
        if (e.getEntity() instanceof ServerPlayer p) Director.onJoin(p);
    }

    static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) Director.onLeave(p);
    }

    /**
     * The raw chat text is passed along with the sending player.
     */
    static void onChat(ServerChatEvent e) { Director.onChat(e.getPlayer(), e.getRawText()); }

    static void onChunkLoad(ChunkEvent.Load e) {
        // Grass.strip runs only when the m_5776_ check is false and the loaded chunk is a full
        // LevelChunk. Other chunk kinds, such as proto chunks, are skipped.
        if (!e.getLevel().m_5776_() && e.getChunk() instanceof LevelChunk c) Grass.strip(c);
    }

    static void onCommands(RegisterCommandsEvent e) {
        // The dispatcher is handed to Director each time this event fires, so its commands are
        // added to whichever dispatcher is being built.
        Director.registerCommands(e.getDispatcher());
    }
}
