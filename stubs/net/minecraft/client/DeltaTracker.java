// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client;

/** How far the current frame is between two ticks. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
