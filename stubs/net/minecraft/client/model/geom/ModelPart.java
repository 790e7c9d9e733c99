// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A baked part of a model: its cubes, its named children and a pose that animation changes. */
public final class ModelPart {
    /**
     * One box: texture offset (u, v), origin and size in model units, growth on every side,
     * and whether its texture is mirrored.
     */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
            float grow, boolean mirror) {}

    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
        this.initialPose = initialPose;
        resetPose();
    }

    /** The named child; throws {@link NoSuchElementException} when there is none. */
    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** The children by name, in the order they were defined. */
    public Map<String, ModelPart> children() {
        return children;
    }

    public List<Cube> cubes() {
        return cubes;
    }

    /** This part followed by all its descendants, depth first. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> out = new ArrayList<>();
        collect(out);
        return out;
    }

    private void collect(List<ModelPart> out) {
        out.add(this);
        for (ModelPart child : children.values()) child.collect(out);
    }

    /** Back to the baked offset and rotation, at scale 1. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        xScale = yScale = zScale = 1;
    }
}
