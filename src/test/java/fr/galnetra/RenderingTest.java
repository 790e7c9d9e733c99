/*
 * Checks how the client draws the six creatures. Each one is spawned on the server and ticked once
 * so its client copy exists. The renderer for that copy gives the model, and the frame's
 * submissions made with that exact model are compared by render type and texture. The file also
 * covers the arm pose, the reach falloff of Poser.reach, and the mimic's stretched part scales.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.client.Poser;
import fr.galnetra.entity.HorrorMob;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.junit.jupiter.api.Test;

class RenderingTest extends Session {
    /**
     * Each expected string is a render type name followed by a texture, the format that drawn
     * builds.
     */
    private static final String CUTOUT = "entity_cutout_no_cull galnetra:textures/entity/";
    private static final String GLOW = "eyes galnetra:textures/entity/";

    @Test
    void eachCreatureIsDrawnWithItsModelAndTextures() {
        // A known skin texture lets the mimic's first submission be matched by name.
        mc.player.setSkin(new PlayerSkin(new PlayerSkin.Texture(Identifier.fromNamespaceAndPath("minecraft", "skins/1f2e3d"))));
        // Behind the player and far enough that none of them reacts at once.
        Map<String, HorrorMob> creatures = Map.of("observer", spawn(GalneTra.OBSERVER, -9),
                "stalker", spawn(GalneTra.STALKER, -6), "caller", spawn(GalneTra.CALLER, -3),
                "peeker", spawn(GalneTra.PEEKER, 0));
        HorrorMob mimic = spawn(GalneTra.MIMIC, 3), eyes = spawn(GalneTra.EYES, 6);
        host.tick();

        creatures.forEach((kind, mob) -> {
            // Each creature gives two submissions, in order: its cutout body texture, then its
            // glowing eyes texture.
            assertEquals(List.of(CUTOUT + kind + ".png", GLOW + kind + "_eyes.png"), drawn(mob));
            // Poser holds the arms slightly out from the body.
            ModelPart root = model(mob).root();
            // zRot is in radians, so the arms must tilt outward by more than 0.02 on each side.
            assertTrue(root.getChild("right_arm").zRot > 0.02f && root.getChild("left_arm").zRot < -0.02f, kind);
        });
        // The eyes creature has an empty body texture, so only its glow shows.
        assertEquals(List.of(CUTOUT + "empty.png", GLOW + "eyes_glow.png"), drawn(eyes));
        // The mimic wears the local player's skin.
        assertEquals(List.of("entity_cutout_no_cull minecraft:skins/1f2e3d", CUTOUT + "mimic_overlay.png"), drawn(mimic));
        assertFalse(saw("[texture] missing"));
    }

    @Test
    void reachGrowsFromFiveAndAHalfToTwoAndAHalfBlocks() {
        assertEquals(0f, Poser.reach(false, 1));
        assertEquals(1f, Poser.reach(true, 1));
        assertEquals(1f, Poser.reach(true, 2.5));
        // Full reach holds up to 2.5 blocks and falls linearly to 0 at 5.5, so at 4 it is (5.5 -
        // 4) / (5.5 - 2.5) = 0.5.
        assertEquals(0.5f, Poser.reach(true, 4), 1e-6);
        assertEquals(0f, Poser.reach(true, 5.5));
        assertEquals(0f, Poser.reach(true, 9));
    }

    @Test
    void mimicIsStretchedByDoubled() {
        HorrorMob mimic = spawn(GalneTra.MIMIC, 0);
        host.tick();
        ModelPart root = model(mimic).root(), body = root.getChild("body");
        // Taller body, longer neck, gangly arms and legs.
        assertEquals(List.of(1.35f, 1.25f, 2.3f, 2.3f, 1.75f, 1.75f),
                List.of(body.yScale, body.getChild("neck").yScale, root.getChild("right_arm").yScale,
                        root.getChild("left_arm").yScale, root.getChild("right_leg").yScale, root.getChild("left_leg").yScale));
        // The body is moved so the stretched torso still ends in place: 3 - 12 * 1.35 = -13.2.
        assertEquals(3 - 12 * 1.35f, body.y, 1e-4);
    }

    private <T extends HorrorMob> T spawn(EntityType<T> type, int x) {
        // z -20 puts the creature 20 blocks behind the player, who faces +z.
        return HorrorEvents.spawn(type, player, new BlockPos(x, 64, -20), 0, 900);
    }

    /** The model the creature's client copy is drawn with. */
    private Model<?> model(HorrorMob mob) {
        // The client copy is found by the server entity's id, and its renderer is cast to
        // RenderLayerParent to read the model.
        return ((RenderLayerParent<?, ?>) host.renderers().getRenderer(mc.level.getEntity(mob.getId()))).getModel();
    }

    /** What the last frame submitted with that model: render type and texture. */
    private List<String> drawn(HorrorMob mob) {
        Model<?> model = model(mob);
        // Models are compared by identity, so only this creature's own model instance counts.
        return host.submitted().submissions().stream().filter(s -> s.model() == model)
                .map(s -> s.type().name() + " " + s.type().texture()).toList();
    }
}
