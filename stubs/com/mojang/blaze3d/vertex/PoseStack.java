// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of transforms; each entry is a translation and a per-axis scale. */
public class PoseStack {
    /** One transform: translation first, then scale. */
    public record Pose(float x, float y, float z, float xScale, float yScale, float zScale) {}

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(0, 0, 0, 1, 1, 1));
    }

    /** Saves the current transform; the matching {@link #popPose} brings it back. */
    public void pushPose() {
        stack.push(stack.peek());
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public void scale(float x, float y, float z) {
        Pose p = stack.pop();
        stack.push(new Pose(p.x(), p.y(), p.z(), p.xScale() * x, p.yScale() * y, p.zScale() * z));
    }

    /** The current transform. */
    public Pose last() {
        return stack.peek();
    }

    /** True when every push has been popped. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }
}
