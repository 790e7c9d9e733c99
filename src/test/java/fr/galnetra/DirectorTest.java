/*
 * Checks the director's per-player logic: the stage from play time, anger, overrides and switches;
 * the event cooldown; sleep denial; nightly hunts; and night-time world decay. Some tests call
 * HorrorData and Director directly on a fresh PlayerState. Others tick the shared server and
 * inspect blocks and printed lines.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 3: the director's per-player pass. */
class DirectorTest extends Session {

    @Test
    void playTimeRaisesTheStageAndEventsCome() {
        // Every event the director draws tells the test when it has run.
        Map<String, HorrorEvents.Ev> events = new LinkedHashMap<>(HorrorEvents.EVENTS);
        List<String> ran = new ArrayList<>();
        // Each action is wrapped so that a successful run records its name; thanks to &&, a failed
        // run records nothing.
        HorrorEvents.EVENTS.replaceAll((name, e) -> new HorrorEvents.Ev(name, e.minStage(), e.weight(), e.when(),
                (p, stage) -> e.action().run(p, stage) && ran.add(name), e.boost()));
        try {
            // Half a minute is 600 ticks, so after 600 ticks the player has gone up one stage to
            // 2.
            Config.minutesPerStage = 0.5;
            host.tick(600);
            assertEquals(2, HorrorData.stage(player.getUUID()));
            // The first draw comes 40 to 89 s after joining; one may find nothing that can run.
            for (int i = 0; i < 40 && ran.isEmpty(); i++) host.tick(100);
            assertFalse(ran.isEmpty(), "no event ran");
        } finally {
            // Runs even when an assert fails; putAll over the same keys puts the unwrapped events
            // back.
            HorrorEvents.EVENTS.putAll(events);
        }
    }

    @Test
    void stageMath() {
        HorrorData.PlayerState s = new HorrorData.PlayerState();
        Config.minutesPerStage = 10;
        s.ticks = 30000;
        // 30000 ticks at 12000 ticks per stage is 2.5 stages, so two whole stages over startStage:
        // 3 here, then 2 once startStage is 0.
        assertEquals(3, HorrorData.stageOf(s));
        Config.startStage = 0;
        assertEquals(2, HorrorData.stageOf(s));
        s.anger = 50;
        // Anger 50 adds one stage.
        assertEquals(3, HorrorData.stageOf(s));
        Config.maxStage = 2;
        // maxStage caps the computed stage, but an override of 9 passes that cap and is clamped to
        // 5.
        assertEquals(2, HorrorData.stageOf(s));
        s.stageOverride = 9;
        assertEquals(5, HorrorData.stageOf(s));
        s.disabled = true;
        // Disabling the player, or the mod in Config, gives stage 0 whatever else is set.
        assertEquals(0, HorrorData.stageOf(s));
        s.disabled = false;
        Config.enabled = false;
        assertEquals(0, HorrorData.stageOf(s));
        Config.enabled = true;
        s.stageOverride = -1;
        s.anger = 0;
        Config.maxStage = 5;
        Config.minutesPerStage = 0;
        // Never less than half a minute (600 ticks) per stage.
        s.ticks = 1200;
        assertEquals(2, HorrorData.stageOf(s));
    }

    @Test
    void cooldownShrinksWithStageNightHuntAngerAndIntensity() {
        HorrorData.PlayerState s = new HorrorData.PlayerState();
        Tracker.Ctx calm = new Tracker.Ctx();
        for (int i = 0; i < 50; i++) {
            long stage1 = Director.cooldown(player, s, 1, calm);
            assertTrue(stage1 >= 660 && stage1 < 1540, "55 s x 0.6..1.4: " + stage1);
            // Stage 0 gives a cooldown over 100000 ticks.
            assertTrue(Director.cooldown(player, s, 0, calm) > 100_000);
        }
        Tracker.Ctx pressed = new Tracker.Ctx();
        pressed.night = true;
        pressed.hunt = true;
        s.anger = 100;
        // 14 s x 1.4 x 0.8 x 0.55 x 0.6 is under the 6 s floor.
        assertEquals(120, Director.cooldown(player, s, 5, pressed));
        s.anger = 0;
        Config.intensity = 0;
        long slowest = Director.cooldown(player, s, 1, calm);
        // Intensity 0 acts as 0.1, so the stage-1 range of 660..1540 grows tenfold to 6600..15400
        // ticks.
        assertTrue(slowest >= 6600 && slowest < 15400, "intensity floored at 0.1: " + slowest);
    }

    @Test
    void sleepIsDeniedFromStageTwoOnly() {
        // Tick 13000 is night, yet at stage 1 the player still sleeps after 100 ticks.
        level.setDayTime(13000);
        player.startSleeping();
        host.tick(100);
        assertTrue(player.isSleeping());
        host.type("/dta stage 2");
        host.type("/dta hunt");
        // During a hunt the denial always succeeds.
        host.tick(20);
        assertFalse(player.isSleeping());
        assertTrue(saw("You can't sleep. Something is watching you."));
    }

    @Test
    void aHuntMayStartAtNightfallFromStageFourAndDawnEndsIt() {
        Config.entities = false;
        // Full anger, so each day's hunt roll in the loop below is 0.45 + 0.4 = 0.85.
        state().anger = 100;
        host.type("/dta stage 3");
        // Stage 3: nightfall never starts a hunt. The pass runs once a second, so 80 ticks across
        // 13000 see both the day and the night.
        level.setDayTime(12950);
        host.tick(80);
        assertFalse(Director.hunting(player.getUUID()));
        host.type("/dta stage 5");
        // One roll per day, 0.45 + 100 / 250 each time.
        for (int day = 1; day < 30 && !Director.hunting(player.getUUID()); day++) {
            level.setDayTime(24000L * day + 12950);
            host.tick(80);
        }
        assertTrue(Director.hunting(player.getUUID()));
        assertTrue(saw("[title] IT IS HUNTING YOU") || saw("[title] RUN") || saw("[title] TONIGHT"));
        // Exactly one hunt night is counted.
        assertEquals(1, state().huntNights);
        // Jumps to tick 23000 of the current day, which the next asserts treat as dawn, ending the
        // hunt within 20 ticks.
        level.setDayTime(level.getOverworldClockTime() / 24000 * 24000 + 23000);
        host.tick(20);
        assertFalse(Director.hunting(player.getUUID()));
        assertTrue(saw("you survived. this time.") || saw("dawn. lucky.") || saw("tomorrow night, then."));
    }

    @Test
    void theWorldDecaysAtNightFarFromThePlayer() {
        // In daytime, 100 ticks decay nothing.
        host.tick(100);
        assertEquals(0, decayed());
        level.setDayTime(13000);
        host.tick(100);
        assertTrue(decayed() > 5);
        // With tampering off, the count stays where it was.
        Config.worldTampering = false;
        int count = decayed();
        host.tick(100);
        assertEquals(count, decayed());
    }

    /** Grass blocks of the top layer turned to dirt, coarse dirt or podzol; none within 10 blocks. */
    int decayed() {
        int n = 0;
        // Scans the 91x91 top layer at y 63 around the origin.
        for (int x = -45; x <= 45; x++) {
            for (int z = -45; z <= 45; z++) {
                var s = level.getBlockState(new BlockPos(x, 63, z));
                if (s.is(Blocks.DIRT) || s.is(Blocks.COARSE_DIRT) || s.is(Blocks.PODZOL)) {
                    // A squared distance of 81 is 9 blocks, so any decay closer than that fails
                    // the test.
                    assertTrue(x * x + z * z >= 81, "decay at " + x + ", " + z);
                    n++;
                }
            }
        }
        return n;
    }
}
