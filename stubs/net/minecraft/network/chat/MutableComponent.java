// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

/** A component that can take appended parts. */
public class MutableComponent implements Component {
    /** The game's English texts for the keys this mod and the stand-in use. */
    private static final Map<String, String> LANG = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "permissions.requires.player", "A player is required to run this command here");

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Colours and styles; the stand-in prints plain text, so it keeps none. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            out.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            }
            out.append(String.format(LANG.getOrDefault(key, key), shown));
        }
        for (Component part : siblings) out.append(part.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
