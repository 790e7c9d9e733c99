// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.stats;

/** A family of statistics, one per value (per item, per entity type, per custom id). */
public final class StatType<T> {
    private final String name;

    StatType(String name) {
        this.name = name;
    }

    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }

    @Override
    public String toString() { return name; }
}
