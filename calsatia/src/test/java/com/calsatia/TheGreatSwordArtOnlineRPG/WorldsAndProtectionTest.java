/*
 * Drives the plug-in through the test host: each test joins named players, issues commands or
 * in-game actions, and then asserts either on the last message a player got or on whether the
 * host's event came back cancelled. The tests cover the list of sao worlds, meaning how it is kept
 * across restart() and the errors from /saoworlds add and remove. They check which of bob's
 * commands, clicks, hangings and placements are cancelled after linked("bob"), and which are let
 * through. They also check the spark particles sent when a mob dies or despawns.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class WorldsAndProtectionTest extends PluginTest {

    @Test
    void saoWorldsAreKeptAcrossARestart() throws Exception {
        admin("alice");
        restart();
        host.join("alice", true);
        // aincrad is a sao world before this test changes anything (adding it again fails in the
        // next test), so this listing checks that it is reloaded after restart().
        host.command("alice", "/saoworlds worlds");
        assertEquals("SwordArtOnline world: aincrad.", last("alice"));
    }

    @Test
    void saoWorldErrorsAndRemoval() throws Exception {
        admin("alice");
        host.command("alice", "/saoworlds add aincrad");
        assertEquals("[SAO] This world is already a sao world.", last("alice"));
        host.command("alice", "/saoworlds remove world");
        assertEquals("[SAO] This world is not a sao world.", last("alice"));
        host.command("alice", "/saoworlds add nowhere");
        assertEquals("[SAO] World not found. Make sure you activated world nowhere.", last("alice"));
        host.command("alice", "/saoworlds remove aincrad");
        restart();
        // The count read after restart() is 0 once aincrad is removed, so the removal is kept as
        // well as the addition.
        assertEquals(0, sao().getWorldManager().getSaoWorlds().length);
    }

    @Test
    void theRpgWorldIsProtectedFromLinkedPlayers() {
        linked("bob");
        host.give("bob", Material.STONE, 2);
        assertTrue(host.command("bob", "/saoworlds worlds").isCancelled());
        // Mentioning /link later in the line still gets the command cancelled, while the bare
        // /link below goes through.
        assertTrue(host.command("bob", "/saoworlds worlds /link").isCancelled());
        assertFalse(host.command("bob", "/link").isCancelled());
        assertTrue(host.right("bob", true).isCancelled());
        host.slot("bob", 5);
        assertTrue(host.hang("bob").isCancelled());
        host.perm("bob", "sao.build");
        // Even with sao.build granted, placing with slot 5 held is cancelled here, while the next
        // test, which never changes slot, sees its place go through.
        assertTrue(host.place("bob").isCancelled());
        host.slot("bob", 6);
        host.right("bob", false);
        host.give("bob", Material.STONE, 1);
        host.slot("bob", 0);
        assertTrue(host.place("bob").isCancelled());
    }

    @Test
    void protectionSparesWhatItMayNotTouch() {
        linked("bob");
        host.give("bob", Material.STONE, 2);
        // right("bob", false) goes through, while right("bob", true) in the test above, with the
        // same stone and no permissions, is cancelled.
        assertFalse(host.right("bob", false).isCancelled());
        host.perm("bob", "sao.build");
        assertFalse(host.place("bob").isCancelled());
        host.perm("bob", "sao.commands");
        // Holding sao.commands lets /saoworlds through, which was cancelled for bob without it.
        assertFalse(host.command("bob", "/saoworlds worlds").isCancelled());
        host.join("carl", false);
        host.move("carl", 3, 64, 3, "aincrad");
        // carl, joined with false, stands in aincrad, yet neither his command nor his left click
        // is cancelled.
        assertFalse(host.command("carl", "/saoitems").isCancelled());
        assertFalse(host.left("carl", true).isCancelled());
        host.move("admin", 0, 64, 0, "world");
        host.command("admin", "/saoitems display");
        // A hang can be cancelled outside aincrad too, here in world after the admin runs
        // /saoitems display.
        assertTrue(host.hang("admin").isCancelled());
    }

    @Test
    void mobDeathsAndDespawnsSparkForTheRpgWorldsPlayers() {
        linked("bob");
        host.join("carl", false);
        host.mobDeath("aincrad", 5, 64, 5);
        host.despawn("aincrad", 5, 64, 5);
        host.mobDeath("world", 5, 64, 5);
        host.despawn("world", 5, 64, 5);
        for (String p : new String[] { "bob", "admin" })
            assertEquals(2, said(p).stream().filter("(particle FIREWORKS_SPARK x150)"::equals).count(), p);
        assertTrue(said("carl").isEmpty());
    }
}
