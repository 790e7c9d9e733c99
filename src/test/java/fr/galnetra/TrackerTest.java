/*
 * Checks the tracker's reactions by running the inherited host a number of ticks at a time,
 * changing the player's statistics, nearby blocks or position between runs. It then asserts on the
 * tracker state (anger, ticks, context flags) and on the whispered chat lines. Each stat change is
 * asserted only after more ticking, so the tracker reads it during a tick rather than at the
 * write. Whisper checks accept any of several lines, since which one is sent varies.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 7: the tracker reacts to what the player does, from their statistics and surroundings. */
class TrackerTest extends Session {

    @Test
    void aDeathAngersItAndItWhispersAboutIt() {
        host.tick(20);
        setStat(Stats.CUSTOM.get(Stats.DEATHS), 1);
        host.tick(20);
        // A death weighs 6 anger. A stage is 8 minutes, or 9600 ticks, so 30% of it gives the
        // lower bound of 2880 ticks checked below.
        assertEquals(6, state().anger);
        // A death also counts as 30% of a stage of play time (8 minutes each).
        assertTrue(state().ticks >= 2880);
        host.tick(60);
        // Any one of these five whispers passes. "1 times" comes from the death stat set to 1
        // above.
        assertTrue(saw("[chat] <Observer> again.") || saw("that's 1 times now.") || saw("I was there when you died.")
                || saw("welcome back. I missed you.") || saw("you can't get rid of me like that."));
    }

    @Test
    void killsAndABrokenSignRaiseAnger() {
        host.tick(20);
        kill(EntityTypes.COW);
        host.tick(20);
        // A cow gives 3 anger.
        assertEquals(3, state().anger);
        assertTrue(Tracker.ctx(player).killedAnimal);
        kill(EntityTypes.VILLAGER);
        host.tick(20);
        // The villager adds 10 to the cow's 3.
        assertEquals(13, state().anger);

        BlockPos spot = new BlockPos(3, 64, 3);
        HorrorEvents.placeSign(player, spot, new String[]{"a", "b", "c", "d"}, 0);
        // Removing the block directly makes the placed sign vanish as if broken.
        level.removeBlock(spot, false);
        // Signs are checked every 200 ticks.
        host.tick(200);
        // The missing sign adds 8 to the 13.
        assertEquals(21, state().anger);
        host.tick(40);
        assertTrue(saw("you broke my sign.") || saw("that was a gift.") || saw("rude.") || saw("I'll write another one."));
    }

    @Test
    void diggingUndergroundNoSleepBuildingAndComingBackAreNoticed() {
        host.type("/dta stage 2");
        // A pocket 14 blocks under the grass, closed above.
        set(0, 50, 0, Blocks.AIR);
        set(0, 51, 0, Blocks.AIR);
        // The grass is at y 64, so y 50 is 14 blocks down, and the two cleared blocks give the
        // player room to stand.
        player.teleportTo(0.5, 50, 0.5);
        host.tick(20);
        setStat(Stats.ITEM_USED.get(Items.STONE_PICKAXE), 14);
        // 80000 ticks without rest, at 24000 ticks a day, is 3 whole days, which matches the
        // whisper checked below.
        setStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 80000);
        host.tick(20);
        assertTrue(Tracker.ctx(player).digging && Tracker.ctx(player).underground);
        assertTrue(saw("you dig. and dig. and dig.") || saw("deeper. come deeper.") || saw("I can hear you digging.")
                || saw("there's something under you.") || saw("don't dig straight down. or do.") || saw("the stone remembers you."));
        assertTrue(saw("you haven't slept in 3 days.") || saw("you look tired, Player.") || saw("sleep. I'll watch over you.")
                || saw("no bed? good."));
        // Blocks placed are counted every 200 ticks, against the last count.
        host.tick(200);
        // The 200 ticks just run let a count be taken before these 50 cobblestone, so the next
        // check sees a gain of 50.
        setStat(Stats.ITEM_USED.get(Items.COBBLESTONE), 50);
        host.tick(200);
        assertTrue(saw("I like what you're building.") || saw("I'll visit it tonight.") || saw("build walls. it won't matter."));
        // Still for more than a minute, then back.
        host.tick(1040);
        // Moving back to the surface after the long still stretch should bring one of the return
        // whispers.
        player.teleportTo(0.5, 64, 0.5);
        host.tick(20);
        assertTrue(saw("you were gone. I wasn't.") || saw("welcome back. I moved closer.") || saw("where did you go, Player?")
                || saw("I watched you the whole time."));
    }

    void setStat(Stat<?> stat, int value) {
        // Writes the counter directly, so the tracker sees the new value without any gameplay
        // action.
        player.getStats().setValue(player, stat, value);
    }

    void kill(EntityType<?> type) {
        // The cast requires a living entity type, which cows and villagers are.
        LivingEntity victim = (LivingEntity) type.create(level, EntitySpawnReason.COMMAND);
        victim.snapTo(4, 64, 4, 0, 0);
        level.addFreshEntity(victim);
        // 100 damage from a player attack is more than a cow's or a villager's health, so the
        // entity dies with the player as its killer.
        victim.hurtServer(level, player.damageSources().playerAttack(player), 100);
    }
}
