// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.fabric.api.event;

/** A hook that holds its listeners; {@link #invoker()} calls them all in order. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
