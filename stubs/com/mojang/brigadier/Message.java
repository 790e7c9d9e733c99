// Stand-in for Mojang's brigadier (not served by any registry here): only what this mod calls.
package com.mojang.brigadier;

/** A piece of text shown to the user, e.g. an error message. */
public interface Message {
    String getString();
}
