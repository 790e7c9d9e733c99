// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    /** Glowing, drawn at full brightness over the model. */
    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture);
    }

    /** Cut-out texture, both faces drawn. */
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    private RenderTypes() {}
}
