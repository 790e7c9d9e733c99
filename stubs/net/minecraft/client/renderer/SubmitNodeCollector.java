// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;

/** Takes what a renderer wants drawn this frame. */
public interface SubmitNodeCollector {
    /**
     * A posed model to draw with the render type; light is packed block/sky light, color is ARGB
     * (-1 = untinted).
     */
    <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type,
            int light, int overlay, int color);
}
