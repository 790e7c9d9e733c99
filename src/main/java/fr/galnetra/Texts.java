/*
 * Holds fixed pools of short lines grouped by occasion, plus helpers to draw a random line and
 * fill in its tokens. A caller takes a line with pick and passes it to fill. fill replaces {name},
 * {os} and {day}, and its four-argument form also replaces {n}. osName supplies the {os} value
 * from the host's user.name property.
 */
package fr.galnetra;

import java.util.concurrent.ThreadLocalRandom;

/**
 * All the atmospheric text the mod can say. Lines may contain tokens like {name}, {os}, {day} and {n}
 * that get filled in.
 */
public final class Texts {

    /** Whisper lines, indexed by stage 0..5. */
    public static final String[][] WHISPERS = {
        { },
        { "...", "did you hear that?", "shh." },
        { "I'm here", "don't turn around", "it's cold here", "why are you running?",
          "did you hear that?", "...", "I found you", "you're not alone" },
        { "I see you, {name}", "I like your house", "you don't sleep well lately",
          "you are not alone in this world", "look behind you", "I was here before you",
          "your torches won't save you", "let's play hide and seek" },
        { "I SEE YOU", "{name} {name} {name}", "there is no way out",
          "you forgot to close the door", "every night I get closer", "count your torches",
          "I know the way to you", "why won't you look at me?", "I'm in the walls" },
        { "he is behind you", "you can't leave anymore", "this world is mine now",
          "don't. turn. around.", "I have your face now", "day {day}. you're still here.",
          "we'll play together forever", "TURN AROUND", "you shouldn't have come back" },
    };

    /** Chat lines of the mimic. */
    public static final String[] MIMIC_CHAT = {
        "turn around", "I'm behind you", "it's me", "help me", "why are you looking at me like that?",
        "I am you", "let's swap", "don't make a sound", "he's coming", "I'm still in the house"
    };

    /** Sign texts, four lines each ("" entries are blank lines). */
    public static final String[][] SIGNS = {
        { "I SEE YOU", "", "", "" }, { "DON'T", "TURN", "AROUND", "" }, { "{name}", "", "{name}", "" },
        { "YOU ARE", "NOT ALONE", "", "" }, { "IT'S DARK", "HERE", "", "" },
        { "WHY DO YOU", "IGNORE ME", "?", "" }, { "I KNOW", "YOUR HOUSE", "", "" },
        { "SLEEP WELL", "", "", ":)" }, { "HERE", "", "v", "" }, { "DAY {day}", "STILL", "HERE", "" },
        { "LOOK", "BEHIND", "YOU", "" }, { "LEAVE", "", "", "" }, { "", "it watches", "", "" },
        { "YOU FORGOT", "SOMETHING", "", "" }
    };

    /** Fake player names. */
    public static final String[] FAKE_NAMES = { "Observer", "null", "???", "Him", "nobody", "Entity_303", "?" };

    /** Lines addressing the player by the OS username. */
    public static final String[] FOURTH_WALL = {
        "{os}... that's your real name, isn't it?",
        "Good evening {os}.",
        "{os}, is someone in your room?",
        "I know you're behind the screen, {os}.",
        "{os}, why are you still playing at this hour?",
        "you should check your desktop, {os}.",
        "{os}. {os}. {os}.",
        "turn around, {os}. not in the game."
    };

    /** Window titles. */
    public static final String[] WINDOW_TITLES = {
        "Minecraft* — it is watching", "DON'T TURN AROUND", "{os}",
        "why are you still playing?", "Minecraft* - Singleplayer (he's here too)",
        "you are not alone", "day {day}"
    };

    /** Big on-screen titles. */
    public static final String[] TITLES = {
        "DON'T TURN AROUND", "IT IS HERE", "DAY {day}", "YOU ARE NOT ALONE", "TURN AROUND"
    };

    /**
     * These lines hold no tokens, so fill returns them unchanged.
     */
    public static final String[] ANIMAL_KILL = {
        "why did you kill it?", "it had a name, you know.", "I watched you do that.",
        "they all saw what you did.", "that one was mine.", "you enjoy that, don't you?"
    };
    public static final String[] VILLAGER_KILL = {
        "they trusted you.", "you're just like me now.", "I'll keep its face."
    };
    public static final String[] MINING = {
        "you dig. and dig. and dig.", "deeper. come deeper.", "I can hear you digging.",
        "there's something under you.", "don't dig straight down. or do.", "the stone remembers you."
    };
    /**
     * This pool mixes {n} and {name}. Only the four-argument fill replaces {n}; the three-argument
     * form would leave the literal "{n}" in the text.
     */
    public static final String[] NO_SLEEP = {
        "you haven't slept in {n} days.", "you look tired, {name}.", "sleep. I'll watch over you.",
        "no bed? good."
    };
    /**
     * The second line carries {n}. With n = 3, the four-argument fill turns it into "that's 3
     * times now."
     */
    public static final String[] DEATH = {
        "again.", "that's {n} times now.", "I was there when you died.", "welcome back. I missed you.",
        "you can't get rid of me like that."
    };
    /**
     * Only {name} appears here, so both fill overloads give the same result.
     */
    public static final String[] AFK_BACK = {
        "you were gone. I wasn't.", "welcome back. I moved closer.", "where did you go, {name}?",
        "I watched you the whole time."
    };
    public static final String[] DARK = {
        "are you afraid of the dark, {name}?", "it's so dark here.", "I see better in the dark.",
        "light a torch. please."
    };
    public static final String[] LOW_HEALTH = {
        "I can smell your blood.", "you're bleeding, {name}.", "almost.", "just a little more."
    };
    /**
     * BROKE_SIGN through MOB_KILLS hold no tokens.
     */
    public static final String[] BROKE_SIGN = {
        "you broke my sign.", "that was a gift.", "rude.", "I'll write another one."
    };
    public static final String[] HIT_ENTITY = {
        "that hurt.", "do that again.", "big mistake.", "you can't kill me."
    };
    public static final String[] HOME = {
        "nice house.", "I like your house at night.", "your door doesn't lock.", "I've been inside.",
        "who said you live alone?"
    };
    public static final String[] SPRINT = {
        "why are you running?", "running won't help.", "I can run too."
    };
    public static final String[] BUILD = {
        "I like what you're building.", "I'll visit it tonight.", "build walls. it won't matter."
    };
    public static final String[] MOB_KILLS = {
        "you think you can kill everything?", "they were only distractions.", "I'm not like them."
    };
    /**
     * Two of the ten lines contain {name}. As with every pool, the token is replaced only if the
     * picked line goes through fill.
     */
    public static final String[] CALLER_LINES = {
        "help", "over here", "{name} come here", "I found something, come see", "I'm stuck, help me",
        "{name}?", "follow my voice", "it's safe here", "come closer", "where are you?"
    };
    /**
     * Each line uses one of the entries of FAKE_NAMES: "Observer", "???" or "null".
     */
    public static final String[] FAKE_OP = {
        "Made Observer a server operator", "Made ??? a server operator", "Made null a server operator"
    };
    public static final String[] LAG = {
        "Can't keep up! Is the server overloaded?", "Moved too quickly!", "Moved wrongly!"
    };
    public static final String[] HOTBAR = {
        "looking for something?", "I moved it.", "you should keep better track of your things.",
        "that's not where you left it."
    };
    public static final String[] PATH = {
        "I made you a path.", "I come here every night.", "follow it."
    };
    public static final String[] FLOWERS = {
        "pretty, aren't they?", "everything dies near you.", "I picked these for you."
    };
    public static final String[] KILLED = {
        "got you.", "you were so close.", "again tomorrow?", "I told you not to come closer.", "sleep well."
    };
    /**
     * Unlike TITLES, which has a {day} line, neither hunt pool holds any token.
     */
    public static final String[] HUNT_START = { "IT IS HUNTING YOU", "RUN", "TONIGHT" };
    public static final String[] HUNT_END = {
        "...you survived. this time.", "dawn. lucky.", "tomorrow night, then."
    };
    /**
     * This is the only reply pool with a token: {name} in its first line.
     */
    public static final String[] REPLY_HELLO = {
        "hello {name}.", "hi.", "you finally talk to me.", "hello. I'm right here."
    };
    public static final String[] REPLY_WHO = { "you know who.", "me.", "the one behind you.", "your friend.", "you." };
    public static final String[] REPLY_WHERE = {
        "behind you.", "closer than you think.", "in your house.", "look up.", "here."
    };
    public static final String[] REPLY_HELP = { "no one is coming.", "help yourself.", "nobody can hear you." };
    public static final String[] REPLY_STOP = { "no.", "never.", "make me.", "why would I?" };
    public static final String[] REPLY_NAME = { "don't say my name.", "names have power.", "you called?" };
    public static final String[] REPLY_SORRY = { "too late.", "sorry won't fix it." };
    public static final String[] REPLY_BRAVE = {
        "you will be.", "we'll see tonight.", "everyone says that. at first."
    };
    public static final String[] REPLY_INSULT = {
        "careful.", "say that again.", "I'll remember that.", "you'll regret that tonight."
    };
    public static final String[] REPLY_LAUGH = { "funny?", "laugh while you can.", "hehehe." };
    public static final String[] REPLY_QUESTION = { "...", "don't ask questions.", "you don't want to know." };
    /**
     * Each pool is its own array, so pick draws evenly within whichever pool it is given. For
     * example, REPLY_SORRY yields each of its two lines half the time.
     */
    public static final String[] REPLY_DEFAULT = {
        "I heard you.", "...", "who are you talking to?", "nobody can hear you but me."
    };

    /** Text of the desktop note, with \r\n line endings. */
    public static final String DESKTOP_NOTE = "{os},\r\n"
            + "\r\n"
            + "I watched you play.\r\n"
            + "day after day. night after night.\r\n"
            + "you think closing the game is enough?\r\n"
            + "\r\n"
            + "I know your house. the one in the world. and the other one.\r\n"
            + "\r\n"
            + "don't turn around.\r\n"
            + "\r\n"
            + "                      - the one who watches\r\n"
            + "\r\n"
            + "\r\n"
            + "(this is just a note from the horror mod \"Don't Turn Around\".\r\n"
            + " you can delete this file. disable it in config/dontturnaround.properties)\r\n";

    /** Random element of {@code arr}. */
    public static String pick(String[] arr) {
        // nextInt throws IllegalArgumentException for a bound of 0, so pick must not be given a
        // zero-length array such as the stage-0 row of WHISPERS.
        return arr[ThreadLocalRandom.current().nextInt(arr.length)];
    }

    /** Fill tokens in a line. */
    public static String fill(String line, String name, long day) {
        // The replacements run in order: {name}, then {os}, then {day}. Later calls also see text
        // inserted by earlier ones, so a name containing "{day}" gets the day number too. osName
        // is looked up on every call, even when the line has no {os}.
        return line.replace("{name}", name)
                .replace("{os}", osName())
                .replace("{day}", String.valueOf(day));
    }

    public static String fill(String line, String name, long day, long n) {
        // {n} is replaced last, after the three-argument fill. For example, "you haven't slept in
        // {n} days." with n = 4 becomes "you haven't slept in 4 days."
        return fill(line, name, day).replace("{n}", String.valueOf(n));
    }

    /** The host's OS username, or "you" if it is unknown. */
    public static String osName() {
        // getProperty returns null when user.name is unset. A null or blank value falls back to
        // "you", so {os} is never replaced with empty text.
        String u = System.getProperty("user.name");
        return (u == null || u.isBlank()) ? "you" : u;
    }

    private Texts() {}
}
