package fr.galnetra;

import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test plays a fresh game in the stand-in host: the mod started from fabric.mod.json, a new
 * world, the operator player joined at (0.5, 64, 0.5) looking south (+z), on flat grass at y 63.
 */
abstract class Session {
    protected Host host;
    protected ServerPlayer player;
    protected ServerLevel level;
    protected Minecraft mc;

    @BeforeEach
    void startGame() throws IOException {
        delete(Paths.get("world"));
        delete(Paths.get("config"));
        Config.resetAll();
        host = Host.start(line -> {});
        player = host.player;
        level = host.level;
        mc = host.client;
    }

    @AfterEach
    void stopGame() {
        host.close();
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> all = Files.walk(dir)) {
            for (Path p : all.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    /** Whether any printed line (chat, sound, title, HUD...) contains the text. */
    boolean saw(String text) {
        return host.printed.stream().anyMatch(l -> l.contains(text));
    }

    HorrorData.PlayerState state() {
        return HorrorData.get(player.getUUID());
    }

    void set(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    Block at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }
}
