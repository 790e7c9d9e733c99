// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.stats;

/** One statistic: a type and its value. Equal stats count the same. */
public record Stat<T>(StatType<T> type, T value) {}
