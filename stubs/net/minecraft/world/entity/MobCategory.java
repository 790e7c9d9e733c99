// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, AXOLOTLS, WATER_CREATURE, WATER_AMBIENT, MISC }
