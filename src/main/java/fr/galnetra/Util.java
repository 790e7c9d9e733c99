package fr.galnetra;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Boite a outils des modules d'horreur : geometrie, visibilite, acoustique. */
public final class Util {
    private Util() {}

    public static ThreadLocalRandom rnd() {
        return ThreadLocalRandom.current();
    }

    public static double range(double a, double b) {
        // Uniform in [a, b), and it still works when b < a.
        return a + rnd().nextDouble() * (b - a);
    }

    /**
     * A probability of 0 never passes, and 1 or more always passes.
     */
    public static boolean chance(double probability) {
        return rnd().nextDouble() < probability;
    }

    /** Accepte un Holder de son ou un SoundEvent direct. */
    public static SoundEvent sfx(Object sound) {
        if (sound instanceof Holder h) return (SoundEvent) h.value();
        return (SoundEvent) sound;
    }

    /** Angle en degres entre le regard de l'entite et la direction de la cible. */
    public static double lookAngle(LivingEntity from, Vec3 target) {
        Vec3 to = target.subtract(from.getEyePosition());
        double d = to.length();
        // A target at the eye would divide by zero, so it counts as straight ahead.
        if (d < 1.0e-4) return 0.0;
        Vec3 look = from.getViewVector(1.0f);
        // Clamped because rounding can push the dot product just outside [-1, 1], where acos
        // returns NaN.
        double dot = Math.max(-1.0, Math.min(1.0, look.dot(to.scale(1.0 / d))));
        return Math.toDegrees(Math.acos(dot));
    }

    /** Ligne de vue sans blocs entre deux points. */
    public static boolean clearLine(Level level, Vec3 a, Vec3 b, Entity ignore) {
        // Fluids are ignored, so water or lava never blocks the line.
        HitResult hit = level.clip(new ClipContext(a, b, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, ignore));
        return hit.getType() == HitResult.Type.MISS;
    }

    /** L'entite peut-elle approximativement voir le point ? (dans le cone et pas cache par un bloc). */
    public static boolean canSee(LivingEntity p, Vec3 point, double coneDeg) {
        if (lookAngle(p, point) > coneDeg) return false;
        return clearLine(p.level(), p.getEyePosition(), point, p);
    }

    /**
     * La cible regarde-t-elle l'entite ? Compare la direction vers le haut de
     * l'entite au cone, puis verifie hasLineOfSight.
     */
    public static boolean isLookingAt(LivingEntity target, Entity subject, double coneDeg) {
        // Aims at three quarters of the bounding-box height rather than the feet.
        Vec3 center = subject.position().add(0.0, subject.getBbHeight() * 0.75, 0.0);
        if (lookAngle(target, center) > coneDeg) return false;
        return target.hasLineOfSight(subject);
    }

    public static boolean underground(ServerPlayer p) {
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        // Needs both no sky above the head and a position more than 4 blocks below sea level.
        return !p.level().canSeeSky(head) && p.getY() < p.level().getSeaLevel() - 4;
    }

    public static boolean indoors(ServerPlayer p) {
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        return !p.level().canSeeSky(head);
    }

    /** Le bloc a-t-il une collision (hors feuillages) ? */
    public static boolean solid(BlockGetter level, BlockPos pos) {
        BlockState st = level.getBlockState(pos);
        return !st.getCollisionShape(level, pos).isEmpty() && !st.is(BlockTags.LEAVES);
    }

    public static boolean free(Level level, BlockPos pos) {
        BlockState st = level.getBlockState(pos);
        return st.getCollisionShape(level, pos).isEmpty() && level.getFluidState(pos).isEmpty();
    }

    /** Deux blocs libres au-dessus d'un sol solide : juste place pour debout. */
    public static boolean standable(Level level, BlockPos feet) {
        return solid(level, feet.below()) && free(level, feet) && free(level, feet.above());
    }

    /**
     * Cherche un spot debout a une distance entre distMin et distMax du joueur,
     * decale de angleMin a angleMax degres d'un cote ou de l'autre de son regard.
     * Si wantVisible n'est pas null, le spot doit etre visible (true) ou cache
     * (false) pour le joueur. null si rien apres attempts essais.
     */
    public static BlockPos findSpot(ServerPlayer p, double distMin, double distMax, double angleMin, double angleMax, Boolean wantVisible, int attempts) {
        Level level = p.level();
        boolean indoors = indoors(p);
        float baseYaw = p.getYRot();
        for (int i = 0; i < attempts; i++) {
            // The random sign picks the left or right side of the gaze.
            double yaw = Math.toRadians(baseYaw + range(angleMin, angleMax) * (chance(0.5) ? 1 : -1));
            double dist = range(distMin, distMax);
            // Yaw 0 faces +Z, so forward is (-sin, +cos). behind uses the opposite signs.
            int x = (int) Math.floor(p.getX() - Math.sin(yaw) * dist);
            int z = (int) Math.floor(p.getZ() + Math.cos(yaw) * dist);
            BlockPos spot = null;
            if (!indoors) {
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos candidate = new BlockPos(x, y, z);
                // A surface spot more than 23 blocks above or below the player is rejected, and
                // the local scan is tried instead.
                if (Math.abs(y - p.getY()) < 24 && standable(level, candidate)) spot = candidate;
            }
            if (spot == null) {
                int py = (int) Math.floor(p.getY());
                // Scans from 4 blocks above to 8 below. The first, highest standable block wins.
                for (int dy = 4; dy >= -8; dy--) {
                    BlockPos c = new BlockPos(x, py + dy, z);
                    if (standable(level, c)) { spot = c; break; }
                }
            }
            if (spot == null) continue;
            if (wantVisible != null) {
                // Tests head height, 1.6 blocks above the spot, against a 70 degree cone.
                boolean vis = canSee(p, new Vec3(spot.getX() + 0.5, spot.getY() + 1.6, spot.getZ() + 0.5), 70.0);
                if (vis != wantVisible) continue;
            }
            return spot;
        }
        return null;
    }

    /** Angle de lacet vers la cible, en degres de Minecraft. */
    public static float yawTowards(double fromX, double fromZ, double toX, double toZ) {
        // Subtracting 90 aligns atan2 with Minecraft yaw. A target straight along +Z gives atan2 =
        // 90, so the result is 0.
        return (float) (Math.toDegrees(Math.atan2(toZ - fromZ, toX - fromX)) - 90.0);
    }

    public static float pitchTowards(Vec3 from, Vec3 to) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double h = Math.sqrt(dx * dx + dz * dz);
        // Negated because Minecraft pitch is negative when looking up.
        return (float) -Math.toDegrees(Math.atan2(dy, h));
    }

    /** Position des pieds juste derriere le joueur. */
    public static Vec3 behind(ServerPlayer p, double distance) {
        double yaw = Math.toRadians(p.getYRot());
        double x = p.getX() + Math.sin(yaw) * distance;
        double z = p.getZ() - Math.cos(yaw) * distance;
        return new Vec3(x, p.getY(), z);
    }

    /** ServerLevel d'une entite. */
    public static ServerLevel slevel(Entity e) {
        // The cast throws if the entity is in a client-side level.
        return (ServerLevel) e.level();
    }

    public static ServerLevel slevel(ServerPlayer p) {
        return p.level();
    }
}
