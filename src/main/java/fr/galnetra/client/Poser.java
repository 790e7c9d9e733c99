package fr.galnetra.client;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Procedural posing shared by the creatures: a rig of baked anchor positions
 * plus per-style idle, crawl and reach motion.
 */
public final class Poser {
    /**
     * Any style value other than OBSERVER, CALLER or PEEKER takes the default head motion, so
     * STALKER has no case of its own in the switch.
     */
    public static final int STALKER = 0, OBSERVER = 1, CALLER = 2, PEEKER = 3;

    /** 0..1 reach: grows as an aggressive creature closes in on its target. */
    public static float reach(boolean aggressive, double range) {
        if (!aggressive) return 0f;
        // Zero at 5.5 blocks or more, full at 2.5 or less. For example, a range of 4 gives (5.5 -
        // 4) / 3 = 0.5.
        return (float) Math.max(0, Math.min(1, (5.5 - range) / 3.0));
    }

    /**
     * Animator for one creature model. Optional sub-parts (forearms, hands,
     * fingers, thighs, shins, feet, jaw, antlers) are looked up by name and
     * skipped when the mesh does not have them.
     */
    public static final class Anim {
        final ModelPart head, body, rArm, lArm, rLeg, lLeg, jaw;
        final float[] rig;
        final float crawlLean, armCrawl, tilt;
        final int style;
        /** Optional limb segments, indexed right = 0, left = 1. */
        final ModelPart[] fore = new ModelPart[2], hand = new ModelPart[2],
                thigh = new ModelPart[2], shin = new ModelPart[2], foot = new ModelPart[2];
        /**
         * Each entry becomes an array after construction, empty when a side has no fingers, so
         * apply can loop without a null check.
         */
        final ModelPart[][] fingers = new ModelPart[2][];
        final ModelPart[] antlers;
        /** Rest pose of every carried part. */
        final IdentityHashMap<ModelPart, float[]> rest = new IdentityHashMap<>();

        public Anim(ModelPart root, ModelPart head, ModelPart body, ModelPart rArm,
                ModelPart lArm, ModelPart rLeg, ModelPart lLeg, float[] rig,
                float crawlLean, float armCrawl, float tilt, int style) {
            this.head = head;
            this.body = body;
            this.rArm = rArm;
            this.lArm = lArm;
            this.rLeg = rLeg;
            this.lLeg = lLeg;
            this.rig = rig;
            this.crawlLean = crawlLean;
            this.armCrawl = armCrawl;
            this.tilt = tilt;
            this.style = style;

            String[] side = { "right", "left" };
            ModelPart[] arm = { rArm, lArm }, leg = { rLeg, lLeg };
            for (int s = 0; s < 2; s++) {
                // child() passes a null parent through, so a missing forearm also leaves the hand
                // null without a separate check.
                fore[s] = child(arm[s], side[s] + "_forearm");
                hand[s] = child(fore[s], side[s] + "_hand");
                ModelPart parent = hand[s] != null ? hand[s] : arm[s];
                List<ModelPart> f = new ArrayList<>();
                // Finger names run _f1 to _f5, looked up on the hand (or the arm), then on the
                // arm, then in a "_claws" group. Names that are missing are skipped, so an index
                // into fingers[s] counts found fingers, not the number in the name.
                for (int i = 1; i <= 5; i++) {
                    ModelPart fin = child(parent, side[s] + "_f" + i);
                    if (fin == null) fin = child(arm[s], side[s] + "_f" + i);
                    if (fin == null) fin = child(child(parent, side[s] + "_claws"), side[s] + "_f" + i);
                    if (fin != null) f.add(fin);
                }
                fingers[s] = f.toArray(new ModelPart[0]);
                thigh[s] = child(leg[s], side[s] + "_thigh");
                shin[s] = child(thigh[s], side[s] + "_shin");
                foot[s] = child(shin[s], side[s] + "_foot");
            }
            jaw = child(head, "jaw");

            List<ModelPart> ant = new ArrayList<>();
            for (String a : new String[]{ "antler_r", "antler_l" }) {
                // The order parts are added here is the phase index i used by the antler sway.
                ModelPart p = child(head, a + "1");
                // <name>2/3/4 hang off the main beam, <name>5 off branch 2.
                if (p != null) { ant.add(p);
                    ModelPart b = child(p, a + "2"); if (b != null) { ant.add(b);
                        ModelPart t = child(b, a + "5"); if (t != null) ant.add(t); }
                    ModelPart c = child(p, a + "3"); if (c != null) ant.add(c);
                    ModelPart d = child(p, a + "4"); if (d != null) ant.add(d); }
            }
            antlers = ant.toArray(new ModelPart[0]);
            // Rest angles come from the baked pose at construction. apply sets these parts from
            // rest every frame, so their angles never build up over frames. rx and rz work only
            // for parts remembered here.
            for (int s = 0; s < 2; s++) {
                remember(fore[s]);
                remember(hand[s]);
                remember(thigh[s]);
                remember(shin[s]);
                remember(foot[s]);
                for (ModelPart f : fingers[s]) remember(f);
            }
            remember(jaw);
            for (ModelPart a : antlers) remember(a);
        }

        private void remember(ModelPart p) {
            if (p != null) rest.put(p, new float[]{ p.xRot, p.yRot, p.zRot });
        }

        private float rx(ModelPart p) { return rest.get(p)[0]; }

        private float rz(ModelPart p) { return rest.get(p)[2]; }

        /**
         * {@code crawl} 0 = upright, 1 = down on hands and knees. The style
         * block below is what distinguishes the kinds from each other.
         */
        public void apply(float crawl, float limbAngle, float limbSpeed, float age, float reach) {
            // The stride weight is capped at 1, so fast movement does not widen any swing beyond
            // its full-stride size.
            float stride = Math.min(1f, limbSpeed);
            // This is the vanilla humanoid walk frequency, so these phases follow the leg swing.
            float cos = (float) Math.cos(limbAngle * 0.6662f);
            float sin = (float) Math.sin(limbAngle * 0.6662f);

            // Rig layout: hip x,y,z and upright lean, then head, right arm,
            // left arm, right leg and left leg anchors (x,y,z each), then the
            // upright head pitch.
            float hipX = rig[0], hipY = rig[1], hipZ = rig[2], leanUp = rig[3];
            // Blends the lean from upright to crawling. With leanUp 0.1, crawlLean 1.25 and crawl
            // 0.5, the lean is 0.675.
            float rootLean = leanUp + (crawlLean - leanUp) * crawl;
            body.x = hipX; body.y = hipY; body.z = hipZ;
            body.xRot = rootLean;
            // A full crawl drops any body yaw and the roll is always cleared.
            body.yRot *= 1 - crawl; body.zRot = 0;

            // Head and arm anchors turn about the hip by the change in lean, so they stay on the
            // body as it pitches. The rig must hold at least 20 floats.
            place(head,  rig, 4,  hipX, hipY, hipZ, leanUp, rootLean);
            place(rArm,  rig, 7,  hipX, hipY, hipZ, leanUp, rootLean);
            place(lArm,  rig, 10, hipX, hipY, hipZ, leanUp, rootLean);
            // Legs hang from the hip anchor, so they take their rig positions without rotation.
            rLeg.x = rig[13]; rLeg.y = rig[14]; rLeg.z = rig[15];
            lLeg.x = rig[16]; lLeg.y = rig[17]; lLeg.z = rig[18];
            // These multiply the angles already on the parts, so apply must run after the base
            // humanoid pose each frame.
            rLeg.xRot *= 0.6f; lLeg.xRot *= 0.6f;
            rLeg.zRot = 0; lLeg.zRot = 0;
            // Upright arms keep 45% of the incoming swing. Crawling arms alternate around
            // armCrawl. With armCrawl -0.55, stride 1 and cos 1, the right arm is at -1.25 and the
            // left at 0.15.
            float rPlant = rArm.xRot * 0.45f, lPlant = lArm.xRot * 0.45f;
            float rHands = armCrawl - cos * stride * 0.7f;
            float lHands = armCrawl + cos * stride * 0.7f;
            rArm.xRot = rPlant + (rHands - rPlant) * crawl;
            lArm.xRot = lPlant + (lHands - lPlant) * crawl;
            // Arms hang slightly away from the body and sway on slow timers.
            rArm.yRot *= 1 - crawl; lArm.yRot *= 1 - crawl;
            // Roll is set outright, not added, and mirrored between sides. The 1.3 offset keeps
            // the two arms out of step.
            rArm.zRot = 0.05f + (float) Math.sin(age * 0.05f) * 0.025f;
            lArm.zRot = -0.05f - (float) Math.sin(age * 0.05f + 1.3f) * 0.025f;

            // The upright head pitch fades out as crawl rises, and a full crawl tips the head down
            // by 0.15.
            head.xRot += rig[19] * (1 - crawl) - 0.15f * crawl;
            // Breath: a shallow ribcage heave on a slow timer.
            float breath = (float) Math.sin(age * 0.07f);
            body.xRot += breath * 0.02f * (1 - crawl) + (float) Math.sin(limbAngle * 1.33f) * 0.08f * crawl * stride;
            // abs(cos) makes the crawling head bob twice per stride cycle.
            head.y += breath * 0.3f + Math.abs(cos) * 1.3f * crawl * stride;

            // Reaching: both arms come forward with a slight waver.
            if (reach > 0) {
                // Reach overrides the crawl arm pose. At reach 1 the arms sit at -1.35 and -1.25
                // plus the waver.
                float wave = (float) Math.sin(age * 0.55f) * 0.14f;
                rArm.xRot = lerp(rArm.xRot, -1.35f + wave, reach);
                lArm.xRot = lerp(lArm.xRot, -1.25f - wave, reach);
                rArm.zRot += 0.14f * reach;
                lArm.zRot -= 0.14f * reach;
            }

            for (int s = 0; s < 2; s++) {
                // The left leg is the mirror phase of the right leg.
                float side = s == 0 ? sin : -sin;
                // Each max(0, ...) acts on one half of the cycle only. The thigh lifts on one
                // half, while the shin and foot fold on the other.
                if (thigh[s] != null) thigh[s].xRot = rx(thigh[s]) - Math.max(0, -side) * 0.25f * stride;
                if (shin[s] != null) shin[s].xRot = rx(shin[s]) + Math.max(0, side) * 0.65f * stride;
                if (foot[s] != null) foot[s].xRot = rx(foot[s]) - Math.max(0, side) * 0.45f * stride;
                // Forearms bend with the stride and straighten while reaching.
                if (fore[s] != null) {
                    // (1 ± cos) * 0.5 runs from 0 to 1, so the stride bend is at most 0.22 at full
                    // stride. The 1.7 side offset keeps the two forearms apart.
                    float relaxed = rx(fore[s]) - 0.22f * stride * (1 + (s == 0 ? cos : -cos)) * 0.5f
                            + (float) Math.sin(age * 0.045f + s * 1.7f) * 0.06f;
                    // At full reach the forearm goes to 20% of its rest bend.
                    fore[s].xRot = lerp(relaxed, rx(fore[s]) * 0.2f, reach);
                }
                if (hand[s] != null) hand[s].xRot = rx(hand[s]) + (float) Math.sin(age * 0.06f + s) * 0.05f;
                ModelPart[] f = fingers[s];
                for (int i = 0; i < f.length; i++) {
                    float flick;
                    // Peeker fingers only curl and never extend. Each finger lags the previous one
                    // by 0.9, up to 0.45.
                    if (style == PEEKER) {
                        // Waves of curl running along the hand.
                        flick = Math.max(0, (float) Math.sin(age * 0.33f + i * 0.9f + s * 2f)) * 0.45f;
                    } else {
                        // The beat advances every 6 ticks over 19 beats (114 ticks). One finger
                        // jumps 0.35 per beat: right indices 0 to 4 on beats 0 to 4, left indices
                        // 0 to 4 on beats 4 to 8. At full reach every finger opens by 0.35.
                        flick = (float) Math.sin(age * 0.13f + i * 1.1f + s * 2.3f) * 0.07f
                                + (((int) (age / 6) % 19 == i + s * 4) ? 0.35f : 0)
                                - 0.35f * reach;
                    }
                    f[i].xRot = rx(f[i]) + flick;
                }
            }

            // Per-kind head motion.
            switch (style) {
                // Head roll is overwritten around each kind's tilt. The age offsets (+17, +40)
                // keep the twitch beats of the kinds out of step.
                case OBSERVER -> // A tilted head with a slow bob and a twitch.
                        head.zRot = tilt + twitch(age, true) + (float) Math.sin(age * 0.017f) * 0.06f;
                case CALLER -> {
                    // The caller's yaw sweep fades with reach, so a reaching caller stops
                    // scanning.
                    head.yRot += (float) Math.sin(age * 0.02f) * 0.3f * (1 - reach);
                    head.zRot = tilt + (float) Math.sin(age * 0.013f) * 0.12f
                            + twitch(age + 40, true) * 0.6f;
                }
                case PEEKER -> {
                    head.zRot = tilt + (float) Math.sin(age * 0.021f) * 0.38f;
                    head.xRot += 0.08f;
                }
                default -> // A slow sway and the odd reflexive tic.
                        head.zRot = tilt + (float) Math.sin(age * 0.031f) * 0.05f
                                + twitch(age + 17, true) * 0.4f * (1 - crawl);
            }
            // Jaw opens with crawl and chatters once mostly down.
            if (jaw != null) jaw.xRot = jaw(age, crawl) + (crawl > 0.5f ? (float) Math.abs(Math.sin(age * 0.9f)) * 0.12f : 0);
            // Antlers sway slightly around their rest roll.
            for (int i = 0; i < antlers.length; i++) antlers[i].zRot = rz(antlers[i]) + (float) Math.sin(age * 0.025f + i) * 0.018f;
        }
    }

    /**
     * The Mimic's pose: the player model stretched into something taller and
     * thinner than a person, with a long neck and a twitching head.
     */
    public static void doubled(ModelPart head, ModelPart body, ModelPart neck,
            ModelPart rArm, ModelPart rFore, ModelPart lArm, ModelPart lFore,
            ModelPart rLeg, ModelPart rShin, ModelPart lLeg, ModelPart lShin,
            float age, float fatigue) {
        // Reshape the baked rest pose into "not a person".
        float tall = 1.35f, long_ = 1.25f, gangly = 2.3f, snake = 1.75f;
        // With tall at 1.35, the body sits at 3 - 12 * 1.35 = -13.2. Everything is set each call,
        // so only the arm and leg pitch scale the incoming pose.
        body.x = 0;
        body.y = 3 - 12 * tall;
        body.z = 0;
        body.xRot = 0;
        body.yScale = tall;
        float neckLen = 0.35f + (float) Math.sin(age * 0.03f) * 0.05f;
        neck.yScale = long_;
        neck.xRot = neckLen;
        // Re-aim the head down the stretched neck.
        head.x = 0;
        // The neck is 6 * 1.25 * 1.35 ≈ 10.1 units tall. At neckLen 0.35 the head lands at y ≈
        // -22.7 and z ≈ -2.6.
        head.y = body.y - 6.0f * long_ * tall * (float) Math.cos(neckLen);
        head.z = -6.0f * long_ * (float) Math.sin(neckLen);
        head.zRot = fatigue + twitch(age, true);
        body.xRot += (float) Math.sin(age * 0.07f) * 0.02f;
        // This uses the same phase as the body heave, so head and chest breathe together.
        head.y += (float) Math.sin(age * 0.07f) * 0.3f;
        for (ModelPart a : new ModelPart[]{ rArm, lArm }) {
            // The arms hang 2.7 units below the body origin, at about -10.5.
            a.y = body.y + 2.0f * tall;
            a.z = 0;
            a.yScale = gangly;
            a.xRot *= 0.4f;
        }
        rArm.x = -5;
        lArm.x = 5;
        rArm.zRot = 0.06f;
        lArm.zRot = -0.06f;
        float elbow = (float) Math.sin(age * 0.07f) * 0.08f;
        rFore.xRot = 0.42f + elbow;
        lFore.xRot = 0.42f - elbow;
        rLeg.x = -1.9f;
        lLeg.x = 1.9f;
        for (ModelPart l : new ModelPart[]{ rLeg, lLeg }) {
            l.y = 3;
            l.z = 0;
            l.yScale = snake;
            l.xRot *= 0.55f;
        }
        rShin.xRot = 0.12f;
        lShin.xRot = 0.12f;
    }

    /** Jaw angle in radians: nearly closed by default, open wider when crawling. */
    public static float jaw(float age, float crawl) {
        // Closed, the jaw ranges 0.06 to 0.14. At a full crawl it ranges 0.61 to 0.69, before any
        // chatter.
        return 0.1f + crawl * 0.55f + (float) Math.sin(age * 0.09f) * 0.04f;
    }

    /** Procedural head twitch — occasional quick flicks on a stable clock. */
    static float twitch(float age, boolean twitch) {
        if (!twitch) return 0;
        // Beats 0 and 1 give a 6-tick fast flick (±0.45) once every 87 ticks. Otherwise the head
        // drifts by ±0.04. A false flag always returns 0.
        int beat = (int) (age / 3.0f) % 29;
        return (beat == 0 || beat == 1) ? (float) Math.sin(age * 4.7f) * 0.45f : (float) Math.sin(age * 0.11f) * 0.04f;
    }

    /**
     * Moves a rig anchor from the source pitch to the target pitch, rotating
     * its y/z offset about the x axis through the hip anchor.
     */
    private static void place(ModelPart part, float[] rigSpace, int offset,
            float anchorX, float anchorY, float anchorZ,
            float sourcePitch, float targetPitch) {
        // Pitch turns about the x axis, so x passes through unchanged. When the two pitches are
        // equal, the part lands exactly on its rig anchor.
        float x = rigSpace[offset] - anchorX;
        float y = rigSpace[offset + 1] - anchorY;
        float z = rigSpace[offset + 2] - anchorZ;
        // undo the source pitch
        double cp = Math.cos(-sourcePitch), sp = Math.sin(-sourcePitch);
        double y1 = y * cp - z * sp, z1 = y * sp + z * cp;
        // apply the target pitch
        double ct = Math.cos(targetPitch), st = Math.sin(targetPitch);
        double y2 = y1 * ct - z1 * st, z2 = y1 * st + z1 * ct;
        part.x = anchorX + x;
        part.y = (float) (anchorY + y2);
        part.z = (float) (anchorZ + z2);
    }

    /** Null-safe child lookup; missing parts yield null. */
    private static ModelPart child(ModelPart p, String name) {
        if (p == null) return null;
        // getChild throws for an unknown name. Catching it turns an optional part into null, and a
        // null parent also gives null, so lookups can chain.
        try { return p.getChild(name); } catch (Exception e) { return null; }
    }

    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    private Poser() {}
}
