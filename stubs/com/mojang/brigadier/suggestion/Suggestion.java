// Stand-in for Mojang's brigadier (not served by any registry here): only what this mod calls.
package com.mojang.brigadier.suggestion;

/** One completion text. */
public final class Suggestion {
    private final String text;

    public Suggestion(String text) { this.text = text; }
    public String getText() { return text; }
}
