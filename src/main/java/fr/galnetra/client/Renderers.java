/*
 * Builds the client renderers for the mod's creatures. The four shared-mesh kinds (observer,
 * stalker, caller, peeker) each make a Creature renderer that differs only in baked layer, rig,
 * posture tuning, style, textures, scale and shadow. Each frame, extractRenderState copies the
 * mob's crawl and a reach value into a CreatureState. CreatureModel.setupAnim then runs the
 * vanilla humanoid animation and lets Poser.Anim rework it. The Mimic uses DoubleModel, posed by
 * Poser.doubled, and wears the local player's skin. Base draws the plain player model with a fixed
 * texture.
 */
package fr.galnetra.client;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.galnetra.entity.HorrorMob;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

/**
 * Client presentation of the entities: each creature's mesh, rig, textures
 * and tuning; the motion lives in {@link Poser}.
 */
public final class Renderers {

    /** Identifier in the "galnetra" namespace. */
    static Identifier id(String path) { return Identifier.fromNamespaceAndPath("galnetra", path); }

    /**
     * For example, tex("observer") gives galnetra:textures/entity/observer.png.
     */
    static Identifier tex(String dir) { return id("textures/entity/" + dir + ".png"); }

    /** Baked layers: the creatures share the {@code HumanoidModel} layout. */
    public static final ModelLayerLocation OBSERVER_LAYER =
            new ModelLayerLocation(id("observer"), "main");
    public static final ModelLayerLocation STALKER_LAYER =
            new ModelLayerLocation(id("stalker"), "main");
    public static final ModelLayerLocation CALLER_LAYER =
            new ModelLayerLocation(id("caller"), "main");
    public static final ModelLayerLocation PEEKER_LAYER =
            new ModelLayerLocation(id("peeker"), "main");

    /** The render state for all the shared-mesh creatures. */
    public static class CreatureState extends HumanoidRenderState {
        /**
         * Interpolated crawl amount: 0 is upright and 1 is down on hands and knees, blending the
         * rig between the upright lean and crawlLean.
         */
        public float crawl;
        /** 0..1 — how hard it is reaching. */
        public float reach;
    }

    /** Humanoid model posed by a {@link Poser.Anim}. */
    public static class CreatureModel extends HumanoidModel<CreatureState> {
        private final Poser.Anim anim;

        public CreatureModel(ModelPart root, float[] rig, float crawlLean,
                float armCrawl, float tilt, int style) {
            super(root);
            // This must run after super(root), because Anim reads the head, body and limb fields
            // set there. Its constructor records the rest rotations of the optional sub-parts
            // before any animation changes them.
            this.anim = new Poser.Anim(root, head, body, rightArm, leftArm,
                    rightLeg, leftLeg, rig, crawlLean, armCrawl, tilt, style);
        }

        @Override
        public void setupAnim(CreatureState state) {
            super.setupAnim(state);
            // The order matters. Vanilla setupAnim first writes the walk swing and head look, and
            // apply then scales and blends those values (leg pitch times 0.6, planted arm pitch
            // times 0.45) and overwrites the part positions. Reversing the order would erase the
            // creature posture.
            anim.apply(state.crawl, state.walkAnimationPos, state.walkAnimationSpeed,
                    state.ageInTicks, state.reach);
        }
    }

    /** The shared creature renderer: glowing eyes + a per-kind texture and posture. */
    public static class Creature<T extends HorrorMob> extends HumanoidMobRenderer<T, CreatureState, CreatureModel> {
        private final Identifier texture;
        private final float scale;

        public Creature(EntityRendererProvider.Context ctx, ModelLayerLocation layer,
                float[] rig, float crawlLean, float armCrawl, float tilt, int style,
                Identifier texture, Identifier eyes, float scale, float shadow) {
            // The layer is baked once per renderer. The shadow argument is the shadow radius
            // passed to the vanilla renderer.
            super(ctx, new CreatureModel(ctx.bakeLayer(layer), rig, crawlLean, armCrawl, tilt, style), shadow);
            this.texture = texture;
            this.scale = scale;
            // The anonymous layer captures the eyes argument and draws the model again with the
            // eyes render type for that texture.
            addLayer(new EyesLayer<>(this) {
                public RenderType renderType() { return RenderTypes.eyes(eyes); }
            });
        }

        @Override
        public CreatureState createRenderState() { return new CreatureState(); }

        @Override
        public void extractRenderState(T mob, CreatureState state, float partialTick) {
            super.extractRenderState(mob, state, partialTick);
            // Passing partialTick smooths crawl transitions between ticks.
            state.crawl = mob.crawl(partialTick);
            Minecraft client = Minecraft.getInstance();
            // Reach is measured against the local player, not the mob's own target, and is 0 when
            // there is no player. For example, an aggressive mob 4 blocks away gives (5.5 - 4) / 3
            // = 0.5. Any distance of 2.5 or less gives 1, and 5.5 or more gives 0.
            state.reach = client.player == null ? 0
                    : Poser.reach(mob.isAggressive(), mob.distanceTo(client.player));
        }

        @Override public Identifier getTextureLocation(CreatureState state) { return texture; }

        /**
         * Uniform model scale; all four kinds currently pass 1.
         */
        @Override protected void scale(CreatureState state, PoseStack pose) { pose.scale(scale, scale, scale); }

        @Override
        protected AABB getBoundingBoxForCulling(T mob, float partialTick) {
            // Grows the frustum-culling box by 1.5 blocks on each horizontal side and 2.5
            // vertically. This keeps the mob drawn while parts posed outside its hitbox are on
            // screen.
            return super.getBoundingBoxForCulling(mob, partialTick).inflate(1.5, 2.5, 1.5);
        }
    }

    // ── The four kinds ──────────────────────────────────────────────────

    public static <T extends HorrorMob> Creature<T> observer(EntityRendererProvider.Context ctx) {
        // Arguments after the style follow the constructor: crawlLean 1.25, armCrawl -0.55, tilt
        // 0, then texture, eyes, scale 1 and shadow 0.6.
        return new Creature<>(ctx, OBSERVER_LAYER, Meshes.OBSERVER_RIG,
                1.25f, -0.55f, 0f, Poser.OBSERVER, tex("observer"), tex("observer_eyes"), 1f, 0.6f);
    }

    public static <T extends HorrorMob> Creature<T> stalker(EntityRendererProvider.Context ctx) {
        return new Creature<>(ctx, STALKER_LAYER, Meshes.STALKER_RIG,
                1.35f, -0.48f, 0.12f, Poser.STALKER, tex("stalker"), tex("stalker_eyes"), 1f, 0.9f);
    }

    public static <T extends HorrorMob> Creature<T> caller(EntityRendererProvider.Context ctx) {
        return new Creature<>(ctx, CALLER_LAYER, Meshes.CALLER_RIG,
                0.6f, -0.3f, 0f, Poser.CALLER, tex("caller"), tex("caller_eyes"), 1f, 0.6f);
    }

    public static <T extends HorrorMob> Creature<T> peeker(EntityRendererProvider.Context ctx) {
        // The peeker passes zero crawl lean, arm crawl and tilt. Its head roll therefore comes
        // only from Poser's peeker sway, and its shadow radius is 0.
        return new Creature<>(ctx, PEEKER_LAYER, Meshes.PEEKER_RIG,
                0f, 0f, 0f, Poser.PEEKER, tex("peeker"), tex("peeker_eyes"), 1f, 0f);
    }

    // ── Double — the Mimic ──────────────────────────────────────────────

    public static final ModelLayerLocation DOUBLE_LAYER = new ModelLayerLocation(id("double"), "main");

    /** Vanilla player model with a fixed texture and optional glowing eyes. */
    public static class Base<T extends HorrorMob> extends HumanoidMobRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
        private final Identifier texture;

        public Base(EntityRendererProvider.Context ctx, Identifier texture, Identifier eyes, float shadow) {
            // Uses the vanilla player layer and plain HumanoidModel, so no Poser motion is
            // applied.
            super(ctx, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER)), shadow);
            this.texture = texture;
            // A null eyes texture skips the glowing layer entirely.
            if (eyes != null) addLayer(new EyesLayer<>(this) {
                public RenderType renderType() { return RenderTypes.eyes(eyes); }
            });
        }

        @Override
        public HumanoidRenderState createRenderState() { return new HumanoidRenderState(); }

        @Override
        public Identifier getTextureLocation(HumanoidRenderState state) { return texture; }
    }

    public static <T extends HorrorMob> Base<T> eyes(EntityRendererProvider.Context ctx) {
        // Pairs the texture named empty with the eyes_glow eyes layer and no shadow.
        return new Base<>(ctx, tex("empty"), tex("eyes_glow"), 0f);
    }

    /** Humanoid model with a neck, forearms and shins, posed by {@link Poser#doubled}. */
    public static class DoubleModel extends HumanoidModel<HumanoidRenderState> {
        /**
         * Field initializers run after super(root), so body, arms and legs are already set. Unlike
         * the null-tolerant lookups in Poser.Anim, getChild fails here if the baked DOUBLE_LAYER
         * lacks these parts.
         */
        private final ModelPart neck = body.getChild("neck");
        private final ModelPart rFore = rightArm.getChild("right_forearm"),
                lFore = leftArm.getChild("left_forearm");
        private final ModelPart rShin = rightLeg.getChild("right_shin"),
                lShin = leftLeg.getChild("left_shin");

        public DoubleModel(ModelPart root) { super(root); }

        @Override
        public void setupAnim(HumanoidRenderState state) {
            super.setupAnim(state);
            // The constant 0.3 is the fatigue value that Poser.doubled uses as the base head roll
            // before the twitch is added.
            Poser.doubled(head, body, neck, rightArm, rFore, leftArm, lFore,
                    rightLeg, rShin, leftLeg, lShin, state.ageInTicks, 0.3f);
        }
    }

    /** Wears the local player's skin with an overlay on top. */
    public static class Mimic<T extends HorrorMob> extends HumanoidMobRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
        private static final Identifier OVERLAY = tex("mimic_overlay");

        public Mimic(EntityRendererProvider.Context ctx) {
            super(ctx, new DoubleModel(ctx.bakeLayer(DOUBLE_LAYER)), 0.7f);
            addLayer(new RenderLayer<>(this) {
                @Override
                public void submit(PoseStack pose, SubmitNodeCollector collector, int light, HumanoidRenderState state, float a, float b) {
                    // Draws the same posed parent model a second time with the overlay texture and
                    // colour -1 (opaque white ARGB), so the overlay tints nothing and sits over
                    // the skin.
                    renderColoredCutoutModel(getParentModel(), OVERLAY, pose, collector, light, state, -1, 1);
                }
            });
        }

        @Override
        public HumanoidRenderState createRenderState() { return new HumanoidRenderState(); }

        /**
         * A fixed 1.17 enlargement on top of the stretching done in Poser.doubled.
         */
        @Override protected void scale(HumanoidRenderState state, PoseStack pose) { pose.scale(1.17f, 1.17f, 1.17f); }

        @Override
        protected AABB getBoundingBoxForCulling(T mob, float pt) {
            return super.getBoundingBoxForCulling(mob, pt).inflate(1.0, 2.0, 1.0);
        }

        @Override
        public Identifier getTextureLocation(HumanoidRenderState state) {
            // The local player's skin, falling back to the default skin.
            Minecraft client = Minecraft.getInstance();
            if (client.player != null) {
                // Any exception from the skin lookup is swallowed so that rendering falls through
                // to the default skin rather than failing.
                try { return client.player.getSkin().body().texturePath(); }
                catch (Exception ignored) { }
            }
            // Also reached when there is no local player, for example before a world is joined.
            return DefaultPlayerSkin.getDefaultTexture();
        }
    }

    public static <T extends HorrorMob> Mimic<T> mimic(EntityRendererProvider.Context ctx) { return new Mimic<>(ctx); }

    private Renderers() {}
}
