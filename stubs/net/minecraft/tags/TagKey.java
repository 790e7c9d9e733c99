// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;

/** A named group of entries; the stand-in keeps the members with the key. */
public final class TagKey<T> {
    private final Identifier location;
    private final Set<T> members = new HashSet<>();

    TagKey(Identifier location) {
        this.location = location;
    }

    public Identifier location() { return location; }

    public boolean contains(T value) { return members.contains(value); }

    /** Adds members, as the game's data pack does when it loads. */
    @SafeVarargs
    public final void bind(T... values) { members.addAll(List.of(values)); }

    @Override
    public String toString() { return "#" + location; }
}
