// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.state.properties;

/** A whole-number property; the stand-in does not check its range. */
public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name);
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name);
    }
}
