// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * One frame of GUI drawing. The stand-in draws no pixels: it records each fill, blit and text in
 * order, and checks that every blitted texture exists.
 */
public class GuiGraphicsExtractor {
    /** One recorded draw: kind is "fill", "blit" or "text"; detail is the color, texture or text. */
    public record Draw(String kind, String detail, int x, int y, int width, int height, int color) {}

    private final Minecraft mc;
    private final int width, height;
    private final List<Draw> draws = new ArrayList<>();

    public GuiGraphicsExtractor(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", Integer.toHexString(color), x1, y1, x2 - x1, y2 - y1, color));
    }

    /** Draws the texture region (u, v, regionWidth, regionHeight) of a texW x texH texture. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        mc.getTextureManager().exists(texture);
        draws.add(new Draw("blit", texture.toString(), x, y, width, height, color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        draws.add(new Draw("text", text, x, y, font.width(text), font.lineHeight, color));
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public List<Draw> getDraws() { return draws; }
}
