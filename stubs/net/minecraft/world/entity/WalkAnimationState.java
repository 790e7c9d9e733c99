// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

/** The leg swing of a walking entity: how far it has walked and how fast. */
public class WalkAnimationState {
    private float position, speed;

    public void update(float movement) {
        speed += (Math.min(1f, movement * 4f) - speed) * 0.4f;
        position += speed;
    }

    public float position() { return position; }

    public float speed() { return speed; }
}
