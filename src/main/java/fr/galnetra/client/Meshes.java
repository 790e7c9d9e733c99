/*
 * Builds the box-and-pivot part trees for four models, each returned as a LayerDefinition on a 128
 * by 128 texture, next to a float array per model that restates its rest pose. Each builder starts
 * from a fresh MeshDefinition and hangs the same six named parts off the root: body, head,
 * right_arm, left_arm, right_leg, left_leg, with an empty hat under head. Limb segments nest so
 * that a child's offset and rotation are measured in its parent's space. Head and arms are root
 * children, so they do not inherit the body pose; their offsets repeat the body pose numerically,
 * and the rig arrays repeat the same numbers, so all of them must be edited together.
 */
package fr.galnetra.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Holds only static builders and constants. Each builder call creates its own MeshDefinition, so
 * calls share no state and can run in any order or more than once.
 */
public final class Meshes {

    /**
     * Private and empty so the class cannot be instantiated from outside; every member is static.
     */
    private Meshes() {}

    // ── Observer ─────────────────────────────────────────────────────────

    public static LayerDefinition observer() {
        // A new mesh per call, so parts added here never end up in another model's tree or in a
        // second call's result.
        MeshDefinition mesh = new MeshDefinition();
        // Every top-level part hangs from this root. addOrReplaceChild keys children by name, so
        // reusing a name here would replace the earlier part instead of adding a second one.
        PartDefinition root = mesh.getRoot();
        // Body pivot sits at (0, -11.62, 1) and is pitched 0.3 rad (about 17°). Boxes are in body
        // space, where negative Y is up, so the 2x22x2 column spans y -24 to -2. Six rows follow,
        // each an 8-wide front bar plus two 5-deep side bars at the same y: four rows 2 apart from
        // -21 to -15, then two 7-wide rows at -13 and -11. Seven 1-unit cubes at z 2 step by 3
        // from y -23 to -5.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 40).mirror(false).addBox(-3.5F, -3.0F, -2.0F, 7.0F, 4.0F, 4.0F).texOffs(36, 61).mirror(false).addBox(-4.5F, -2.0F, -1.0F, 2.0F, 3.0F, 2.0F).texOffs(44, 61).mirror(false).addBox(2.5F, -2.0F, -1.0F, 2.0F, 3.0F, 2.0F).texOffs(0, 0).mirror(false).addBox(-1.0F, -24.0F, 0.0F, 2.0F, 22.0F, 2.0F).texOffs(8, 24).mirror(false).addBox(-3.0F, -21.0F, -2.0F, 6.0F, 11.0F, 4.0F).texOffs(74, 24).mirror(false).addBox(-2.0F, -10.0F, -1.5F, 4.0F, 8.0F, 3.0F).texOffs(88, 24).mirror(false).addBox(-0.5F, -21.0F, -3.5F, 1.0F, 10.0F, 1.0F).texOffs(52, 61).mirror(false).addBox(-6.0F, -24.0F, -2.0F, 12.0F, 2.0F, 3.0F).texOffs(32, 48).mirror(false).addBox(-5.0F, -23.0F, 2.0F, 3.0F, 5.0F, 1.0F).texOffs(40, 48).mirror(false).addBox(2.0F, -23.0F, 2.0F, 3.0F, 5.0F, 1.0F).texOffs(22, 40).mirror(false).addBox(-1.0F, -29.0F, -3.0F, 2.0F, 6.0F, 2.0F).texOffs(92, 40).mirror(false).addBox(-1.0F, -33.0F, -6.0F, 2.0F, 5.0F, 2.0F).texOffs(30, 40).mirror(false).addBox(-3.0F, -9.0F, -2.0F, 1.0F, 7.0F, 1.0F).texOffs(92, 24).mirror(false).addBox(2.0F, -8.0F, -2.5F, 1.0F, 9.0F, 1.0F).texOffs(108, 24).mirror(false).addBox(-4.0F, -13.0F, 1.0F, 1.0F, 8.0F, 1.0F).texOffs(100, 40).mirror(false).addBox(1.0F, -19.0F, -4.0F, 1.0F, 6.0F, 1.0F).texOffs(50, 67).mirror(false).addBox(-4.0F, -21.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(48, 48).mirror(false).addBox(-4.0F, -21.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(60, 48).mirror(false).addBox(3.0F, -21.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(68, 67).mirror(false).addBox(-4.0F, -19.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(72, 48).mirror(false).addBox(-4.0F, -19.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(84, 48).mirror(false).addBox(3.0F, -19.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(86, 67).mirror(false).addBox(-4.0F, -17.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(96, 48).mirror(false).addBox(-4.0F, -17.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(108, 48).mirror(false).addBox(3.0F, -17.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(104, 67).mirror(false).addBox(-4.0F, -15.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(0, 55).mirror(false).addBox(-4.0F, -15.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(12, 55).mirror(false).addBox(3.0F, -15.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(0, 72).mirror(false).addBox(-3.5F, -13.0F, -3.0F, 7.0F, 1.0F, 1.0F).texOffs(24, 55).mirror(false).addBox(-3.5F, -13.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(36, 55).mirror(false).addBox(2.5F, -13.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(16, 72).mirror(false).addBox(-3.5F, -11.0F, -3.0F, 7.0F, 1.0F, 1.0F).texOffs(48, 55).mirror(false).addBox(-3.5F, -11.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(60, 55).mirror(false).addBox(2.5F, -11.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(32, 72).mirror(false).addBox(-0.5F, -23.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(36, 72).mirror(false).addBox(-0.5F, -20.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(40, 72).mirror(false).addBox(-0.5F, -17.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(44, 72).mirror(false).addBox(-0.5F, -14.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(48, 72).mirror(false).addBox(-0.5F, -11.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(52, 72).mirror(false).addBox(-0.5F, -8.0F, 2.0F, 1.0F, 1.0F, 1.0F).texOffs(56, 72).mirror(false).addBox(-0.5F, -5.0F, 2.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -11.62F, 1.0F, 0.3F, 0.0F, 0.0F));
        // The head is a root child, so its offset equals the body pivot plus the body-space point
        // (0, -33, -5), the top centre of the neck box, turned by the 0.3 rad body pitch: y =
        // -11.62 + (-33·cos0.3 + 5·sin0.3) ≈ -41.67 and z = 1 + (-33·sin0.3 - 5·cos0.3) ≈ -13.53.
        // Changing the body pose without recomputing this offset detaches the head from the neck.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(28, 24).mirror(false).addBox(-3.0F, -8.0F, -3.0F, 6.0F, 9.0F, 5.0F).texOffs(34, 40).mirror(false).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 3.0F), PartPose.offsetAndRotation(0.0F, -41.67F, -13.53F, 0.3F, 0.0F, 0.0F));
        // Lives under head and sits 5 units toward -z, the side the head's own boxes face. It is
        // framed by two 2x19x2 columns at x ±2..4 with short bars above and below, backed by an
        // 8x19x1 plate at z 0..1. Two thin 1-wide strips hang from y 9.
        head.addOrReplaceChild("mask_c", CubeListBuilder.create().texOffs(8, 0).mirror(false).addBox(-4.0F, -12.0F, -2.0F, 2.0F, 19.0F, 2.0F).texOffs(16, 0).mirror(false).addBox(2.0F, -12.0F, -2.0F, 2.0F, 19.0F, 2.0F).texOffs(82, 61).mirror(false).addBox(-2.0F, -12.0F, -2.0F, 4.0F, 3.0F, 2.0F).texOffs(72, 55).mirror(false).addBox(-2.0F, 3.0F, -2.0F, 4.0F, 4.0F, 2.0F).texOffs(94, 61).mirror(false).addBox(-2.5F, -15.0F, -1.5F, 5.0F, 3.0F, 2.0F).texOffs(12, 67).mirror(false).addBox(-2.5F, 7.0F, -1.5F, 5.0F, 2.0F, 2.0F).texOffs(48, 0).mirror(false).addBox(-4.0F, -12.0F, 0.0F, 8.0F, 19.0F, 1.0F).texOffs(104, 40).mirror(false).addBox(-1.5F, 9.0F, -1.0F, 1.0F, 6.0F, 1.0F).texOffs(96, 24).mirror(false).addBox(0.5F, 9.0F, -0.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.0F, -5.0F, 0.0F, 0.0F, 0.0F));
        // Pivot at x -4, the outer edge of the left column in mask_c, yawed 0.75 rad (about 43°).
        // The box runs from x -2 to 0, so it swings outward from that edge.
        head.addOrReplaceChild("mask_l", CubeListBuilder.create().texOffs(114, 0).mirror(false).addBox(-2.0F, -9.0F, -2.0F, 2.0F, 14.0F, 2.0F), PartPose.offsetAndRotation(-4.0F, 0.0F, -5.0F, 0.0F, 0.75F, 0.0F));
        // Mirror of mask_l: pivot at x +4, yaw negated to -0.75, and the box runs from x 0 to 2,
        // so the two side panels fold symmetrically.
        head.addOrReplaceChild("mask_r", CubeListBuilder.create().texOffs(0, 24).mirror(false).addBox(0.0F, -9.0F, -2.0F, 2.0F, 14.0F, 2.0F), PartPose.offsetAndRotation(4.0F, 0.0F, -5.0F, 0.0F, -0.75F, 0.0F));
        // An empty cube list with PartPose.ZERO draws nothing, but it still creates a child named
        // hat, so a lookup of that name under head succeeds.
        head.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        // Arm offset equals the body pivot plus the body-space point (-6.5, -23, -0.5) turned by
        // the body pitch. The y and z of that point are the centre of the 12x2x3 shoulder bar: y =
        // -11.62 + (-23·cos0.3 + 0.5·sin0.3) ≈ -33.44 and z = 1 + (-23·sin0.3 - 0.5·cos0.3) ≈
        // -6.27. Arms carry no rotation at rest.
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(98, 0).mirror(false).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 15.0F, 2.0F).texOffs(84, 55).mirror(false).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(96, 55).mirror(false).addBox(-1.5F, 13.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(112, 24).mirror(false).addBox(0.0F, 3.0F, 1.0F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(-6.5F, -33.44F, -6.27F, 0.0F, 0.0F, 0.0F));
        // The upper arm box spans y -1 to 14, so the joint sits 0.5 past its end, inside the 3x3x3
        // elbow box at 13 to 16. The -0.25 rad pitch is the forearm's rest bend.
        PartDefinition rightForearm = rightArm.addOrReplaceChild("right_forearm", CubeListBuilder.create().texOffs(66, 0).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(108, 61).mirror(false).addBox(-1.5F, 16.0F, -1.5F, 3.0F, 2.0F, 3.0F).texOffs(108, 40).mirror(false).addBox(-1.0F, 3.0F, 1.0F, 1.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 14.5F, 0.0F, -0.25F, 0.0F, 0.0F));
        // Offset 18 puts the hand at the end of the forearm's cuff, which runs from 16 to 18. All
        // three segments turn only on X here, so the hand's rest pitch relative to the shoulder is
        // 0 - 0.25 - 0.1 = -0.35 rad, plus its own 0.05 roll.
        PartDefinition rightHand = rightForearm.addOrReplaceChild("right_hand", CubeListBuilder.create().texOffs(108, 55).mirror(false).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 18.0F, 0.0F, -0.1F, 0.0F, 0.05F));
        // Three fingers sit along the hand's -z face at x -1, 0 and 1, at y 2.5 near the bottom of
        // the 3-tall hand. Their lengths are 11, 13 and 12, and their rolls of +0.14, +0.02 and
        // -0.1 fan them apart.
        rightHand.addOrReplaceChild("right_f1", CubeListBuilder.create().texOffs(66, 24).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.5F, -1.0F, -0.25F, 0.0F, 0.14F));
        rightHand.addOrReplaceChild("right_f2", CubeListBuilder.create().texOffs(50, 24).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 13.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -1.0F, -0.32F, 0.0F, 0.02F));
        rightHand.addOrReplaceChild("right_f3", CubeListBuilder.create().texOffs(58, 24).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.5F, -1.0F, -0.25F, 0.0F, -0.1F));
        // The fourth finger sits on the +z side at x -1. It is shorter (7) and pitched +0.25, the
        // opposite way from the front three.
        rightHand.addOrReplaceChild("right_f4", CubeListBuilder.create().texOffs(44, 40).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.0F, 1.0F, 0.25F, 0.0F, 0.25F));
        // Same boxes as the right arm, reflected across x = 0: the offset is +6.5, and the 1x8x1
        // strip moves from x 0..1 to -1..0 so it stays on the inner side. It uses its own texture
        // offsets, and mirror(true) flips each face's UV layout.
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(106, 0).mirror(true).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 15.0F, 2.0F).texOffs(0, 61).mirror(true).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(12, 61).mirror(true).addBox(-1.5F, 13.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(116, 24).mirror(true).addBox(-1.0F, 3.0F, 1.0F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(6.5F, -33.44F, -6.27F, 0.0F, 0.0F, 0.0F));
        // Matches right_forearm except that its strip moves from x -1..0 to 0..1, the reflection
        // across the arm's own axis.
        PartDefinition leftForearm = leftArm.addOrReplaceChild("left_forearm", CubeListBuilder.create().texOffs(74, 0).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(0, 67).mirror(true).addBox(-1.5F, 16.0F, -1.5F, 3.0F, 2.0F, 3.0F).texOffs(112, 40).mirror(true).addBox(0.0F, 3.0F, 1.0F, 1.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 14.5F, 0.0F, -0.25F, 0.0F, 0.0F));
        PartDefinition leftHand = leftForearm.addOrReplaceChild("left_hand", CubeListBuilder.create().texOffs(24, 61).mirror(true).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 18.0F, 0.0F, -0.1F, 0.0F, -0.05F));
        // Left fingers negate the right ones' x offsets and rolls: f1 here is at x +1 with roll
        // -0.14, against x -1 and +0.14 on the right, so the hands fan as mirror images.
        leftHand.addOrReplaceChild("left_f1", CubeListBuilder.create().texOffs(70, 24).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.5F, -1.0F, -0.25F, 0.0F, -0.14F));
        leftHand.addOrReplaceChild("left_f2", CubeListBuilder.create().texOffs(54, 24).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 13.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -1.0F, -0.32F, 0.0F, -0.02F));
        leftHand.addOrReplaceChild("left_f3", CubeListBuilder.create().texOffs(62, 24).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.5F, -1.0F, -0.25F, 0.0F, 0.1F));
        leftHand.addOrReplaceChild("left_f4", CubeListBuilder.create().texOffs(48, 40).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.0F, 1.0F, 0.25F, 0.0F, -0.25F));
        // An empty pivot at the body pivot's y and z, shifted 2.5 to the side. All leg geometry
        // lives in the thigh chain below, so turning this part swings the whole leg, while the
        // thigh keeps its own -0.15 rest pitch.
        PartDefinition rightLeg = root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.5F, -11.62F, 1.0F, 0.0F, 0.0F, 0.0F));
        // The thigh box spans y -1 to 17, with a 4x4x4 knee box at 15 to 19 and a 1x7x1 strip on
        // the +z side.
        PartDefinition rightThigh = rightLeg.addOrReplaceChild("right_thigh", CubeListBuilder.create().texOffs(24, 0).mirror(false).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 18.0F, 3.0F).texOffs(52, 40).mirror(false).addBox(-2.0F, 15.0F, -2.0F, 4.0F, 4.0F, 4.0F).texOffs(68, 40).mirror(false).addBox(0.0F, 4.0F, 1.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.15F, 0.0F, 0.0F));
        // The shin pivot at 17 is the thigh box's end. Its +0.3 pitch cancels both -0.15 pitches
        // of thigh and foot, since they all turn only on X: -0.15 + 0.3 - 0.15 = 0, which leaves
        // the foot level with the leg pivot at rest.
        PartDefinition rightShin = rightThigh.addOrReplaceChild("right_shin", CubeListBuilder.create().texOffs(82, 0).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(100, 24).mirror(false).addBox(-0.5F, 3.0F, -1.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        // The foot sits at the shin box's end (0 to 17), with two toe boxes reaching z -5. Its
        // texture patch at (0, 48) starts right where the body's first box ends. A w×h×d box uses
        // 2(w+d) by d+h texels, so 7x4x4 at (0, 40) fills v 40 to 48.
        rightShin.addOrReplaceChild("right_foot", CubeListBuilder.create().texOffs(0, 48).mirror(false).addBox(-1.5F, 0.0F, -3.0F, 3.0F, 2.0F, 5.0F).texOffs(26, 67).mirror(false).addBox(-1.5F, 0.0F, -5.0F, 1.0F, 2.0F, 2.0F).texOffs(32, 67).mirror(false).addBox(0.5F, 0.0F, -5.0F, 1.0F, 2.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, -0.15F, 0.0F, 0.0F));
        // Reflection of right_leg across x = 0 with identical y, z and zero rotation.
        PartDefinition leftLeg = root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(2.5F, -11.62F, 1.0F, 0.0F, 0.0F, 0.0F));
        // Mirrors right_thigh: mirror(true), its own texture offsets, and the back strip moved
        // from x 0..1 to -1..0.
        PartDefinition leftThigh = leftLeg.addOrReplaceChild("left_thigh", CubeListBuilder.create().texOffs(36, 0).mirror(true).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 18.0F, 3.0F).texOffs(72, 40).mirror(true).addBox(-2.0F, 15.0F, -2.0F, 4.0F, 4.0F, 4.0F).texOffs(88, 40).mirror(true).addBox(-1.0F, 4.0F, 1.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.15F, 0.0F, 0.0F));
        PartDefinition leftShin = leftThigh.addOrReplaceChild("left_shin", CubeListBuilder.create().texOffs(90, 0).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(104, 24).mirror(true).addBox(-0.5F, 3.0F, -1.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        // The two toe boxes swap x positions relative to right_foot, keeping the pair symmetric
        // about x = 0.
        leftShin.addOrReplaceChild("left_foot", CubeListBuilder.create().texOffs(16, 48).mirror(true).addBox(-1.5F, 0.0F, -3.0F, 3.0F, 2.0F, 5.0F).texOffs(38, 67).mirror(true).addBox(0.5F, 0.0F, -5.0F, 1.0F, 2.0F, 2.0F).texOffs(44, 67).mirror(true).addBox(-1.5F, 0.0F, -5.0F, 1.0F, 2.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, -0.15F, 0.0F, 0.0F));
        // The width and height are the texture size in texels, so every texOffs plus its box's
        // footprint must fit inside 128. OBSERVER_RIG mirrors the poses above: body x, y, z and
        // pitch at indices 0-3, head x, y, z at 4-6, right arm 7-9, left arm 10-12, right leg
        // 13-15, left leg 16-18 and head pitch at 19.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /** Rest pose: body offset and pitch, head offset, arm and leg offsets, head pitch. */
    public static final float[] OBSERVER_RIG = {0.0F, -11.62F, 1.0F, 0.3F, 0.0F, -41.67F, -13.53F, -6.5F, -33.44F, -6.27F, 6.5F, -33.44F, -6.27F, -2.5F, -11.62F, 1.0F, 2.5F, -11.62F, 1.0F, 0.3F};

    // ── Stalker ──────────────────────────────────────────────────────────

    public static LayerDefinition stalker() {
        // Fresh tree per call, as in observer().
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Body pivot at (0, -4.33, 2), pitched 0.5 rad (about 29°). The 13x13x8 torso at (0, 0)
        // uses a 42 by 21 texel patch, which is why the head texture starts at u 42 and most other
        // patches start at v 21 or lower. Six 1x2x1 cubes on the +z side step by 4 from y -25 to
        // -5.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(74, 40).mirror(false).addBox(-4.0F, -3.0F, -2.5F, 8.0F, 4.0F, 5.0F).texOffs(48, 21).mirror(false).addBox(-2.5F, -11.0F, -2.0F, 5.0F, 8.0F, 4.0F).texOffs(0, 0).mirror(false).addBox(-6.5F, -24.0F, -4.0F, 13.0F, 13.0F, 8.0F).texOffs(74, 21).mirror(false).addBox(-9.0F, -25.0F, -3.0F, 4.0F, 5.0F, 6.0F).texOffs(94, 21).mirror(false).addBox(5.0F, -25.0F, -3.0F, 4.0F, 5.0F, 6.0F).texOffs(100, 40).mirror(false).addBox(-4.5F, -26.0F, 0.0F, 9.0F, 4.0F, 5.0F).texOffs(48, 40).mirror(false).addBox(-2.0F, -26.0F, -7.0F, 4.0F, 5.0F, 5.0F).texOffs(84, 51).mirror(false).addBox(-5.5F, -23.0F, 4.0F, 4.0F, 6.0F, 1.0F).texOffs(94, 51).mirror(false).addBox(1.5F, -23.0F, 4.0F, 4.0F, 6.0F, 1.0F).texOffs(32, 67).mirror(false).addBox(-0.5F, -25.0F, 5.0F, 1.0F, 2.0F, 1.0F).texOffs(36, 67).mirror(false).addBox(-0.5F, -21.0F, 4.0F, 1.0F, 2.0F, 1.0F).texOffs(40, 67).mirror(false).addBox(-0.5F, -17.0F, 4.0F, 1.0F, 2.0F, 1.0F).texOffs(44, 67).mirror(false).addBox(-0.5F, -13.0F, 4.0F, 1.0F, 2.0F, 1.0F).texOffs(48, 67).mirror(false).addBox(-0.5F, -9.0F, 2.0F, 1.0F, 2.0F, 1.0F).texOffs(52, 67).mirror(false).addBox(-0.5F, -5.0F, 2.0F, 1.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -4.33F, 2.0F, 0.5F, 0.0F, 0.0F));
        // Root child, so it does not follow the body's pitch. Its offset and zero rest pitch are
        // restated in STALKER_RIG at indices 4-6 and 19. The 12x11x10 head box extends from z -10
        // to 0 in front of the pivot, with a 13-wide bar across its front and a plate across its
        // top.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(42, 0).mirror(false).addBox(-6.0F, -10.0F, -10.0F, 12.0F, 11.0F, 10.0F).texOffs(56, 67).mirror(false).addBox(-6.5F, -7.0F, -10.5F, 13.0F, 1.0F, 1.0F).texOffs(48, 51).mirror(false).addBox(-5.5F, -10.5F, -7.0F, 11.0F, 1.0F, 7.0F), PartPose.offsetAndRotation(0.0F, -18.06F, -14.03F, 0.0F, 0.0F, 0.0F));
        // Named placeholder only, as in observer().
        head.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        // The jaw pivots 1 below and 1 toward -z from the head pivot with a slight 0.1 rad
        // opening. Its 11x2x9 box reaches z -9, just inside the head box's -10 front, so changing
        // the jaw's pitch swings it open as one piece.
        head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 40).mirror(false).addBox(-5.5F, 0.0F, -9.0F, 11.0F, 2.0F, 9.0F), PartPose.offsetAndRotation(0.0F, 1.0F, -1.0F, 0.1F, 0.0F, 0.0F));
        // The arm has no rest rotation. Its 3x17x3 box spans y -2 to 15, with a 4x3x4 elbow box at
        // 14 to 17 that covers the forearm joint below.
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(86, 0).mirror(false).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 17.0F, 3.0F).texOffs(104, 51).mirror(false).addBox(-2.0F, 14.0F, -2.0F, 4.0F, 3.0F, 4.0F), PartPose.offsetAndRotation(-8.5F, -23.64F, -9.05F, 0.0F, 0.0F, 0.0F));
        // Joint at 15.5, inside the elbow box, with a -0.3 rad rest bend. The forearm box runs 0
        // to 17 and its cuff 15 to 17, so the hand pivot at 17 sits on the cuff's end.
        PartDefinition rightForearm = rightArm.addOrReplaceChild("right_forearm", CubeListBuilder.create().texOffs(110, 0).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(84, 60).mirror(false).addBox(-1.5F, 15.0F, -1.5F, 3.0F, 2.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 15.5F, 0.0F, -0.3F, 0.0F, 0.0F));
        // This hand is 4 wide instead of 3 so it can carry four fingers across its -z face.
        PartDefinition rightHand = rightForearm.addOrReplaceChild("right_hand", CubeListBuilder.create().texOffs(56, 60).mirror(false).addBox(-2.0F, 0.0F, -1.5F, 4.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, -0.12F, 0.0F, 0.04F));
        // Front fingers sit at x -1.5, -0.5, 0.5 and 1.5 with lengths 9, 11, 10 and 8. Their rolls
        // run from +0.1 down to -0.1 so they spread evenly.
        rightHand.addOrReplaceChild("right_f1", CubeListBuilder.create().texOffs(66, 40).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(-1.5F, 2.5F, -1.0F, -0.22F, 0.0F, 0.1F));
        rightHand.addOrReplaceChild("right_f2", CubeListBuilder.create().texOffs(66, 21).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.offsetAndRotation(-0.5F, 2.5F, -1.0F, -0.3F, 0.0F, 0.03F));
        rightHand.addOrReplaceChild("right_f3", CubeListBuilder.create().texOffs(40, 40).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(0.5F, 2.5F, -1.0F, -0.26F, 0.0F, -0.03F));
        rightHand.addOrReplaceChild("right_f4", CubeListBuilder.create().texOffs(0, 51).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(1.5F, 2.5F, -1.0F, -0.18F, 0.0F, -0.1F));
        // The fifth finger sits on the +z side, 1 higher than the others (y 1.5). It is 6 long and
        // both pitched and rolled +0.3, so it angles opposite to the front four.
        rightHand.addOrReplaceChild("right_f5", CubeListBuilder.create().texOffs(120, 51).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(-1.5F, 1.5F, 1.0F, 0.3F, 0.0F, 0.3F));
        // Right arm reflected across x = 0 (offset +8.5), with mirror(true) and its own texture
        // patches.
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(98, 0).mirror(true).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 17.0F, 3.0F).texOffs(0, 60).mirror(true).addBox(-2.0F, 14.0F, -2.0F, 4.0F, 3.0F, 4.0F), PartPose.offsetAndRotation(8.5F, -23.64F, -9.05F, 0.0F, 0.0F, 0.0F));
        PartDefinition leftForearm = leftArm.addOrReplaceChild("left_forearm", CubeListBuilder.create().texOffs(118, 0).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 17.0F, 2.0F).texOffs(96, 60).mirror(true).addBox(-1.5F, 15.0F, -1.5F, 3.0F, 2.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 15.5F, 0.0F, -0.3F, 0.0F, 0.0F));
        PartDefinition leftHand = leftForearm.addOrReplaceChild("left_hand", CubeListBuilder.create().texOffs(70, 60).mirror(true).addBox(-2.0F, 0.0F, -1.5F, 4.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, -0.12F, 0.0F, -0.04F));
        // Left fingers negate the right ones' x offsets and rolls, e.g. x +1.5 with roll -0.1
        // against x -1.5 with roll +0.1.
        leftHand.addOrReplaceChild("left_f1", CubeListBuilder.create().texOffs(70, 40).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(1.5F, 2.5F, -1.0F, -0.22F, 0.0F, -0.1F));
        leftHand.addOrReplaceChild("left_f2", CubeListBuilder.create().texOffs(70, 21).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.offsetAndRotation(0.5F, 2.5F, -1.0F, -0.3F, 0.0F, -0.03F));
        leftHand.addOrReplaceChild("left_f3", CubeListBuilder.create().texOffs(44, 40).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(-0.5F, 2.5F, -1.0F, -0.26F, 0.0F, 0.03F));
        leftHand.addOrReplaceChild("left_f4", CubeListBuilder.create().texOffs(4, 51).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(-1.5F, 2.5F, -1.0F, -0.18F, 0.0F, 0.1F));
        // Matches right_f5 with x and roll negated.
        leftHand.addOrReplaceChild("left_f5", CubeListBuilder.create().texOffs(16, 60).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(1.5F, 1.5F, 1.0F, 0.3F, 0.0F, -0.3F));
        // Empty pivot at the body's y and z, 3.5 to the side. The geometry lives in the thigh
        // chain below it.
        PartDefinition rightLeg = root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(-3.5F, -4.33F, 2.0F, 0.0F, 0.0F, 0.0F));
        // The thigh box spans y -1 to 14, and a 5x4x5 knee box at 12 to 16 covers the shin joint.
        // The -0.5 rest pitch starts a deep bend.
        PartDefinition rightThigh = rightLeg.addOrReplaceChild("right_thigh", CubeListBuilder.create().texOffs(0, 21).mirror(false).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 15.0F, 4.0F).texOffs(8, 51).mirror(false).addBox(-2.5F, 12.0F, -2.5F, 5.0F, 4.0F, 5.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Shin joint at 14, the thigh box's end, with a +1.0 rad (about 57°) bend. Thigh, shin and
        // foot turn only on X and sum to -0.5 + 1.0 - 0.5 = 0, so the foot rests level relative to
        // the leg pivot.
        PartDefinition rightShin = rightThigh.addOrReplaceChild("right_shin", CubeListBuilder.create().texOffs(32, 21).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 14.0F, 0.0F, 1.0F, 0.0F, 0.0F));
        // The foot sits at the shin box's end (0 to 16). Three toe boxes of depth 3, 4 and 3 reach
        // z -6, -7 and -6.
        rightShin.addOrReplaceChild("right_foot", CubeListBuilder.create().texOffs(20, 60).mirror(false).addBox(-2.0F, 0.0F, -3.0F, 4.0F, 2.0F, 5.0F).texOffs(0, 67).mirror(false).addBox(-2.0F, 1.0F, -6.0F, 1.0F, 1.0F, 3.0F).texOffs(108, 60).mirror(false).addBox(-0.5F, 1.0F, -7.0F, 1.0F, 1.0F, 4.0F).texOffs(8, 67).mirror(false).addBox(1.0F, 1.0F, -6.0F, 1.0F, 1.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Reflection of right_leg across x = 0.
        PartDefinition leftLeg = root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(3.5F, -4.33F, 2.0F, 0.0F, 0.0F, 0.0F));
        PartDefinition leftThigh = leftLeg.addOrReplaceChild("left_thigh", CubeListBuilder.create().texOffs(16, 21).mirror(true).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 15.0F, 4.0F).texOffs(28, 51).mirror(true).addBox(-2.5F, 12.0F, -2.5F, 5.0F, 4.0F, 5.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition leftShin = leftThigh.addOrReplaceChild("left_shin", CubeListBuilder.create().texOffs(40, 21).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 14.0F, 0.0F, 1.0F, 0.0F, 0.0F));
        // Outer toes swap sides relative to right_foot so the pair stays symmetric.
        leftShin.addOrReplaceChild("left_foot", CubeListBuilder.create().texOffs(38, 60).mirror(true).addBox(-2.0F, 0.0F, -3.0F, 4.0F, 2.0F, 5.0F).texOffs(16, 67).mirror(true).addBox(1.0F, 1.0F, -6.0F, 1.0F, 1.0F, 3.0F).texOffs(118, 60).mirror(true).addBox(-0.5F, 1.0F, -7.0F, 1.0F, 1.0F, 4.0F).texOffs(24, 67).mirror(true).addBox(-2.0F, 1.0F, -6.0F, 1.0F, 1.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Same 128 by 128 texture size as the other builders. STALKER_RIG follows the same index
        // layout as OBSERVER_RIG.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /** Rest pose: body offset and pitch, head offset, arm and leg offsets, head pitch. */
    public static final float[] STALKER_RIG = {0.0F, -4.33F, 2.0F, 0.5F, 0.0F, -18.06F, -14.03F, -8.5F, -23.64F, -9.05F, 8.5F, -23.64F, -9.05F, -3.5F, -4.33F, 2.0F, 3.5F, -4.33F, 2.0F, 0.0F};

    // ── Caller ───────────────────────────────────────────────────────────

    public static LayerDefinition caller() {
        // Fresh tree per call, as in the other builders.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Body pivot at (0, -18.09, 1.5), pitched 0.42 rad (about 24°). The 2x27x2 column at (0,
        // 0) uses 8 by 29 texels, so the next texture row starts at v 29. It has six rows like
        // observer()'s, from y -22 to -12. Nine cubes step by 4 from y -38 to -6: the first two
        // sit at z -1 on the neck, the other seven at z 2.5 on the column.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(78, 42).mirror(false).addBox(-3.5F, -3.0F, -2.0F, 7.0F, 4.0F, 4.0F).texOffs(0, 0).mirror(false).addBox(-1.0F, -27.0F, 0.5F, 2.0F, 27.0F, 2.0F).texOffs(88, 0).mirror(false).addBox(-3.0F, -22.0F, -2.5F, 6.0F, 11.0F, 4.0F).texOffs(72, 29).mirror(false).addBox(-2.0F, -11.0F, -1.5F, 4.0F, 8.0F, 3.0F).texOffs(32, 53).mirror(false).addBox(-6.0F, -27.0F, -2.0F, 12.0F, 3.0F, 4.0F).texOffs(52, 29).mirror(false).addBox(-0.5F, -22.0F, -3.5F, 1.0F, 11.0F, 1.0F).texOffs(4, 42).mirror(false).addBox(-3.0F, -12.0F, -3.0F, 1.0F, 9.0F, 1.0F).texOffs(116, 0).mirror(false).addBox(2.5F, -14.0F, -3.0F, 1.0F, 12.0F, 1.0F).texOffs(86, 29).mirror(false).addBox(-4.0F, -20.0F, 2.0F, 1.0F, 10.0F, 1.0F).texOffs(0, 29).mirror(false).addBox(-1.0F, -36.0F, -4.0F, 2.0F, 10.0F, 3.0F).texOffs(56, 29).mirror(false).addBox(-1.0F, -40.0F, -9.0F, 2.0F, 6.0F, 6.0F).texOffs(60, 67).mirror(false).addBox(-4.0F, -22.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(96, 53).mirror(false).addBox(-4.0F, -22.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(108, 53).mirror(false).addBox(3.0F, -22.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(78, 67).mirror(false).addBox(-4.0F, -20.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(0, 61).mirror(false).addBox(-4.0F, -20.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(12, 61).mirror(false).addBox(3.0F, -20.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(96, 67).mirror(false).addBox(-4.0F, -18.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(24, 61).mirror(false).addBox(-4.0F, -18.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(36, 61).mirror(false).addBox(3.0F, -18.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(0, 73).mirror(false).addBox(-4.0F, -16.0F, -3.0F, 8.0F, 1.0F, 1.0F).texOffs(48, 61).mirror(false).addBox(-4.0F, -16.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(60, 61).mirror(false).addBox(3.0F, -16.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(18, 73).mirror(false).addBox(-3.5F, -14.0F, -3.0F, 7.0F, 1.0F, 1.0F).texOffs(72, 61).mirror(false).addBox(-3.5F, -14.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(84, 61).mirror(false).addBox(2.5F, -14.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(34, 73).mirror(false).addBox(-3.5F, -12.0F, -3.0F, 7.0F, 1.0F, 1.0F).texOffs(96, 61).mirror(false).addBox(-3.5F, -12.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(108, 61).mirror(false).addBox(2.5F, -12.0F, -3.0F, 1.0F, 1.0F, 5.0F).texOffs(50, 73).mirror(false).addBox(-0.5F, -38.0F, -1.0F, 1.0F, 1.0F, 1.0F).texOffs(54, 73).mirror(false).addBox(-0.5F, -34.0F, -1.0F, 1.0F, 1.0F, 1.0F).texOffs(58, 73).mirror(false).addBox(-0.5F, -30.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(62, 73).mirror(false).addBox(-0.5F, -26.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(66, 73).mirror(false).addBox(-0.5F, -22.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(70, 73).mirror(false).addBox(-0.5F, -18.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(74, 73).mirror(false).addBox(-0.5F, -14.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(78, 73).mirror(false).addBox(-0.5F, -10.0F, 2.5F, 1.0F, 1.0F, 1.0F).texOffs(82, 73).mirror(false).addBox(-0.5F, -6.0F, 2.5F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -18.09F, 1.5F, 0.42F, 0.0F, 0.0F));
        // Offset equals the body pivot plus the neck-box point (0, -37, -9) turned by the 0.42
        // body pitch: y = -18.09 + (-37·cos0.42 + 9·sin0.42) ≈ -48.2 and z = 1.5 + (-37·sin0.42 -
        // 9·cos0.42) ≈ -21.8. The head's own 0.55 pitch is independent of the body's 0.42 and is
        // restated at CALLER_RIG index 19.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(10, 29).mirror(false).addBox(-3.0F, -6.0F, -6.0F, 6.0F, 6.0F, 7.0F).texOffs(90, 29).mirror(false).addBox(-2.0F, -4.0F, -13.0F, 4.0F, 4.0F, 7.0F).texOffs(0, 67).mirror(false).addBox(-1.5F, -6.5F, -12.0F, 3.0F, 1.0F, 5.0F).texOffs(100, 42).mirror(false).addBox(-2.5F, 0.0F, -4.0F, 1.0F, 7.0F, 1.0F).texOffs(112, 29).mirror(false).addBox(1.5F, 0.0F, -3.0F, 1.0F, 10.0F, 1.0F).texOffs(64, 53).mirror(false).addBox(-0.5F, 0.0F, -9.0F, 1.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -48.2F, -21.8F, 0.55F, 0.0F, 0.0F));
        head.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        // Jaw hinge 5 toward -z from the head pivot, opened 0.5 rad at rest. Its 8-deep box
        // reaches from the hinge to z -13 in head space, which matches the snout box's front.
        head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(40, 42).mirror(false).addBox(-1.5F, 0.0F, -8.0F, 3.0F, 1.0F, 8.0F), PartPose.offsetAndRotation(0.0F, 0.0F, -5.0F, 0.5F, 0.0F, 0.0F));
        // Right antler root on the head's top at (-2.5, -6, -2), turned on all three axes. One
        // part holds both the 2x8x2 base and the 1x12x1 shaft above it (y -8 to -20), so they
        // always move together.
        PartDefinition antlerR1 = head.addOrReplaceChild("antler_r1", CubeListBuilder.create().texOffs(8, 42).mirror(false).addBox(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F).texOffs(36, 29).mirror(false).addBox(-0.5F, -20.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(-2.5F, -6.0F, -2.0F, -0.55F, 0.25F, 0.75F));
        // A branch pivoting at y -9 along antler_r1. antler_r5 hangs from it, making the chain
        // head → r1 → r2 → r5, so turning r1 carries every tine above it.
        PartDefinition antlerR2 = antlerR1.addOrReplaceChild("antler_r2", CubeListBuilder.create().texOffs(116, 29).mirror(false).addBox(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -9.0F, 0.0F, 0.35F, 0.0F, -0.85F));
        // A tine near the shaft's tip at y -16.
        antlerR1.addOrReplaceChild("antler_r3", CubeListBuilder.create().texOffs(16, 42).mirror(false).addBox(-0.5F, -9.0F, -0.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -16.0F, 0.0F, -0.5F, 0.0F, 0.7F));
        // A low tine at y -5, pitched -1.1 rad so it leans well away from the shaft.
        antlerR1.addOrReplaceChild("antler_r4", CubeListBuilder.create().texOffs(104, 42).mirror(false).addBox(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -5.0F, 0.0F, -1.1F, 0.0F, -0.3F));
        // The outermost tine, 6 units along the branch.
        antlerR2.addOrReplaceChild("antler_r5", CubeListBuilder.create().texOffs(108, 42).mirror(false).addBox(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, 0.4F, 0.0F, 0.9F));
        // The left antler negates the right one's x, yaw and roll: 2.5 against -2.5, -0.25 against
        // 0.25 and -0.75 against 0.75. Every child below it flips its roll the same way, which
        // keeps both racks symmetric.
        PartDefinition antlerL1 = head.addOrReplaceChild("antler_l1", CubeListBuilder.create().texOffs(20, 42).mirror(false).addBox(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F).texOffs(40, 29).mirror(false).addBox(-0.5F, -20.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(2.5F, -6.0F, -2.0F, -0.55F, -0.25F, -0.75F));
        PartDefinition antlerL2 = antlerL1.addOrReplaceChild("antler_l2", CubeListBuilder.create().texOffs(120, 29).mirror(false).addBox(-0.5F, -10.0F, -0.5F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -9.0F, 0.0F, 0.35F, 0.0F, 0.85F));
        antlerL1.addOrReplaceChild("antler_l3", CubeListBuilder.create().texOffs(28, 42).mirror(false).addBox(-0.5F, -9.0F, -0.5F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -16.0F, 0.0F, -0.5F, 0.0F, -0.7F));
        antlerL1.addOrReplaceChild("antler_l4", CubeListBuilder.create().texOffs(112, 42).mirror(false).addBox(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -5.0F, 0.0F, -1.1F, 0.0F, 0.3F));
        antlerL2.addOrReplaceChild("antler_l5", CubeListBuilder.create().texOffs(116, 42).mirror(false).addBox(-0.5F, -7.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, 0.4F, 0.0F, -0.9F));
        // Arm offset equals the body pivot plus the body-space point (-6.5, -25, 0) turned by the
        // body pitch: y = -18.09 - 25·cos0.42 ≈ -40.92 and z = 1.5 - 25·sin0.42 ≈ -8.69. The
        // 24-tall box spans y -1 to 23, with an elbow box at 22 to 25.
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(8, 0).mirror(false).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 24.0F, 2.0F).texOffs(16, 67).mirror(false).addBox(-1.5F, 22.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(124, 29).mirror(false).addBox(0.0F, 4.0F, 1.0F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(-6.5F, -40.92F, -8.69F, 0.0F, 0.0F, 0.0F));
        // Joint at 23.5, inside the elbow box, with a -0.25 rest bend like observer's.
        PartDefinition rightForearm = rightArm.addOrReplaceChild("right_forearm", CubeListBuilder.create().texOffs(16, 0).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 24.0F, 2.0F).texOffs(62, 42).mirror(false).addBox(-1.0F, 3.0F, 1.0F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 23.5F, 0.0F, -0.25F, 0.0F, 0.0F));
        // The hand pivot at 24 is the forearm box's end. This forearm has no cuff box.
        PartDefinition rightHand = rightForearm.addOrReplaceChild("right_hand", CubeListBuilder.create().texOffs(40, 67).mirror(false).addBox(-1.5F, 0.0F, -1.0F, 3.0F, 3.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 24.0F, 0.0F, -0.1F, 0.0F, 0.03F));
        // Front fingers sit at x -1, 0 and 1 with lengths 12, 15 and 13 and rolls +0.15, +0.02 and
        // -0.15.
        rightHand.addOrReplaceChild("right_f1", CubeListBuilder.create().texOffs(44, 29).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.5F, -0.5F, -0.2F, 0.0F, 0.15F));
        rightHand.addOrReplaceChild("right_f2", CubeListBuilder.create().texOffs(80, 0).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 15.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -0.5F, -0.3F, 0.0F, 0.02F));
        rightHand.addOrReplaceChild("right_f3", CubeListBuilder.create().texOffs(108, 0).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 13.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.5F, -0.5F, -0.2F, 0.0F, -0.15F));
        // The back finger is 8 long, with pitch and roll both +0.3.
        rightHand.addOrReplaceChild("right_f4", CubeListBuilder.create().texOffs(66, 42).mirror(false).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.0F, 0.5F, 0.3F, 0.0F, 0.3F));
        // Right arm reflected across x = 0, with mirror(true) and its own texture patches.
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(24, 0).mirror(true).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 24.0F, 2.0F).texOffs(28, 67).mirror(true).addBox(-1.5F, 22.0F, -1.5F, 3.0F, 3.0F, 3.0F).texOffs(0, 42).mirror(true).addBox(-1.0F, 4.0F, 1.0F, 1.0F, 10.0F, 1.0F), PartPose.offsetAndRotation(6.5F, -40.92F, -8.69F, 0.0F, 0.0F, 0.0F));
        PartDefinition leftForearm = leftArm.addOrReplaceChild("left_forearm", CubeListBuilder.create().texOffs(32, 0).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 24.0F, 2.0F).texOffs(70, 42).mirror(true).addBox(0.0F, 3.0F, 1.0F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 23.5F, 0.0F, -0.25F, 0.0F, 0.0F));
        PartDefinition leftHand = leftForearm.addOrReplaceChild("left_hand", CubeListBuilder.create().texOffs(50, 67).mirror(true).addBox(-1.5F, 0.0F, -1.0F, 3.0F, 3.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 24.0F, 0.0F, -0.1F, 0.0F, -0.03F));
        // x offsets and rolls are negated from the right fingers.
        leftHand.addOrReplaceChild("left_f1", CubeListBuilder.create().texOffs(48, 29).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.5F, -0.5F, -0.2F, 0.0F, -0.15F));
        leftHand.addOrReplaceChild("left_f2", CubeListBuilder.create().texOffs(84, 0).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 15.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -0.5F, -0.3F, 0.0F, -0.02F));
        leftHand.addOrReplaceChild("left_f3", CubeListBuilder.create().texOffs(112, 0).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 13.0F, 1.0F), PartPose.offsetAndRotation(-1.0F, 2.5F, -0.5F, -0.2F, 0.0F, 0.15F));
        leftHand.addOrReplaceChild("left_f4", CubeListBuilder.create().texOffs(74, 42).mirror(true).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.offsetAndRotation(1.0F, 2.0F, 0.5F, 0.3F, 0.0F, -0.3F));
        // Legs share the body pivot's y and z, 2.5 to each side. Their geometry lives in the thigh
        // chain below.
        PartDefinition rightLeg = root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.5F, -18.09F, 1.5F, 0.0F, 0.0F, 0.0F));
        // The 22-tall thigh spans y -1 to 21, with a knee box at 19 to 23. It has a -0.45 rest
        // pitch.
        PartDefinition rightThigh = rightLeg.addOrReplaceChild("right_thigh", CubeListBuilder.create().texOffs(40, 0).mirror(false).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 22.0F, 3.0F).texOffs(0, 53).mirror(false).addBox(-2.0F, 19.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.45F, 0.0F, 0.0F));
        // Shin joint at 21, the thigh box's end. Its +0.95 bend and the foot's -0.5 cancel the
        // thigh's -0.45 (sum 0), leaving the foot level relative to the leg pivot.
        PartDefinition rightShin = rightThigh.addOrReplaceChild("right_shin", CubeListBuilder.create().texOffs(52, 0).mirror(false).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 23.0F, 2.0F).texOffs(32, 42).mirror(false).addBox(0.0F, 3.0F, 1.0F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 21.0F, 0.0F, 0.95F, 0.0F, 0.0F));
        // The foot pivot at 23 is the shin box's end. It carries a single 3x3x4 foot box.
        rightShin.addOrReplaceChild("right_foot", CubeListBuilder.create().texOffs(68, 53).mirror(false).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 3.0F, 4.0F), PartPose.offsetAndRotation(0.0F, 23.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Reflection of right_leg across x = 0.
        PartDefinition leftLeg = root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(2.5F, -18.09F, 1.5F, 0.0F, 0.0F, 0.0F));
        PartDefinition leftThigh = leftLeg.addOrReplaceChild("left_thigh", CubeListBuilder.create().texOffs(60, 0).mirror(true).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 22.0F, 3.0F).texOffs(16, 53).mirror(true).addBox(-2.0F, 19.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.45F, 0.0F, 0.0F));
        PartDefinition leftShin = leftThigh.addOrReplaceChild("left_shin", CubeListBuilder.create().texOffs(72, 0).mirror(true).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 23.0F, 2.0F).texOffs(36, 42).mirror(true).addBox(-1.0F, 3.0F, 1.0F, 1.0F, 9.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 21.0F, 0.0F, 0.95F, 0.0F, 0.0F));
        leftShin.addOrReplaceChild("left_foot", CubeListBuilder.create().texOffs(82, 53).mirror(true).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 3.0F, 4.0F), PartPose.offsetAndRotation(0.0F, 23.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        // Same texture size as the other builders. CALLER_RIG follows the shared index layout.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /** Rest pose: body offset and pitch, head offset, arm and leg offsets, head pitch. */
    public static final float[] CALLER_RIG = {0.0F, -18.09F, 1.5F, 0.42F, 0.0F, -48.2F, -21.8F, -6.5F, -40.92F, -8.69F, 6.5F, -40.92F, -8.69F, -2.5F, -18.09F, 1.5F, 2.5F, -18.09F, 1.5F, 0.55F};

    // ── Peeker ───────────────────────────────────────────────────────────

    public static LayerDefinition peeker() {
        // Fresh tree per call, as in the other builders.
        MeshDefinition mesh = new MeshDefinition();
        // Root for the six named parts. This model has no limb segments below the arms.
        PartDefinition root = mesh.getRoot();
        // The body has no rotation. Its 3x20x2 box hangs from the pivot at y 4 down to 24. It uses
        // a 10 by 22 texel patch, so the head texture starts at u 10 and the finger rows at v 22.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).mirror(false).addBox(-1.5F, 0.0F, -1.0F, 3.0F, 20.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 4.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // The head shares the body's pivot (0, 4, 0) and its box rises 13 units from it, so the
        // head spans y -9 to 4 right on top of the body. The chained call returns the new hat part
        // rather than head, and that result is dropped because nothing else attaches to head.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(10, 0).mirror(false).addBox(-3.5F, -13.0F, -4.5F, 7.0F, 13.0F, 8.0F).texOffs(70, 0).mirror(false).addBox(-4.0F, -13.5F, -2.0F, 8.0F, 2.0F, 7.0F).texOffs(48, 0).mirror(false).addBox(-4.0F, -12.0F, 3.0F, 8.0F, 16.0F, 1.0F).texOffs(44, 0).mirror(false).addBox(-4.0F, -11.0F, -3.0F, 1.0F, 17.0F, 1.0F).texOffs(40, 0).mirror(false).addBox(3.0F, -11.0F, -2.0F, 1.0F, 19.0F, 1.0F).texOffs(66, 0).mirror(false).addBox(-4.0F, -12.0F, -5.0F, 1.0F, 13.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 4.0F, 0.0F, 0.0F, 0.0F, 0.0F)).addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        // The right arm is a short 2x5x2 stub with no forearm or hand, so its fingers attach to it
        // directly.
        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(100, 0).mirror(false).addBox(-1.0F, -2.0F, -1.0F, 2.0F, 5.0F, 2.0F), PartPose.offsetAndRotation(-6.5F, 1.0F, -3.0F, 0.0F, 0.0F, 0.0F));
        // Finger boxes run from z 0 toward -4, plus a 1-unit tip cube past that, so each finger
        // points along -z. All three share a 0.95 pitch and a 0.35 yaw and are spaced 2 apart in y
        // (-1.5, 0.5, 2.5).
        rightArm.addOrReplaceChild("right_f1", CubeListBuilder.create().texOffs(12, 22).mirror(false).addBox(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F).texOffs(52, 22).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -1.5F, -1.0F, 0.95F, 0.35F, 0.0F));
        // The middle finger is one unit longer (5 plus the tip) than the outer two.
        rightArm.addOrReplaceChild("right_f2", CubeListBuilder.create().texOffs(116, 0).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 5.0F).texOffs(56, 22).mirror(false).addBox(-0.5F, -0.5F, -6.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.5F, -1.0F, 0.95F, 0.35F, 0.0F));
        rightArm.addOrReplaceChild("right_f3", CubeListBuilder.create().texOffs(22, 22).mirror(false).addBox(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F).texOffs(60, 22).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -1.0F, 0.95F, 0.35F, 0.0F));
        // This arm sits at y -7, 8 higher than the right arm's 1. Both values match PEEKER_RIG
        // indices 8 and 11, so moving either arm means changing the rig entry as well.
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(108, 0).mirror(false).addBox(-1.0F, -2.0F, -1.0F, 2.0F, 5.0F, 2.0F), PartPose.offsetAndRotation(6.5F, -7.0F, -3.0F, 0.0F, 0.0F, 0.0F));
        // The left fingers use the right ones' offsets with yaw negated to -0.35, so both sets
        // angle inward.
        leftArm.addOrReplaceChild("left_f1", CubeListBuilder.create().texOffs(32, 22).mirror(false).addBox(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F).texOffs(64, 22).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -1.5F, -1.0F, 0.95F, -0.35F, 0.0F));
        leftArm.addOrReplaceChild("left_f2", CubeListBuilder.create().texOffs(0, 22).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 5.0F).texOffs(68, 22).mirror(false).addBox(-0.5F, -0.5F, -6.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.5F, -1.0F, 0.95F, -0.35F, 0.0F));
        leftArm.addOrReplaceChild("left_f3", CubeListBuilder.create().texOffs(42, 22).mirror(false).addBox(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F).texOffs(72, 22).mirror(false).addBox(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.5F, -1.0F, 0.95F, -0.35F, 0.0F));
        // Empty leg pivots at y 24, the body box's lower end, 1 to each side. They draw nothing
        // and only provide the named parts.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.offsetAndRotation(1.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Same 128 by 128 texture as the other builders. PEEKER_RIG restates these offsets with
        // zero body and head pitch.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /** Rest pose: body offset and pitch, head offset, arm and leg offsets, head pitch. */
    public static final float[] PEEKER_RIG = {0.0F, 4.0F, 0.0F, 0.0F, 0.0F, 4.0F, 0.0F, -6.5F, 1.0F, -3.0F, 6.5F, -7.0F, -3.0F, -1.0F, 24.0F, 0.0F, 1.0F, 24.0F, 0.0F, 0.0F};
}
