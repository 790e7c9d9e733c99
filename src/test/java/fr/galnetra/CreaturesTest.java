package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnetra.entity.CallerEntity;
import fr.galnetra.entity.HorrorMob;
import fr.galnetra.entity.ObserverEntity;
import fr.galnetra.entity.StalkerEntity;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CreaturesTest extends Session {

    @AfterEach
    void restoreConfig() {
        Config.resetAll();
    }

    /** The director's own spawn, at block (x, 64, z); the player stands at (0.5, 64, 0.5) looking to +z. */
    <T extends HorrorMob> T spawn(EntityType<T> type, int x, int z, int mode) {
        return HorrorEvents.spawn(type, player, new BlockPos(x, 64, z), mode, 2000);
    }

    @Test
    void observerWatchedFromAfarCountsASightingAndLeaves() {
        ObserverEntity o = spawn(GalneTra.OBSERVER, 0, 20, ObserverEntity.WATCH);
        // Looking away, nothing is noticed.
        player.setYRot(180);
        host.tick(20);
        assertEquals(0, state().sightings);
        assertFalse(o.isRemoved());
        // Looked at for more than 8 ticks: one sighting, then it flees or vanishes.
        player.setYRot(0);
        host.tick(8);
        assertEquals(0, state().sightings);
        host.tick(2);
        assertEquals(1, state().sightings);
        for (int i = 0; i < 80 && !o.isRemoved(); i++) host.tick();
        assertTrue(o.isRemoved());
        assertEquals(1, state().sightings);
        assertTrue(saw("[entity] + galnetra:observer"));
        assertTrue(saw("[entity] - galnetra:observer"));
    }

    @Test
    void strayExpiredAndAbandonedCreaturesLeave() {
        // Not spawned by the director, even with a target: removed on its first tick.
        StalkerEntity stray = Compat.create(GalneTra.STALKER, level);
        stray.targetId = player.getUUID();
        stray.snapTo(0.5, 64, -20.5, 0, 0);
        level.addFreshEntity(stray);
        // Life of 3 ticks, behind the player and far enough to be left alone.
        ObserverEntity expiring = HorrorEvents.spawn(GalneTra.OBSERVER, player, new BlockPos(0, 64, -30), ObserverEntity.WATCH, 3);
        // A target that is not online, and one more than 140 blocks away.
        ObserverEntity orphan = spawn(GalneTra.OBSERVER, 10, -30, ObserverEntity.WATCH);
        orphan.targetId = UUID.randomUUID();
        ObserverEntity far = spawn(GalneTra.OBSERVER, 0, -145, ObserverEntity.WATCH);
        host.tick();
        assertTrue(stray.isRemoved());
        assertTrue(orphan.isRemoved());
        assertTrue(far.isRemoved());
        host.tick();
        assertFalse(expiring.isRemoved());
        host.tick();
        assertTrue(expiring.isRemoved());
    }

    @Test
    void vanishingGlitchesTheBlockBelowOnlyWithWorldTampering() {
        spawn(GalneTra.OBSERVER, 0, -20, ObserverEntity.WATCH).vanish(true);
        host.tick();
        assertEquals(GalneTra.GLITCH, at(0, 63, -20));
        assertTrue(saw("[sound] galnetra:vanish"));
        Config.worldTampering = false;
        HorrorMob m = spawn(GalneTra.OBSERVER, 5, -20, ObserverEntity.WATCH);
        m.vanish(true);
        assertTrue(m.isRemoved());
        assertEquals(Blocks.GRASS_BLOCK, at(5, 63, -20));
    }

    @Test
    void hitByThePlayerItGetsAngryAndHealsAtOnce() {
        StalkerEntity s = spawn(GalneTra.STALKER, 0, -10, StalkerEntity.STALK);
        s.hurtServer(level, player.damageSources().playerAttack(player), 1);
        host.tick();
        assertEquals(5, state().anger);
        assertTrue(Arrays.stream(Texts.HIT_ENTITY).anyMatch(line -> saw("[chat] <Observer> " + line)));
        assertEquals(s.getMaxHealth(), s.getHealth());
        // The stalker answers a hit by giving chase.
        assertEquals(StalkerEntity.CHASE, s.mode);
    }

    @Test
    void closeUpFromStageThreeItTurnsKillerOnlyWhenRelentless() {
        host.type("/dta stage 3");
        Config.relentless = false;
        // Behind the player, 7.5 blocks away: within the stalker's 9.
        StalkerEntity s = spawn(GalneTra.STALKER, 0, -7, StalkerEntity.STALK);
        host.tick(20);
        assertFalse(s.killer);
        Config.relentless = true;
        host.tick();
        assertTrue(s.killer && s.isAggressive());
        assertTrue(saw("[sound] galnetra:scream"));
    }

    @Test
    void stalkerChasesWhenCloseAndUnseenOrWhenStaredAtTooLong() {
        StalkerEntity behind = spawn(GalneTra.STALKER, 0, -4, StalkerEntity.STALK);
        host.tick();
        assertEquals(StalkerEntity.CHASE, behind.mode);
        behind.discard();

        // 11.5 blocks ahead, in plain sight: it freezes, and at stage 1 loses patience after 70 ticks.
        StalkerEntity watched = spawn(GalneTra.STALKER, 0, 12, StalkerEntity.STALK);
        host.tick(65);
        assertEquals(StalkerEntity.STALK, watched.mode);
        host.tick(10);
        assertEquals(StalkerEntity.CHASE, watched.mode);
        assertTrue(watched.isAggressive());
    }

    @Test
    void peekerAndEyesVanishWhenApproached() {
        HorrorMob peekerNear = spawn(GalneTra.PEEKER, 0, -2, 1);   // 2 blocks behind
        HorrorMob peekerFar = spawn(GalneTra.PEEKER, -4, -3, 1);   // 5 blocks
        HorrorMob eyesNear = spawn(GalneTra.EYES, 3, -5, 0);       // 5.8 blocks
        HorrorMob eyesFar = spawn(GalneTra.EYES, 5, -7, 0);        // 8.6 blocks
        host.tick();
        assertTrue(peekerNear.isRemoved());
        assertFalse(peekerFar.isRemoved());
        assertTrue(eyesNear.isRemoved());
        assertFalse(eyesFar.isRemoved());
    }

    @Test
    void callerTooCloseScreamsAwayEarlyAndChasesFromStageThree() {
        host.type("/dta stage 2");
        CallerEntity early = spawn(GalneTra.CALLER, 0, -10, CallerEntity.LURE);
        host.tick();
        assertTrue(early.isRemoved());
        assertTrue(saw("[sound] galnetra:distant_scream"));
        assertFalse(saw("[chat] RUN."));

        host.type("/dta stage 3");
        // Not relentless, so it does not turn killer first and its own chase shows.
        Config.relentless = false;
        CallerEntity late = spawn(GalneTra.CALLER, 0, -10, CallerEntity.LURE);
        host.tick();
        assertFalse(late.isRemoved());
        assertEquals(CallerEntity.CHASE, late.mode);
        assertTrue(saw("[chat] RUN."));
    }
}
