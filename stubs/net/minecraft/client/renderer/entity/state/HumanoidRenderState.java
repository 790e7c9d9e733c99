// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.entity.state;

/** Render state of a humanoid. */
public class HumanoidRenderState extends LivingEntityRenderState {}
