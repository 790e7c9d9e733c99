// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

/** The four lines of one sign face, plain and filtered, with their colour and glow. */
public record SignText(List<Component> messages, List<Component> filteredMessages, DyeColor color, boolean hasGlowingText) {}
