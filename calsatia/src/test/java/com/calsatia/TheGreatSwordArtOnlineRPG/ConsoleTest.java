/*
 * Feeds a scripted console session through a ConsoleServer built on the shared host and checks the
 * printed transcript, where each player's replies are tagged with their name in brackets.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class ConsoleTest extends PluginTest {

    @Test
    void typedLinesReachThePluginAndItsRepliesArePrinted() throws Exception {
        // The op converts an existing world and an unknown one, then stop shuts down the server,
        // which shows up as the plugin's disable line.
        new ConsoleServer(host, new PrintStream(out, true)).run(new StringReader(
                "join alice op\nalice /saoworlds add aincrad\nalice /saoworlds add nowhere\nstop\n"));

        String printed = out.toString();
        assertTrue(printed.contains("[alice] [SAO] Converted aincrad into a sao world."), printed);
        assertTrue(printed.contains("[alice] [SAO] World not found. Make sure you activated world nowhere."), printed);
        assertTrue(printed.contains("Disabling TheGreatSwordArtOnlineRPG"), printed);
    }
}
