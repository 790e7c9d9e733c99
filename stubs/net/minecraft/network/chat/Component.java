// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

/** A chat text: its own content, its styles and the parts appended to it. */
public interface Component extends Message {

    /** The text as the player reads it, styles left out. */
    @Override
    String getString();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
