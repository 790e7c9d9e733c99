package fr.galnetra;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SignTextSlot;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Les appels à l'API Minecraft susceptibles de changer d'une version à
 * l'autre sont regroupés ici, pour que le reste du mod n'en dépende pas
 * directement.
 */
public final class Compat {

    private Compat() {}

    /** Indique si le niveau s'exécute côté client. */
    public static boolean isClient(Level level) {
        return level.isClientSide();
    }

    // ------------------------------------------------------------------ entités

    /** Crée une entité d'un type donné (les constructeurs passent par EntityType). */
    public static <T extends Entity> T create(EntityType<T> type, Level level) {
        // The result may be null if the type cannot be created.
        return type.create(level, EntitySpawnReason.EVENT);
    }

    /** Place et oriente une entité dans le monde. */
    public static void setPos(Entity e, double x, double y, double z, float yaw, float pitch) {
        e.snapTo(x, y, z, yaw, pitch);
    }

    /** Inflige des dégâts : attaque de la source si elle existe, magiques sinon (côté serveur seulement). */
    public static void hurt(LivingEntity target, LivingEntity source, float amount) {
        // On the client nothing happens.
        if (target.level() instanceof ServerLevel sl) {
            // Without a source, the damage counts as magic.
            target.hurtServer(sl, source != null
                    ? target.damageSources().mobAttack(source)
                    : target.damageSources().magic(), amount);
        }
    }

    // ------------------------------------------------------------------- temps

    /** Vrai la nuit. */
    public static boolean isNight(Level level) {
        return level.isDarkOutside();
    }

    /** Heure de la journée du monde. */
    public static long dayTime(Level level) {
        return level.getOverworldClockTime();
    }

    // --------------------------------------------- son & titres forcés client

    /** Joue un son "solo" pour un seul joueur (paquet direct, pas de distance). */
    public static void playerSound(ServerPlayer player, SoundEvent sound, SoundSource source,
                                   double x, double y, double z, float volume, float pitch) {
        // Does nothing when there is no sound or no connection.
        if (sound == null || player.connection == null) return;
        // Sent to this player alone, at the given coordinates. The seed from the player's random
        // lets sound variants differ between plays.
        player.connection.send(new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound),
                source, x, y, z, volume, pitch, player.getRandom().nextLong()));
    }

    /** Envoie un titre plein écran en forçant les durées. */
    public static void title(ServerPlayer player, Component title, Component subtitle,
                             int fadeIn, int stay, int fadeOut) {
        // The animation packet goes first so the new fade and stay times already apply when the
        // title appears. The title packet is the one that shows the text, so the subtitle is set
        // before it to appear at the same moment. Unlike playerSound, this does not check
        // connection for null.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
        player.connection.send(new ClientboundSetTitleTextPacket(title));
    }

    // --------------------------------------------------------------- panneaux

    /** Écrit le texte d'un panneau (4 lignes, façade avant) et notifie le client. */
    public static void setSignText(SignBlockEntity sign, Component[] lines) {
        // Needs at least four entries, and any beyond four are ignored. The same list fills both
        // the plain and the filtered text.
        List<Component> msgs = List.of(lines[0], lines[1], lines[2], lines[3]);
        // Red text without glow, on the front face only.
        sign.setText(new SignText(msgs, msgs, DyeColor.RED, false), SignTextSlot.FRONT);
        sign.setChanged();
        if (sign.getLevel() != null) {
            // Flag 3 notifies neighbours and sends the change to clients. Old and new state are
            // the same because only the block entity changed.
            sign.getLevel().sendBlockUpdated(sign.getBlockPos(), sign.getBlockState(), sign.getBlockState(), 3);
        }
    }

    /** Clé de la dimension d'un niveau, mémorisée avec chaque panneau posé. */
    public static long dimensionKey(Level level) {
        // The hash of the key's text stays the same across restarts.
        return level.dimension().toString().hashCode();
    }

    /** Point de résurrection du joueur (null si pas de lit / ancre personnel). */
    public static BlockPos respawnPos(ServerPlayer player) {
        ServerPlayer.RespawnConfig cfg = player.getRespawnConfig();
        // Null when there is no respawn config, or when it holds no respawn data.
        return (cfg != null && cfg.respawnData() != null) ? cfg.respawnData().pos() : null;
    }

    // --------------------------------------------------------------- entités

    /** Type villageois. */
    public static EntityType<?> villager() {
        return EntityTypes.VILLAGER;
    }

    /** Type éclair. */
    public static EntityType<LightningBolt> lightning() {
        return EntityTypes.LIGHTNING_BOLT;
    }

    /** Bloc d'herbe courte. */
    public static Block shortGrass() {
        return Blocks.SHORT_GRASS;
    }

    /** Marque un chunk comme modifié (sinon l'état placé peut ne pas être sauvegardé). */
    public static void markUnsaved(LevelChunk chunk) {
        chunk.markUnsaved();
    }

    // ---------------------------------------------------------------- effets

    /** Lenteur sans particules ni icône. */
    public static MobEffectInstance slowness(int durationTicks, int amplifier) {
        // The three false flags mean not ambient, no particles and no icon. Amplifier 0 is level
        // I.
        return new MobEffectInstance(MobEffects.SLOWNESS, durationTicks, amplifier,
                false, false, false);
    }

    /** Vrai si l'expéditeur possède les droits opérateur (niveau gamemaster). */
    public static boolean hasOp(CommandSourceStack source) {
        // Gamemaster is operator level 2.
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }
}
