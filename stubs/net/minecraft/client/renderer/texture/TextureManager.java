// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Finds textures in the resources, under assets/&lt;namespace&gt;/&lt;path&gt;. The game's own
 * (minecraft) textures ship with it. A missing one is reported once, as the game logs it.
 */
public class TextureManager {
    private final Minecraft mc;
    private final Map<Identifier, Boolean> known = new HashMap<>();

    public TextureManager(Minecraft mc) {
        this.mc = mc;
    }

    public boolean exists(Identifier id) {
        return known.computeIfAbsent(id, k -> {
            boolean found = k.getNamespace().equals("minecraft")
                    || TextureManager.class.getClassLoader().getResource("assets/" + k.getNamespace() + "/" + k.getPath()) != null;
            if (!found) mc.report("[texture] missing " + k);
            return found;
        });
    }
}
