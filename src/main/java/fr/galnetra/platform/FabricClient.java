/*
 * Sets up the client side: it starts the network receiver, registers a mesh factory for each model
 * layer and a renderer for each entity type, runs ClientHorror after every client tick, and adds a
 * HUD layer. Each frame the HUD layer wraps that frame's graphics object in a P and passes it to
 * ClientHorror.render, which draws only through the Painter methods. TEX is static, so every P
 * instance shares one cache of texture ids.
 */
package fr.galnetra.platform;

import fr.galnetra.GalneTra;
import fr.galnetra.client.ClientHorror;
import fr.galnetra.client.DoubleMesh;
import fr.galnetra.client.Meshes;
import fr.galnetra.client.NetClient;
import fr.galnetra.client.Painter;
import fr.galnetra.client.Renderers;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** The client half on Fabric: models, renderers, the tick, the network receiver
 *  and the HUD overlay. */
public class FabricClient implements ClientModInitializer {

    /** GUI texture ids, cached per path. */
    private static final Map<String, Identifier> TEX = new HashMap<>();

    @Override
    public void onInitializeClient() {
        NetClient.init();

        // Each layer id from Renderers is paired with the factory that builds its mesh; the double
        // layer takes its mesh from DoubleMesh rather than Meshes.
        ModelLayerRegistry.registerModelLayer(Renderers.OBSERVER_LAYER, Meshes::observer);
        ModelLayerRegistry.registerModelLayer(Renderers.STALKER_LAYER, Meshes::stalker);
        ModelLayerRegistry.registerModelLayer(Renderers.CALLER_LAYER, Meshes::caller);
        ModelLayerRegistry.registerModelLayer(Renderers.PEEKER_LAYER, Meshes::peeker);
        ModelLayerRegistry.registerModelLayer(Renderers.DOUBLE_LAYER, DoubleMesh::create);

        EntityRendererRegistry.register(GalneTra.OBSERVER, Renderers::observer);
        EntityRendererRegistry.register(GalneTra.STALKER, Renderers::stalker);
        EntityRendererRegistry.register(GalneTra.MIMIC, Renderers::mimic);
        EntityRendererRegistry.register(GalneTra.EYES, Renderers::eyes);
        EntityRendererRegistry.register(GalneTra.CALLER, Renderers::caller);
        EntityRendererRegistry.register(GalneTra.PEEKER, Renderers::peeker);

        // ClientHorror.tick is called once after every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(ClientHorror::tick);

        // addLast puts this layer after the HUD elements already registered.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("galnetra", "overlay"),
                (gfx, delta) -> ClientHorror.render(new P(gfx)));
    }

    /** {@link Painter} over a live {@link GuiGraphicsExtractor}. */
    record P(GuiGraphicsExtractor gfx) implements Painter {

        /**
         * Width in scaled GUI units, the same coordinates that fill, texture and text take.
         */
        @Override public int width() {
            return gfx.guiWidth();
        }

        @Override public int height() {
            return gfx.guiHeight();
        }

        @Override public void fill(int x1, int y1, int x2, int y2, int color) {
            gfx.fill(x1, y1, x2, y2, color);
        }

        /**
         * The whole texture of size texW by texH is stretched into a w by h box at (x, y), tinted
         * white with the given alpha.
         */
        @Override public void texture(String path, int x, int y, int w, int h,
                              int texW, int texH, float alpha) {
            // Built once per path in the "galnetra" namespace and then reused on every later draw
            // of that path.
            Identifier id = TEX.computeIfAbsent(path,
                    p -> Identifier.fromNamespaceAndPath("galnetra", p));
            // Alpha is mapped from 0..1 to 0..255 and clamped: 0.5 gives 127, 1.2 gives 306 which
            // becomes 255, and -0.1 gives 0.
            int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
            // The colour argument is white with alpha a, so a = 127 gives 0x7FFFFFFF; the UV
            // region starts at 0,0 and is texW by texH.
            gfx.blit(RenderPipelines.GUI_TEXTURED, id, x, y, 0f, 0f, w, h, texW, texH, texW, texH,
                    (a << 24) | 0xFFFFFF);
        }

        /**
         * Any alpha bits in color are replaced with 0xFF, so text is always opaque; for example
         * 0x00FF0000 is drawn as 0xFFFF0000.
         */
        @Override public void text(String s, int x, int y, int color, boolean centered) {
            Font font = Minecraft.getInstance().font;
            if (centered) {
                gfx.centeredText(font, s, x, y, 0xFF000000 | color);
            } else {
                gfx.text(font, s, x, y, 0xFF000000 | color);
            }
        }
    }
}
