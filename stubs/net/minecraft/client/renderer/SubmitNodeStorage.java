// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;

/** Records every submission in order; nothing is drawn. */
public class SubmitNodeStorage implements SubmitNodeCollector {
    /** One submitted model, with the transform that was current when it came. */
    public record Submission(Model<?> model, Object state, PoseStack.Pose pose, RenderType type,
            int light, int overlay, int color) {}

    private final List<Submission> submissions = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type,
            int light, int overlay, int color) {
        submissions.add(new Submission(model, state, pose.last(), type, light, overlay, color));
    }

    /** What was submitted since the last {@link #clear}, oldest first. */
    public List<Submission> submissions() {
        return Collections.unmodifiableList(submissions);
    }

    public void clear() {
        submissions.clear();
    }
}
