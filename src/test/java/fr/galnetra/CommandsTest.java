package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends Session {

    @Test
    void statusAnswersWithTheFreshState() {
        host.type("/dta status");
        assertTrue(saw("[chat] Stage 1/5 | time 0 min | anger 0 | sightings 0 | hunt nights 0"));
    }
}
