// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>("custom");
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>("killed");
    public static final StatType<Item> ITEM_USED = new StatType<>("used");

    public static final Identifier DEATHS = Identifier.withDefaultNamespace("deaths");
    public static final Identifier MOB_KILLS = Identifier.withDefaultNamespace("mob_kills");
    public static final Identifier SPRINT_ONE_CM = Identifier.withDefaultNamespace("sprint_one_cm");
    public static final Identifier TIME_SINCE_REST = Identifier.withDefaultNamespace("time_since_rest");

    private Stats() {}
}
