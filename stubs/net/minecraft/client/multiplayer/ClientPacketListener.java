// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.multiplayer;

import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.util.RandomSource;

/** The client end of the connection: it applies each packet from the server. */
public class ClientPacketListener implements Consumer<Packet> {
    private final Minecraft mc;
    private final RandomSource random = RandomSource.create();

    public ClientPacketListener(Minecraft mc) {
        this.mc = mc;
    }

    @Override
    public void accept(Packet packet) {
        if (packet instanceof ClientboundSystemChatPacket p) {
            mc.gui.hud.getChat().addMessage(p.content());
        } else if (packet instanceof ClientboundSoundPacket p) {
            mc.getSoundManager().play(new SimpleSoundInstance(p.sound().value(), p.source(), p.volume(), p.pitch(),
                    random, p.x(), p.y(), p.z()));
        } else if (packet instanceof ClientboundSetTitlesAnimationPacket p) {
            mc.gui.hud.setTimes(p.fadeIn(), p.stay(), p.fadeOut());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            mc.gui.hud.setSubtitle(p.text());
        } else if (packet instanceof ClientboundSetTitleTextPacket p) {
            mc.gui.hud.setTitle(p.text());
        } else if (packet instanceof ClientboundUpdateMobEffectPacket p) {
            // Only the local player gets the effect in this stub, while the game adds it to
            // whichever living entity in the client level has that id.
            if (mc.player != null && mc.player.getId() == p.entityId()) mc.player.addEffect(p.effect());
            mc.report("[effect] " + p.effect());
        } else if (packet instanceof ClientboundSetHealthPacket p) {
            if (mc.player != null) mc.player.setHealth(p.health());
            mc.report(String.format(Locale.ROOT, "[health] %.1f", p.health()));
        } else if (packet instanceof ClientboundLevelParticlesPacket p) {
            // This stub only reports particles as a line of text, while the game spawns them in
            // the client level.
            mc.report(String.format(Locale.ROOT, "[particles] %s x%d at (%.1f, %.1f, %.1f)",
                    p.particle(), p.count(), p.x(), p.y(), p.z()));
        } else if (packet instanceof ClientboundCustomPayloadPacket p) {
            ClientPlayNetworking.receive(mc, p);
        }
    }
}
