// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** How a model is drawn (only the kind's name) and with which texture. */
public record RenderType(String name, Identifier texture) {}
