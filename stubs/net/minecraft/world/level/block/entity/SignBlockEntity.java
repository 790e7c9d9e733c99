// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The text on a sign. */
public class SignBlockEntity extends BlockEntity {
    private final Map<SignTextSlot, SignText> text = new EnumMap<>(SignTextSlot.class);

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setText(SignText value, SignTextSlot slot) {
        text.put(slot, value);
    }

    public SignText getText(SignTextSlot slot) {
        return text.get(slot);
    }
}
