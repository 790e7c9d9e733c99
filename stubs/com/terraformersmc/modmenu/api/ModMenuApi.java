// Stand-in for the Mod Menu API (not served by any registry here): only what this mod and the host call.
package com.terraformersmc.modmenu.api;

/** The "modmenu" entrypoint: gives Mod Menu the mod's config screen. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
