/*
 * Exercises the /sao help hub and its per-manager sections, the menu items handed out by /sao
 * getdisplayitem and /saoitems, click and drop protection of those items for non-ops, and
 * reloading messages, worlds, floors and skills from files edited on disk. Tests act through host
 * commands and read each player's replies with said and last.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class HubAndItemsTest extends PluginTest {
    /**
     * Last help line when every manager is enabled; with the display manager off the help ends at
     * the inventorymanager line instead.
     */
    static final String HELP_END = "[SAO] /sao displaymanager - Displays scoreboard commands.";

    @Test
    void saoShowsTheHelpAndEachManagerSection() {
        host.join("alice", true);
        host.command("alice", "/sao");
        // Ten lines with all managers on; turning off party and scoreboard in the next test leaves
        // eight.
        assertEquals(10, said("alice").size());
        assertEquals(HELP_END, last("alice"));
        // Each pair is the argument after /sao and the last line it must send; a bare skillmanager
        // shows page 1 of 7, and a trailing number picks the page.
        String[][] sections = { { "worldmanager", "[SAO] /saoworlds worlds - Displays a worldlist." },
                { "floormanager", "[SAO] /sao floors - Displays a floorlist." }, { "skillmanager", "Page 1/7" },
                { "skillmanager 3", "Page 3/7" }, { "partymanager", "[SAO] /saoitems partybar" },
                { "inventorymanager", "[SAO] /saoitems storage" }, { "displaymanager", "[SAO] /sao getdisplayitem" } };
        for (String[] s : sections) {
            host.command("alice", "/sao " + s[0]);
            assertEquals(s[1], last("alice"), s[0]);
        }
    }

    @Test
    void disabledManagersLeaveTheHelpAndTheirSectionsFallBackToIt() throws Exception {
        // The server is stopped before the config is edited, so the changed party and scoreboard
        // flags are in place when startServer brings it back up.
        host.stop();
        Path config = dir.toPath().resolve("plugins/TheGreatSwordArtOnlineRPG/config.yml");
        Files.writeString(config, Files.readString(config).replace("party: true", "party: false").replace("scoreboard: true", "scoreboard: false"));
        startServer();
        Player alice = host.join("alice", true);
        host.command("alice", "/sao");
        assertEquals(8, said("alice").size());
        assertEquals("[SAO] /sao inventorymanager - Displays inventory commands.", last("alice"));
        // Sections and commands of disabled managers answer with the help's last line instead of
        // acting, so getdisplayitem leaves slot 0 empty.
        for (String line : new String[] { "/sao partymanager", "/sao displaymanager", "/sao getdisplayitem" }) {
            host.command("alice", line);
            assertEquals("[SAO] /sao inventorymanager - Displays inventory commands.", last("alice"), line);
        }
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    void getDisplayItemGivesTheDisplayPainting() throws Exception {
        Player alice = host.join("alice", true);
        host.command("alice", "/sao getdisplayitem");
        ItemStack item = alice.getInventory().getItem(0);
        assertEquals(Material.PAINTING, item.getType());
        assertEquals(sao().getMessageBox().DISPLAYNAME_DISPLAY, item.getItemMeta().getDisplayName());
    }

    @Test
    void saoItemsGivesTheNamedMenuItemsAndOtherwiseItsHelp() throws Exception {
        Player alice = host.join("alice", true);
        // Parallel arrays: the item from the i-th command is expected in slot i, 0 through 3, each
        // with its matching material.
        String[] names = { "display", "skillbar", "storage", "partybar" };
        Material[] types = { Material.PAINTING, Material.CLAY_BALL, Material.CHEST, Material.SKULL_ITEM };
        for (int i = 0; i < 4; i++) {
            host.command("alice", "/saoitems " + names[i]);
            ItemStack item = alice.getInventory().getItem(i);
            assertEquals(types[i], item.getType());
            assertTrue(sao().getInventoryManager().isSpecialItem(item), names[i]);
        }
        // An unknown item name sends the /saoitems help, ending with the partybar line, and gives
        // nothing, so slot 4 stays empty.
        host.command("alice", "/saoitems hat");
        assertEquals("[SAO] /saoitems partybar", last("alice"));
        assertNull(alice.getInventory().getItem(4));
    }

    @Test
    void nonOpsCanNeitherClickNorDropMenuItemsWhileOpsAndPlainItemsCan() {
        Player bob = linked("bob");
        host.give("bob", Material.DIAMOND, 1);
        assertTrue(host.click("bob", 5, false).isCancelled());
        host.slot("bob", 6);
        assertTrue(host.drop("bob").isCancelled());
        // A cancelled drop must also leave the item in its slot.
        assertNotNull(bob.getInventory().getItem(6));
        assertFalse(host.click("bob", 0, false).isCancelled());
        // The op receives the display painting in slot 0 and may click it, unlike bob with his
        // menu items.
        host.command("admin", "/saoitems display");
        assertFalse(host.click("admin", 0, false).isCancelled());
    }

    @Test
    void reloadReadsMessagesWorldsFloorsAndSkillsAgainFromDisk() throws Exception {
        admin("admin");
        host.command("admin", "/sao addfloor 1");
        host.command("admin", "/saoskills add slash sword Slash");
        Path data = plugin.getDataFolder().toPath(), messages = data.resolve("messages.yml");
        Files.writeString(messages, Files.readString(messages).replace("Welcome to", "Hello"));
        // Overwriting worlds.txt with one line makes world the only sao world after reload.
        Files.writeString(data.resolve("worlds.txt"), "world\n");
        Files.createDirectories(data.resolve("Floors/2"));
        Files.writeString(data.resolve("Floors/2/floor.yml"), "id: 2\nx: 5.0\ny: 64.0\nz: 5.0\nworld: aincrad\n");
        // Renaming the skill folder on disk makes stab the only skill ID after reload.
        Files.move(data.resolve("Skills/slash"), data.resolve("Skills/stab"));

        sao().reload();

        assertEquals("world", sao().getWorldManager().getSaoWorlds()[0].getName());
        assertEquals(1, sao().getWorldManager().getSaoWorlds().length);
        assertEquals(5.0, sao().getFloorManager().getFloorFromId(2).getSpawnPoint().getX());
        assertEquals(List.of("stab"), sao().getSwordSkillManager().getSkillIDs());
        host.join("bob", false);
        host.command("bob", "/link start");
        // The welcome text edited in messages.yml must show up, so the login message is read from
        // the MessageBox that reload created.
        assertEquals("Hello SwordArtOnlineRPG!", last("bob"));
    }
}
