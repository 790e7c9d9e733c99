/*
 * Drives /galnetra and /dta through the server's command dispatcher. The tests cover reading
 * status, forcing and releasing the stage, bad arguments answered with the game's own messages,
 * and event-name suggestions. They also check that non-operators can only read and that the
 * console is refused because it has no player.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

/** Job 5: /galnetra and /dta, for anyone and for operators. */
class CommandsTest extends Session {

    @Test
    void statusAnswersWithTheFreshState() {
        host.type("/dta status");
        // The exact status line a fresh player's state must produce.
        assertTrue(saw("[chat] Stage 1/5 | time 0 min | anger 0 | sightings 0 | hunt nights 0"));
    }

    @Test
    void operatorCommandsChangeTheStateAndBadInputIsAnsweredAsTheGameDoes() {
        host.type("/galnetra stage 4");
        assertTrue(saw("Stage forced to 4."));
        host.type("/dta stage");
        assertTrue(saw("Horror stage: 4/5 (time: 0 min)"));
        // -1 hands the stage back to the automatic rule.
        host.type("/dta stage -1");
        assertTrue(saw("Stage is automatic again."));
        host.type("/dta stage 9");
        // The argument type refuses values above 5 with the standard message, before the command
        // body runs.
        assertTrue(saw("[chat] Integer must not be more than 5, found 9"));
        host.type("/dta event nosuch");
        assertTrue(saw("Unknown. Choose: sound_behind, whisper, ambience,"));
        host.type("/dta hunt");
        assertTrue(Director.hunting(player.getUUID()));
        host.type("/dta off");
        // off drops this player to stage 0; on brings back stage 1.
        assertEquals(0, HorrorData.stage(player.getUUID()));
        host.type("/dta on");
        assertEquals(1, HorrorData.stage(player.getUUID()));
        state().anger = 40;
        // reset both ends the hunt and zeroes anger.
        host.type("/dta reset");
        assertTrue(saw("Everything starts over."));
        assertFalse(Director.hunting(player.getUUID()));
        assertEquals(0, state().anger);
    }

    @Test
    void eventNamesAreSuggested() {
        var dispatcher = host.server.getCommands().getDispatcher();
        // Parsing with a trailing space asks for completions of the next argument; the names are
        // compared as a set, so order is ignored.
        var parse = dispatcher.parse("dta event ", player.createCommandSourceStack());
        List<String> names = dispatcher.getCompletionSuggestions(parse).join().getList().stream().map(s -> s.getText()).toList();
        assertEquals(HorrorEvents.EVENTS.keySet(), Set.copyOf(names));
    }

    @Test
    void playersWhoAreNotOperatorsOnlyReadAndTheConsoleNeedsAPlayer() {
        host.server.getPlayerList().deop(player.getUUID());
        host.type("/dta stage");
        assertTrue(saw("Horror stage: 1/5"));
        host.type("/dta stage 3");
        host.type("/dta event glitch");
        // Both changing commands are answered as incorrect arguments, and the stage stays at 1.
        assertEquals(2, host.printed.stream().filter(l -> l.equals("[chat] Incorrect argument for command")).count());
        assertEquals(1, HorrorData.stage(player.getUUID()));

        CommandSourceStack console = host.server.createCommandSourceStack();
        // The console has no player, so the refusal is the first console message.
        host.server.getCommands().performPrefixedCommand(console, "dta status");
        assertTrue(host.server.getConsoleMessages().get(0).getString().contains("A player is required to run this command here"));
    }
}
