package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.EyesEntity;
import fr.galnetra.entity.HorrorMob;
import fr.galnetra.entity.MimicEntity;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.PeekerEntity;
import fr.galnetra.entity.StalkerEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignTextSlot;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest extends Session {
    static final String DONE = "[chat] ...", NOT_HERE = "[chat] Not possible here.";
    private final Map<String, HorrorEvents.Ev> allEvents = new LinkedHashMap<>();

    @BeforeEach
    void keepEvents() {
        allEvents.putAll(HorrorEvents.EVENTS);
    }

    @AfterEach
    void restoreEvents() {
        HorrorEvents.EVENTS.clear();
        HorrorEvents.EVENTS.putAll(allEvents);
        Tracker.ctx(player).afk = false;
    }

    /** Types /dta event name and returns the answer line. */
    String event(String name) {
        int from = host.printed.size();
        host.type("/dta event " + name);
        for (String l : host.printed.subList(from, host.printed.size())) {
            if (l.equals(DONE) || l.equals(NOT_HERE) || l.contains("unexpected error")) return l;
        }
        return "no answer";
    }

    /** Leaves only the named events for the director to draw from (restored after the test). */
    void only(String... names) {
        HorrorEvents.EVENTS.keySet().retainAll(List.of(names));
    }

    void clearPlants(int r) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) set(x, 64, z, Blocks.AIR);
    }

    boolean heard(String sound, String at) {
        return host.printed.stream().anyMatch(l -> l.startsWith("[sound] " + sound) && l.contains(at));
    }

    boolean open(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getValue(BlockStateProperties.OPEN);
    }

    @Test
    void eventCommandRunsTheEventOrSaysItIsNotPossible() {
        assertEquals(DONE, event("title"));
        assertTrue(saw("[title] "));
        assertTrue(saw("[sound] galnetra:stinger"));
        // No door anywhere in the fresh world.
        assertEquals(NOT_HERE, event("doors"));
    }

    @Test
    void everyEventRunsInAFurnishedSceneAndChangesIt() {
        clearPlants(16);
        // Behind the player (north, out of sight): three torches, a lit campfire, a door, a gate,
        // a full chest, a glass block and a small oak tree 14 blocks away.
        int[][] hidden = {{-3, -3}, {3, -3}, {0, -4}};
        for (int[] t : hidden) set(t[0], 64, t[1], Blocks.TORCH);
        set(0, 64, -6, Blocks.CAMPFIRE);
        set(-5, 64, -2, Blocks.OAK_DOOR);
        level.setBlock(new BlockPos(-5, 65, -2), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
        set(5, 64, -2, Blocks.OAK_FENCE_GATE);
        set(-2, 64, -8, Blocks.CHEST);
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(-2, 64, -8));
        for (int i = 0; i < 27; i++) chest.setItem(i, new ItemStack(Items.DIRT, i + 1));
        set(2, 64, -10, Blocks.GLASS);
        for (int y = 64; y <= 66; y++) set(0, y, -14, Blocks.OAK_LOG);
        for (int x = -1; x <= 1; x++) for (int z = -15; z <= -13; z++) set(x, 67, z, Blocks.OAK_LEAVES);
        set(0, 68, -14, Blocks.OAK_LEAVES);
        // In front, in plain sight: torches that the torch event must spare.
        int[][] seen = {{-2, 5}, {2, 5}, {0, 7}};
        for (int[] t : seen) set(t[0], 64, t[1], Blocks.TORCH);
        // Around: flowers, a cow, two items in the hotbar.
        int[][] flowers = {{1, -1}, {-1, 2}, {2, 2}};
        for (int[] f : flowers) set(f[0], 64, f[1], Blocks.POPPY);
        Animal cow = EntityTypes.COW.create(level, EntitySpawnReason.EVENT);
        cow.snapTo(4.5, 64, 4.5, 0, 0);
        level.addFreshEntity(cow);
        player.getInventory().setItem(0, new ItemStack(Items.DIRT, 1));
        player.getInventory().setItem(1, new ItemStack(Items.TORCH, 2));
        // Two walls, 8 blocks to each side, that the peeker can lurk against.
        for (int z = -4; z <= 14; z++) for (int y = 64; y <= 65; y++) { set(-8, y, z, Blocks.STONE); set(8, y, z, Blocks.STONE); }

        host.type("/dta stage 5");
        Map<String, Class<? extends HorrorMob>> creatures = Map.ofEntries(Map.entry("observer", ObserverEntity.class),
                Map.entry("eyes", EyesEntity.class), Map.entry("stalker", StalkerEntity.class),
                Map.entry("double", MimicEntity.class), Map.entry("ambush", ObserverEntity.class),
                Map.entry("behind_you", HorrorMob.class), Map.entry("lightning", ObserverEntity.class),
                Map.entry("chase", StalkerEntity.class), Map.entry("approach", ObserverEntity.class),
                Map.entry("caller", CallerEntity.class), Map.entry("peeker", PeekerEntity.class));
        Map<String, String> answers = new LinkedHashMap<>(), shown = new LinkedHashMap<>();
        for (String name : HorrorEvents.EVENTS.keySet()) {
            // Each creature comes alone, under the per-player cap.
            Class<? extends HorrorMob> creature = creatures.get(name);
            if (creature != null) level.getEntities().stream().filter(e -> e instanceof HorrorMob).forEach(Entity::discard);
            int from = host.printed.size();
            // A random spot may be one the event refuses (the open gate is no air for the sign).
            String answer = event(name);
            for (int i = 0; i < 4 && answer.equals(NOT_HERE); i++) answer = event(name);
            answers.put(name, answer);
            shown.put(name, String.join("\n", host.printed.subList(from, host.printed.size())));
            if (creature != null) {
                assertTrue(level.getEntities().stream().anyMatch(e -> creature.isInstance(e) && e.isAlive()), name);
            }
        }

        // Only the cave-in needs another scene (below).
        answers.forEach((name, answer) -> assertEquals(name.equals("cave_in") ? NOT_HERE : DONE, answer, name));
        // What the events with nothing else to check show at once.
        Map.ofEntries(Map.entry("sound_behind", "[sound] "), Map.entry("whisper", "[sound] galnetra:whisper"),
                Map.entry("ambience", "[sound] galnetra:"), Map.entry("chat", "[chat] <Observer> "),
                Map.entry("fake_player", " joined the game"), Map.entry("structure", "[world] "),
                Map.entry("double_chat", "[chat] <Player> "), Map.entry("title", "[title] "),
                Map.entry("disc_11", "[sound] minecraft:music_disc.11"), Map.entry("ash", "[sound] galnetra:drone"),
                Map.entry("fake_op", "[chat] [Server: "), Map.entry("glitch_trail", "[sound] galnetra:static"))
                .forEach((name, line) -> assertTrue(shown.get(name).contains(line), name));

        // Hidden lights out, the campfire only unlit; the torches in sight still burn.
        for (int[] t : hidden) assertEquals(Blocks.AIR, at(t[0], 64, t[1]));
        assertFalse(level.getBlockState(new BlockPos(0, 64, -6)).getValue(CampfireBlock.LIT));
        for (int[] t : seen) assertEquals(Blocks.TORCH, at(t[0], 64, t[1]));
        // Door (both halves) and gate opened; the knock came from that door.
        assertTrue(open(-5, 64, -2) && open(-5, 65, -2) && open(5, 64, -2));
        assertTrue(heard("galnetra:knock", "(-4.5, 65.0, -1.5)"));
        // The chest holds the same stacks, in another order.
        List<Integer> counts = new ArrayList<>(), order = new ArrayList<>();
        for (int i = 0; i < 27; i++) { counts.add(chest.getItem(i).getCount()); order.add(i + 1); }
        assertNotEquals(order, counts);
        counts.sort(null);
        assertEquals(order, counts);
        // The whole leaf cluster is gone, the trunk stays.
        for (int x = -1; x <= 1; x++) for (int z = -15; z <= -13; z++) assertEquals(Blocks.AIR, at(x, 67, z));
        assertEquals(Blocks.AIR, at(0, 68, -14));
        assertEquals(Blocks.OAK_LOG, at(0, 66, -14));
        // The sign event's sign stands where the state says, with its text.
        long[] s = state().signPositions.get(0);
        SignBlockEntity sign = (SignBlockEntity) level.getBlockEntity(new BlockPos((int) s[0], (int) s[1], (int) s[2]));
        assertFalse(sign.getText(SignTextSlot.FRONT).messages().stream().map(Component::getString).allMatch(String::isEmpty));
        assertEquals(Items.TORCH, player.getInventory().getItem(0).getItem());
        assertEquals(Items.DIRT, player.getInventory().getItem(1).getItem());
        int glitched = 0;
        for (BlockPos bp : BlockPos.betweenClosed(new BlockPos(-20, 50, -20), new BlockPos(20, 70, 20))) {
            if (level.getBlockState(bp).is(GalneTra.GLITCH)) glitched++;
        }
        assertTrue(glitched >= 4, "glitch pocket");
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        assertTrue(player.getHealth() < player.getMaxHealth(), "bitten");

        // The delayed parts: the creatures leave first so they cannot hurt the player meanwhile.
        level.getEntities().stream().filter(e -> e instanceof HorrorMob).forEach(Entity::discard);
        host.type("/dta stage 5");
        int from = host.printed.size();
        host.tick(60);
        String later = String.join("\n", host.printed.subList(from, host.printed.size()));
        assertTrue(later.contains("[sound] minecraft:block.stone.hit"), "ghost miner");
        assertTrue(later.contains("[particles] squid_ink"), "footprints");
        assertEquals(Util.yawTowards(cow.getX(), cow.getZ(), player.getX(), player.getZ()), cow.yBodyRot, 0.01f, "the cow stares");
        assertEquals(Blocks.AIR, at(2, 64, -10), "glass broken");
        for (int[] f : flowers) {
            assertTrue(at(f[0], 64, f[1]) == Blocks.WITHER_ROSE || at(f[0], 64, f[1]) == Blocks.DEAD_BUSH, "flower withered");
        }
        // The blackout put out the torches in sight as well.
        for (int[] t : seen) assertEquals(Blocks.AIR, at(t[0], 64, t[1]));
        assertTrue(saw("[sound] minecraft:block.bell"));
        assertTrue(saw("-> minecraft:dirt_path"));
    }

    @Test
    void caveInDropsGravelOverAPlayerUnderground() {
        // A 3x3 room at y 50-53 under 10 blocks of stone and dirt.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) for (int y = 50; y <= 53; y++) set(x, y, z, Blocks.AIR);
        player.teleportTo(0.5, 50, 0.5);
        host.type("/dta stage 5");
        String answer = NOT_HERE;
        // About one run in forty finds no column to fill.
        for (int i = 0; i < 10 && answer.equals(NOT_HERE); i++) answer = event("cave_in");
        assertEquals(DONE, answer);
        int gravel = 0;
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (at(x, 53, z) == Blocks.GRAVEL) gravel++;
        assertTrue(gravel > 0);
        assertTrue(saw("[sound] minecraft:block.gravel.break"));
    }

    @Test
    void randomPickDropsFailingEventsAndRedrawsAmongTheRest() {
        // Nothing to act on in the flat world: no light, door, chest; only the title can run.
        only("torches", "doors", "chest", "blackout", "title");
        for (int i = 0; i < 40; i++) assertEquals("title", HorrorEvents.runRandom(player, 4));
        only("torches", "doors", "chest", "blackout");
        assertNull(HorrorEvents.runRandom(player, 4));
    }

    @Test
    void randomPickNeverTakesAnEventBelowItsMinimumStage() {
        for (int i = 0; i < 60; i++) {
            // Null when five picks in a row failed.
            String name = HorrorEvents.runRandom(player, 2);
            assertTrue(name == null || HorrorEvents.EVENTS.get(name).minStage() <= 2, name);
        }
    }

    @Test
    void aZeroBoostExcludesTheEvent() {
        only("hotbar_swap", "whisper");
        player.getInventory().setItem(0, new ItemStack(Items.DIRT, 1));
        player.getInventory().setItem(1, new ItemStack(Items.TORCH, 1));
        // Never while the player is away from the keyboard...
        Tracker.ctx(player).afk = true;
        for (int i = 0; i < 40; i++) assertEquals("whisper", HorrorEvents.runRandom(player, 2));
        // ...but it does come up once they are back.
        Tracker.ctx(player).afk = false;
        boolean swapped = false;
        for (int i = 0; i < 200 && !swapped; i++) swapped = "hotbar_swap".equals(HorrorEvents.runRandom(player, 2));
        assertTrue(swapped);
    }
}
