// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package com.mojang.blaze3d.pipeline;

/** How something is drawn (the stand-in draws nothing, so only the name). */
public record RenderPipeline(String name) {}
