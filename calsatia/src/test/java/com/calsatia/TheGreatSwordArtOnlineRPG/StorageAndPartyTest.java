/*
 * Covers what linked players get in slots 5 to 8: the display item, the party skull, the storage
 * chest, and the exit item that closes a view. Helpers link a player, right-click a hotbar slot,
 * open a player's storage as the top inventory of the open view, and read the sidebar objective.
 * The tests check storage contents across quit and restart, party lists from the party manager,
 * chat routing and sidebar scores.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

class StorageAndPartyTest extends PluginTest {

    Player link(String name) {
        Player player = host.join(name, false);
        host.command(name, "/link start");
        return player;
    }

    void rightWith(String name, int slot) {
        host.slot(name, slot);
        host.right(name, false);
    }

    Inventory storage(String name) {
        // storage links the player first, so for a player who has quit it rejoins him too.
        link(name);
        rightWith(name, 7);
        return host.player(name).getOpenInventory().getTopInventory();
    }

    Objective sidebar(Player player) {
        return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
    }

    @Test
    void theStorageChestOpensAStorageKeptAcrossQuitAndRestart() throws Exception {
        admin("admin");
        host.command("admin", "/sao addfloor 1");
        Inventory storage = storage("bob");
        assertEquals("Storage", storage.getTitle());
        assertEquals(54, storage.getSize());
        host.give("bob", Material.DIAMOND, 3);
        // In the 54-slot view, raw slot 81 is hotbar slot 0 (54 top slots plus 27 main slots), so
        // the diamonds are picked up there and put into storage slot 0.
        host.click("bob", 81, false);
        host.click("bob", 0, false);
        host.quit("bob");
        assertEquals(3, storage("bob").getItem(0).getAmount());
        restart();
        assertEquals(Material.DIAMOND, storage("bob").getItem(0).getType());
    }

    @Test
    void theExitItemGivesBackWhatThePartyOrSkillViewSwappedOut() {
        Player bob = linked("bob");
        host.give("bob", Material.DIAMOND, 2);
        // Both the party view (6) and the skill view (8) move slot 0 away and put the exit block
        // in slot 8, and right-clicking it restores both.
        for (int view : new int[] { 6, 8 }) {
            rightWith("bob", view);
            assertEquals(Material.REDSTONE_BLOCK, bob.getInventory().getItem(8).getType());
            assertNull(bob.getInventory().getItem(0));
            rightWith("bob", 8);
            assertEquals(Material.DIAMOND, bob.getInventory().getItem(0).getType());
            assertEquals(Material.CLAY_BALL, bob.getInventory().getItem(8).getType());
        }
    }

    @Test
    void thePartyViewAddsAndRemovesMembersAndCarriesPartyChat() throws Exception {
        Player bob = linked("bob");
        link("carol");
        link("dave");
        rightWith("bob", 6);
        // Using another player while the party view is open adds him to the party.
        host.use("bob", "carol");
        host.use("bob", "dave");
        assertEquals("[SAO] You were added to the party of bob.", last("carol"));
        host.use("bob", "carol");
        assertEquals("[SAO] This player is already in your party.", last("bob"));
        rightWith("bob", 8);
        rightWith("bob", 6);
        // The reopened view shows member heads from slot 0, carol first, so dave's head is in slot
        // 1.
        assertEquals("dave", ((SkullMeta) bob.getInventory().getItem(1).getItemMeta()).getOwner());
        rightWith("carol", 6);
        host.use("carol", "bob");
        host.chat("bob", "hi");
        assertEquals("[Party] bob: hi", last("bob"));
        assertEquals("[Party] bob: hi", last("carol"));
        // dave is in bob's list but never added bob, and he does not get the party line.
        assertFalse(said("dave").contains("[Party] bob: hi"));
        assertFalse(said("admin").contains("[Party] bob: hi"));
        // Shift-clicking a member's head removes him, and the click is cancelled so the head stays
        // in place.
        assertTrue(host.click("bob", 1, true).isCancelled());
        assertEquals("[SAO] Removed dave from your party!", last("bob"));
        assertArrayEquals(new String[] { "carol" }, sao().getPartyManager().getPartyMembers(bob));
    }

    @Test
    void partyItemFromSlotZeroTheMemberLimitChatOutsideTheViewAndOfflineMembers() throws Exception {
        linked("bob");
        host.command("admin", "/link start");
        host.click("admin", 6, false);
        host.click("admin", 0, false);
        // The skull moved into slot 0 refuses to open the view and stays there.
        rightWith("admin", 0);
        assertEquals("You can't open secondary inventories from this slot.", last("admin"));
        assertEquals(Material.SKULL_ITEM, host.player("admin").getInventory().getItem(0).getType());
        rightWith("bob", 6);
        // The ninth join is refused, so the limit is eight members.
        for (int i = 1; i <= 9; i++) {
            host.join("p" + i, false);
            host.use("bob", "p" + i);
        }
        assertEquals("[SAO] You can't have more than 8 party members.", last("bob"));
        rightWith("bob", 8);
        // With the view closed, chat is not cancelled and goes out in the normal format to
        // everyone.
        assertFalse(host.chat("bob", "hello all").isCancelled());
        assertEquals("<bob> hello all", last("p9"));
        host.quit("p1");
        rightWith("bob", 6);
        // p1's quit drops him from the list, so p2 comes first and seven members remain.
        assertEquals("p2", ((SkullMeta) host.player("bob").getInventory().getItem(0).getItemMeta()).getOwner());
        assertEquals(7, sao().getPartyManager().getPartyMembers(host.player("bob")).length);
    }

    @Test
    void theDisplayItemSwitchesTheSidebarAndThePartySidebarFollowsHealth() {
        Player bob = linked("bob");
        link("carol");
        rightWith("bob", 6);
        host.use("bob", "carol");
        rightWith("bob", 8);
        rightWith("carol", 6);
        host.use("carol", "bob");
        rightWith("bob", 5);
        assertEquals("SkillScoreBoard", sidebar(bob).getName());
        host.right("bob", false);
        assertEquals("PartyScoreBoard", sidebar(bob).getName());
        // Each health point counts five: carol's 20 health shows 100, 18 after the hit shows 90,
        // and one point healed shows 95.
        assertEquals(100, sidebar(bob).getScore("carol").getScore());
        host.hit("admin", "carol");
        assertEquals(90, sidebar(bob).getScore("carol").getScore());
        host.heal("carol", 1);
        assertEquals(95, sidebar(bob).getScore("carol").getScore());
        host.die("carol");
        // Death sets the score to 0 and tells the party, and respawning restores 100.
        assertEquals(0, sidebar(bob).getScore("carol").getScore());
        assertTrue(said("bob").contains("[Party] carol died."));
        host.respawn("carol");
        assertEquals(100, sidebar(bob).getScore("carol").getScore());
        host.right("bob", false);
        assertEquals("SkillScoreBoard", sidebar(bob).getName());
    }
}
