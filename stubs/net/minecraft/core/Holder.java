// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.core;

/** A reference to a registered value. */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
