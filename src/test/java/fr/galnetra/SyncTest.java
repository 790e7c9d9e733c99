package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.client.ClientHorror;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class SyncTest extends Session {

    @Test
    void stageAndHuntReachTheClient() {
        // A remote server: the client learns the stage only from the sync.
        mc.setSingleplayerServer(null);
        host.type("/dta stage 0");
        host.tick(20);
        // Its own clock estimate never gives less than the start stage (1).
        assertEquals(0, ClientHorror.stage(mc));
        assertFalse(ClientHorror.hunting());

        host.type("/dta hunt");
        host.tick();
        assertTrue(ClientHorror.hunting());
    }

    @Test
    void codecWritesStageFlagsAngerFxAsVarInts() {
        Net.Sync sent = new Net.Sync(3, 1, 300, 4);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        Net.Sync.CODEC.encode(buf, sent);
        FriendlyByteBuf wire = new FriendlyByteBuf(buf.toByteArray());
        assertEquals(List.of(3, 1, 300, 4),
                List.of(wire.readVarInt(), wire.readVarInt(), wire.readVarInt(), wire.readVarInt()));
        assertEquals(sent, Net.Sync.CODEC.decode(buf));
    }

    @Test
    void eachFxCodeGivesItsOwnEffect() {
        host.tick(40); // torn panels from an earlier world may still be fading
        assertEquals(Set.of("vignette_red", "static", "sound heartbeat", "sound static"), fx(1));
        assertEquals(Set.of("jumpscare", "static", "sound scream"), fx(2));
        assertEquals(Set.of("static", "sound static"), fx(3));
        assertEquals(Set.of("panels", "sound static"), fx(4));
        assertEquals(Set.of(), fx(0));
    }

    /** Sends one fx code, returns what the next frame draws and the client plays, then lets it fade. */
    private Set<String> fx(int code) {
        int before = mc.getSoundManager().getPlayed().size();
        Director.fx(player, code);
        host.tick();
        Set<String> seen = effects();
        var played = mc.getSoundManager().getPlayed();
        for (var s : played.subList(before, played.size())) {
            seen.add("sound " + s.getLocation().getPath());
        }
        host.tick(80);
        assertEquals(Set.of(), effects());
        return seen;
    }

    /** The overlay layers in the last frame. */
    private Set<String> effects() {
        Set<String> out = new TreeSet<>();
        for (GuiGraphicsExtractor.Draw d : host.lastHud().getDraws()) {
            if (d.kind().equals("blit")) out.add(d.detail().replaceAll(".*/(\\D+)\\d?\\.png", "$1"));
            if (d.color() == 0xE0F800F8) out.add("panels");
        }
        return out;
    }
}
