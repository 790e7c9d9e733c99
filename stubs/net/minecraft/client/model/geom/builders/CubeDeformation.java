// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom.builders;

/** How far a box grows on every side beyond its size (e.g. 0.5 for a hat layer). */
public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0);
}
