/*
 * Runs the plug-in's link and floor rules end to end on the Host test server: admins record
 * floors, finish points and a link-stop location by command, and players link in and out, walk,
 * die and quit. The tests then check each player's position, the floor the floor manager reports,
 * his inventory and his chat lines. twoFloors builds the shared two-floor layout, and at() and
 * floor() read where a player is. restart() shows which state is written to the data folder and
 * read back by a new server.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Every setup command takes the sender's current location, so each host.move has to come before
 * the command that records that spot.
 */
class LinkAndFloorsTest extends PluginTest {

    /** Floor 1 at aincrad 0 64 0 (finish 50 64 0), floor 2 at 100 64 0, link stop world 7 70 9; bob links. */
    Player twoFloors(boolean diamond) {
        admin("admin");
        host.command("admin", "/sao addfloor 1");
        host.move("admin", 100, 64, 0, null);
        host.command("admin", "/sao addfloor 2");
        host.move("admin", 50, 64, 0, null);
        host.command("admin", "/sao setfinish 1");
        host.move("admin", 7, 70, 9, "world");
        host.command("admin", "/sao setlinkstop");
        Player bob = host.join("bob", false);
        // The diamonds are given before /link start, so they belong to the normal inventory that
        // linking swaps out and that leaving must give back.
        if (diamond) host.give("bob", Material.DIAMOND, 3);
        host.command("bob", "/link start");
        return bob;
    }

    boolean at(Player p, String world, double x) {
        // x is compared exactly, which works because every position here comes from whole-number
        // moves or from locations stored at them.
        return p.getLocation().getWorld().getName().equals(world) && p.getLocation().getX() == x;
    }

    int floor(Player p) throws Exception {
        // sao() reaches the plug-in's manager by reflection; -1 is what the tests treat as not
        // linked.
        return sao().getFloorManager().getCurrentFloorFromPlayer(p);
    }

    @Test
    void enableWritesTheDefaultFilesOnceAndRegistersTheCommands() throws Exception {
        File data = new File(dir, "plugins/TheGreatSwordArtOnlineRPG");
        assertTrue(new File(data, "config.yml").isFile());
        File messages = new File(data, "messages.yml");
        // Swapping the greeting text in messages.yml and restarting shows the file is read back on
        // enable and not overwritten, because bob then sees "Hello SwordArtOnlineRPG!".
        Files.writeString(messages.toPath(), Files.readString(messages.toPath()).replace("Welcome to", "Hello"));
        restart();
        linked("bob");
        assertTrue(said("bob").contains("Hello SwordArtOnlineRPG!"), said("bob").toString());
    }

    @Test
    void linkHelp() {
        host.join("bob", false);
        host.command("bob", "/link");
        assertTrue(said("bob").contains("[SAO] /link floor <id> - Links to another floor."), said("bob").toString());
    }

    @Test
    void linkStopGivesBackTheNormalInventoryAtTheLinkStop() throws Exception {
        Player bob = twoFloors(true);
        host.command("bob", "/link stop");
        assertEquals(Material.DIAMOND, bob.getInventory().getItem(0).getType());
        // x 7 in world is the link-stop location set in twoFloors, and floor -1 shows bob is no
        // longer linked.
        assertTrue(at(bob, "world", 7) && floor(bob) == -1 && said("bob").contains("You left SwordArtOnlineRPG!"));
    }

    @Test
    void linkErrors() throws Exception {
        Player bob = host.join("bob", false);
        host.command("bob", "/link start");
        // No floor exists yet, so the very first /link start has nowhere to send bob.
        assertEquals("[SAO] Floor 1 not found. Contact an admin about this problem.", last("bob"));
        host.command("bob", "/link stop");
        assertEquals("[SAO] You are not linked.", last("bob"));
        host.quit("bob");
        // linked creates floor 1 and links bob, so the next start is a duplicate and the stop
        // fails for lack of a link stop, leaving bob at the floor 1 spawn at x 0.
        linked("bob");
        host.command("bob", "/link start");
        assertEquals("[SAO] You are already linked.", last("bob"));
        host.command("bob", "/link stop");
        assertEquals("[SAO] No logout-location set. Contact an admin about this problem.", last("bob"));
        assertTrue(at(host.player("bob"), "aincrad", 0));
    }

    @Test
    void linkStopFromThePartyViewKeepsTheRpgInventory() {
        twoFloors(false);
        host.give("bob", Material.APPLE, 1);
        // Slot 6 holds the party skull; opening its view moves the hotbar items away, and the
        // relink shows the apple was still saved as RPG inventory.
        host.slot("bob", 6);
        host.right("bob", false);
        host.command("bob", "/link stop");
        host.command("bob", "/link start");
        assertEquals(Material.APPLE, host.player("bob").getInventory().getItem(0).getType());
    }

    @Test
    void walkingToTheFinishGrantsTheNextFloorForGood() throws Exception {
        Player bob = twoFloors(false);
        // x 47 is three blocks short of the finish at 50 and already counts as reaching it.
        host.move("bob", 47, 64, 0, null);
        assertTrue(said("admin").contains("bob finished floor 1 and got access to floor 2!"));
        host.move("bob", 48, 64, 0, null);
        assertTrue(at(bob, "aincrad", 48) && floor(bob) == 2, said("bob").toString());
        // After the restart bob still has floor 2 permission, so the grant was stored and not only
        // held in memory.
        restart();
        assertTrue(sao().getFloorManager().hasFloorPermission(host.join("bob", false), 2));
    }

    @Test
    void theLastFloorIsAnnouncedAndSendsBackToItsSpawn() throws Exception {
        Player bob = linked("bob");
        host.move("admin", 20, 64, 0, null);
        // With the finish at x 20, bob's step to 18 is two blocks away; floor 1 is the only floor,
        // so it is the last one and sends him to its spawn at x 0.
        host.command("admin", "/sao setfinish 1");
        host.move("bob", 18, 64, 0, null);
        assertEquals("bob finished the last floor 1!", last("admin"));
        assertTrue(at(bob, "aincrad", 0));
    }

    @Test
    void linkFloorTeleportsOnlyToAllowedFloors() throws Exception {
        Player bob = twoFloors(false);
        host.command("bob", "/link floor 2");
        // Floor 2 is refused until floor 1 is finished, and floor 3 was never created.
        assertEquals("[SAO] Beat the previous floor to get access to it.", last("bob"));
        host.command("bob", "/link floor 3");
        assertEquals("[SAO] This floor does not exist.", last("bob"));
        host.move("bob", 47, 64, 0, null);
        host.command("bob", "/link floor 1");
        host.command("bob", "/link floor 2");
        assertTrue(at(bob, "aincrad", 100) && floor(bob) == 2);
        Player erin = host.join("erin", false);
        // erin never linked, so she only gets the usage line and stays at her join spot, x 0 in
        // world.
        host.command("erin", "/link floor 1");
        assertEquals("[SAO] /link floor <id> - Links to another floor.", last("erin"));
        assertTrue(at(erin, "world", 0) && floor(erin) == -1);
    }

    @Test
    void finishPointsCountOnlyInTheWorldThePlayerWalksIn() throws Exception {
        host.createWorld("mars");
        Player bob = linked("bob");
        // mars must be added as a sao world before a floor can be made there.
        host.command("admin", "/saoworlds add mars");
        host.move("admin", 20, 64, 0, null);
        host.command("admin", "/sao setfinish 1");
        host.move("admin", 0, 64, 0, "mars");
        host.command("admin", "/sao addfloor 2");
        host.move("admin", 3, 64, 0, null);
        host.command("admin", "/sao setfinish 2");
        // bob finishes floor 1 at aincrad 18, two blocks from its finish at 20, which unlocks
        // floor 2.
        host.move("bob", 18, 64, 0, null);
        host.command("bob", "/link floor 2");
        // Floor 2's spawn and finish are mars x 0 and x 3, so the step to mars x 1 finishes it
        // and, as the last floor, returns bob to x 0.
        host.move("bob", 1, 64, 0, null);
        assertEquals("bob finished the last floor 2!", last("admin"));
        assertTrue(at(bob, "mars", 0) && floor(bob) == 2);
    }

    @Test
    void aLinkedPlayerRespawnsOnTheFloorHeLinkedTo() throws Exception {
        Player bob = twoFloors(false);
        host.move("bob", 47, 64, 0, null);
        host.command("bob", "/link floor 1");
        host.command("bob", "/link floor 2");
        host.die("bob");
        host.respawn("bob");
        // The respawn lands on floor 2's spawn at x 100 because that is the floor bob linked to
        // last.
        assertTrue(at(bob, "aincrad", 100));
    }

    @Test
    void floorAdminIsKeptAcrossARestart() throws Exception {
        twoFloors(false);
        host.move("admin", 150, 64, 0, "aincrad");
        host.command("admin", "/sao setfinish 2");
        host.command("admin", "/sao addfloor 3");
        host.command("admin", "/sao removefloor 3");
        // Floor 3 is already removed and floor 4 never existed, so this removal is refused.
        host.command("admin", "/sao removefloor 4");
        assertEquals("[SAO] This floor does not exist.", last("admin"));
        host.command("admin", "/sao addfloor 0");
        // Floor id 0 is refused, since the success line never appears.
        assertFalse(said("admin").contains("[SAO] Created floor 0 at your location."));
        restart();
        host.join("admin", true);
        host.command("admin", "/sao floors");
        // The floor list ends with floor 2, so the removed floor 3 was not saved.
        assertEquals("Floor 2.", last("admin"));
        assertEquals(7, sao().getFloorManager().getLinkStopLocation().getBlockX());
        assertEquals(50, sao().getFloorManager().getFloorFromId(1).getFinishPoint().getX());
        assertEquals(150, sao().getFloorManager().getFloorFromId(2).getFinishPoint().getX());
        host.command("admin", "/sao floormanager");
        assertEquals("[SAO] /sao floors - Displays a floorlist.", last("admin"));
        // Adding floor 2 again replaces it, and after the restart its finish point is gone.
        host.command("admin", "/sao addfloor 2");
        restart();
        assertNull(sao().getFloorManager().getFloorFromId(2).getFinishPoint());
    }

    @Test
    void quitAndDisableLeaveWithTheNormalInventory() throws Exception {
        Player bob = twoFloors(true);
        host.give("bob", Material.APPLE, 1);
        host.quit("bob");
        bob = host.join("bob", false);
        // Quitting while linked logs bob out: on rejoin he stands at the link stop, unlinked, with
        // the diamonds back.
        assertTrue(at(bob, "world", 7) && floor(bob) == -1);
        assertEquals(Material.DIAMOND, bob.getInventory().getItem(0).getType());
        host.command("bob", "/link start");
        // Stopping the server with bob linked also hands back his normal inventory before
        // shutdown.
        host.stop();
        assertEquals(Material.DIAMOND, bob.getInventory().getItem(0).getType());
        // startServer is called directly because host.stop has already run; restart would stop the
        // server a second time.
        startServer();
        host.join("bob", false);
        host.command("bob", "/link start");
        assertEquals(Material.APPLE, host.player("bob").getInventory().getItem(0).getType());
        assertFalse(host.player("bob").getInventory().contains(Material.DIAMOND));
    }
}
