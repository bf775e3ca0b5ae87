/*
 * Checks the state a single /link start leaves, through the shared linked helper: bob is on floor
 * 1 in aincrad, hotbar slots 5 to 8 hold the painting, skull, chest and clay-ball menu items, and
 * the welcome line is in his chat.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LinkStartTest extends PluginTest {

    @Test
    void linkStartPutsThePlayerOnFloorOneWithTheMenuItems() throws Exception {
        Player bob = linked("bob");

        assertEquals(1, sao().getFloorManager().getCurrentFloorFromPlayer(bob));
        assertEquals("aincrad", bob.getLocation().getWorld().getName());
        assertEquals(Material.PAINTING, bob.getInventory().getItem(5).getType());
        assertEquals(Material.SKULL_ITEM, bob.getInventory().getItem(6).getType());
        assertEquals(Material.CHEST, bob.getInventory().getItem(7).getType());
        assertEquals(Material.CLAY_BALL, bob.getInventory().getItem(8).getType());
        // The received lines are passed as the failure message, so a failed check prints
        // everything bob saw.
        assertTrue(said("bob").contains("Welcome to SwordArtOnlineRPG!"), said("bob").toString());
    }
}
