/*
 * Checks the Observer's chat replies and the anger that chat keywords add. The tests type lines
 * through the shared Session host, advance ticks, then read the printed chat and the player's
 * state.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 6: the Observer answers chat from stage 2. */
class ChatTest extends Session {

    @Test
    void theObserverAnswersAGreetingAfterADelay() {
        // Stage 2 is forced first, because at the starting stage chat adds no anger, as the second
        // test's first assert shows.
        host.type("/dta stage 2");
        List<String> hello = List.of("hello Player.", "hi.", "you finally talk to me.", "hello. I'm right here.");
        boolean answered = false;
        // A recognised line is answered 69% of the time at stage 2; an unanswered one may be retried.
        for (int tries = 0; tries < 30 && !answered; tries++) {
            host.type("hello");
            // After 29 ticks no reply may be printed yet, so 30 ticks is the earliest an answer
            // can come.
            host.tick(29);
            assertFalse(answeredWith(hello), "never before 30 ticks");
            // Another 91 ticks makes 120 in all since the line was typed, the window in which a
            // reply is looked for.
            host.tick(91);
            answered = answeredWith(hello);
        }
        assertTrue(answered);
    }

    boolean answeredWith(List<String> lines) {
        // A reply counts only as the exact chat line headed by the Observer's name.
        return lines.stream().anyMatch(l -> saw("[chat] <Observer> " + l));
    }

    @Test
    void keywordsRaiseAngerByCategoryAndShortKeysMatchWholeWords() {
        assertEquals(0, angerAfter("you are stupid"), "stage 1 does not listen");
        host.type("/dta stage 2");
        assertEquals(10, angerAfter("you are stupid"));
        assertEquals(3, angerAfter("who is the observer?"));
        assertEquals(10, angerAfter("stupid observer"), "the first category wins");
        assertEquals(0, angerAfter("bacon and eggs"), "'con' only as a word");
        assertEquals(10, angerAfter("quel con"));
        // Reset by hand, since this line does not go through angerAfter.
        state().anger = 0;
        Director.onChat(player, "/stupid");
        host.tick(1);
        assertEquals(0, state().anger, "a command is no chat");
        // With chat replies off, even a keyword at stage 2 adds nothing.
        Config.chatReplies = false;
        assertEquals(0, angerAfter("stupid"));
    }

    /**
     * Each call starts from zero anger and allows one tick, so each result is what that one line
     * added.
     */
    int angerAfter(String line) {
        state().anger = 0;
        host.type(line);
        host.tick(1);
        return state().anger;
    }
}
