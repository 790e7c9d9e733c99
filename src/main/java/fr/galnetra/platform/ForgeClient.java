/*
 * Hooks the mod's client side into Forge. init registers a config screen factory and four
 * handlers: three on the mod bus passed in, and the tick handler on the global Forge bus. The
 * renderer and layer handlers pair each GalneTra entity type or Renderers layer key with a factory
 * method reference. The overlay handler wraps each frame's GuiGraphics in a new P and passes it to
 * ClientHorror.render. P carries out Painter calls through GuiGraphics and shares the static TEX
 * cache with every other P instance.
 */
package fr.galnetra.platform;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.galnetra.GalneTra;
import fr.galnetra.client.ClientHorror;
import fr.galnetra.client.DoubleMesh;
import fr.galnetra.client.Meshes;
import fr.galnetra.client.Painter;
import fr.galnetra.client.Renderers;
import fr.galnetra.client.SettingsScreen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

/** Client-side (Forge): HUD overlay, entity renderers, layer definitions. */
public final class ForgeClient {

    private ForgeClient() {}

    /**
     * modBus has to be the mod event bus, because the renderer, layer and overlay registration
     * events fire there. The config factory ignores its first argument and always passes false as
     * the second SettingsScreen argument, with the calling screen as parent.
     */
    static void init(IEventBus modBus) {
        // Config screen via extension point.
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new SettingsScreen(parent, false)));
        // These three listeners only register factories, so the GalneTra entity fields do not need
        // to be set yet when init runs.
        modBus.addListener(ForgeClient::onRenderers);
        modBus.addListener(ForgeClient::onOverlays);
        modBus.addListener(ForgeClient::onLayers);
        MinecraftForge.EVENT_BUS.addListener(ForgeClient::onClientTick);
    }

    /**
     * Seven entity types get renderers here. Each type must already be set by ForgeMod's
     * ENTITY_TYPES registration before this event fires.
     */
    static void onRenderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(GalneTra.OBSERVER, Renderers::observer);
        e.registerEntityRenderer(GalneTra.STALKER, Renderers::stalker);
        e.registerEntityRenderer(GalneTra.MIMIC, Renderers::mimic);
        e.registerEntityRenderer(GalneTra.EYES, Renderers::eyes);
        e.registerEntityRenderer(GalneTra.CALLER, Renderers::caller);
        e.registerEntityRenderer(GalneTra.PEEKER, Renderers::peeker);
        e.registerEntityRenderer(GalneTra.WEEPER, Renderers::weeper);
    }

    /**
     * Six layer keys are registered. MIMIC and EYES get no layer of their own here, and
     * DOUBLE_LAYER is built by DoubleMesh rather than Meshes.
     */
    static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(Renderers.OBSERVER_LAYER, Meshes::observer);
        e.registerLayerDefinition(Renderers.STALKER_LAYER, Meshes::stalker);
        e.registerLayerDefinition(Renderers.CALLER_LAYER, Meshes::caller);
        e.registerLayerDefinition(Renderers.PEEKER_LAYER, Meshes::peeker);
        e.registerLayerDefinition(Renderers.WEEPER_LAYER, Meshes::weeper);
        e.registerLayerDefinition(Renderers.DOUBLE_LAYER, DoubleMesh::create);
    }

    static void onOverlays(RegisterGuiOverlaysEvent e) {
        // The lambda ignores gui, partialTick, sw and sh, because P reads width and height from
        // GuiGraphics itself. Registering above all others means this overlay is drawn after the
        // other registered overlays.
        e.registerAboveAll("overlay", (gui, g, partialTick, sw, sh) -> {
            ClientHorror.render(new P(g));
        });
    }

    /**
     * The handler fires in both the START and END phases, and only END reaches ClientHorror.tick,
     * so it runs once per client tick.
     */
    static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END) ClientHorror.tick(Minecraft.m_91087_());
    }

    /**
     * Maps a texture id string to its ResourceLocation. It is filled lazily by texture and never
     * cleared, so each distinct id builds one location for the life of the game.
     */
    private static final Map<String, ResourceLocation> TEX = new HashMap<>();

    /** Drawing in screen pixels via GuiGraphics. */
    public record P(GuiGraphics g) implements Painter {
        @Override public int width() { return g.m_280182_(); }
        @Override public int height() { return g.m_280206_(); }

        @Override
        public void fill(int x1, int y1, int x2, int y2, int argb) {
            g.m_280509_(x1, y1, x2, y2, argb);
        }

        @Override
        public void texture(String id, int x, int y, int w, int h,
                            int texW, int texH, float alpha) {
            // The id becomes a path under the "galnetra" namespace, so it must be a valid resource
            // path or ResourceLocation throws.
            ResourceLocation loc = TEX.computeIfAbsent(id,
                    name -> new ResourceLocation("galnetra", name));
            // Blending has to be on for the shader colour's alpha to fade the texture. Alpha is
            // clamped to 0..1, so 1.5 draws as 1 and -0.2 draws as 0.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1, 1, 1, Math.max(0f, Math.min(1f, alpha)));
            g.m_280411_(loc, x, y, w, h, 0.0F, 0.0F, texW, texH, texW, texH);
            // Colour and blend are reset after the draw so later GUI draws are not faded or
            // blended by this one.
            RenderSystem.setShaderColor(1, 1, 1, 1);
            RenderSystem.disableBlend();
        }

        @Override
        public void text(String text, int x, int y, int rgb, boolean centered) {
            Font f = Minecraft.m_91087_().f_91062_;
            // The top byte is forced to 0xFF so text is always opaque, whatever rgb holds there;
            // 0x00FF00 becomes 0xFF00FF00.
            int c = 0xFF000000 | rgb;
            // centered picks between the two GuiGraphics text calls. The same x and y are passed
            // to both.
            if (centered) g.m_280137_(f, text, x, y, c);
            else g.m_280488_(f, text, x, y, c);
        }
    }
}
