/*
 * Central hub of the RPG plugin: it builds each subsystem manager, registers the listener and both
 * command executors, then loads worlds, floors and skills. The other classes shown reach shared
 * state through this object's getters. The chat prefixes, inventory-type keys, storage paths and
 * permission nodes they use live here as constants. The two isInRPGWorld methods combine floor
 * membership, the configured SAO worlds and the restriction switches to decide where RPG rules
 * apply.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import com.calsatia.SkillRessources.MessageBox;
import com.calsatia.TheGreatSwordArtOnlineRPG.Display.DisplayManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Floors.FloorManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Inventory.InventoryManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Party.PartyManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Skills.SwordSkillManager;
import com.calsatia.TheGreatSwordArtOnlineRPG.Worlds.WorldManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SwordArtOnlineManager {

    public static final String PREFIX = ChatColor.AQUA + "" + ChatColor.BOLD + ChatColor.ITALIC + "[" + ChatColor.GOLD
            + "" + ChatColor.BOLD + ChatColor.ITALIC + "SAO" + ChatColor.AQUA + "" + ChatColor.BOLD + ChatColor.ITALIC + "]" + ChatColor.GOLD + " ";
    public static final String PREFIX_CONSOLE = ChatColor.GOLD + "[TheGreatSwordArtOnlineRPG] ";
    /**
     * The error and success prefixes extend PREFIX with a colour, so any text after them starts
     * red or green.
     */
    public static final String PREFIX_ERROR = SwordArtOnlineManager.PREFIX + ChatColor.RED;
    public static final String PREFIX_SUCCESS = SwordArtOnlineManager.PREFIX + ChatColor.GREEN;
    /**
     * These inventory-type strings are compared with InventoryManager.getActualInventoryType, as
     * the listener does for the party and skills views.
     */
    public static final String INVENTORYTYPE_INVENTORY = "InventoryInventory";
    public static final String INVENTORYTYPE_SKILLS = "SkillsInventory";
    public static final String INVENTORYTYPE_PARTY = "PartyInventory";
    public static final String INVENTORYTYPE_STANDARD = "StandardInventory";
    public static final String SCOREBOARDTYPE_PARTY = "PartyScoreBoard";
    public static final String SCOREBOARDTYPE_SKILL = "SkillScoreBoard";
    public static final String PATH_VIRTUAL_INVENTORY = "/Inventory/VirtualInventories/";
    public static final String PATH_SWORDARTONLINE_INVENTORY = "/Inventory/SwordArtOnline/";
    public static final String PATH_SWORDARTOFFLINE_INVENTORY = "/Inventory/SwordArtOffline/";
    public static final String PATH_SKILLS_INVENTORY = "/Inventory/SkillInventories/";
    /**
     * 54 is six rows of nine slots and 36 is four rows of nine.
     */
    public static final int INVENTORYSIZE_VIRTUAL = 54;
    public static final int INVENTORYSIZE_STANDARD = 36;
    public static final String PATH_OPTIONAL_ARMOR = "_armor";
    public static final String PERMISSION_SAOJOIN = "sao.join";
    public static final String PERMISSION_SAOCOMMANDS = "sao.commands";
    public static final String PERMISSION_SAOBUILD = "sao.build";
    public static final String PERMISSION_SCOREBOARD_USE = "sao.scoreboard.use";
    public static final String PERMISSION_VIRTUALINVENTORY_USE = "sao.virtualstorage.use";
    public static final String PERMISSION_PARTY_USE = "sao.party.use";
    public static final String PERMISSION_SKILLS_USE = "sao.skills.use";
    public static final String PERMISSION_SKILLS_ALL = "sao.skills.all";

    private TheGreatSwordArtOnlineRPG plugin;
    private FloorManager floorManager;
    private SwordSkillManager skillManager;
    private PartyManager partyManager;
    private InventoryManager inventorymanager;
    private WorldManager worldManager;
    private DisplayManager displayManager;
    private SwordArtOnlineRestrictions restrictionsManager;

    private MessageBox messageBox;

    public SwordArtOnlineManager(TheGreatSwordArtOnlineRPG plugin) {
        this.plugin = plugin;
        // The MessageBox is built first, before any manager receives this object.
        this.messageBox = new MessageBox(plugin);

        this.restrictionsManager = new SwordArtOnlineRestrictions(this);
        this.floorManager = new FloorManager(this);
        this.skillManager = new SwordSkillManager(this, plugin);
        this.partyManager = new PartyManager(this);
        this.inventorymanager = new InventoryManager(this);
        this.worldManager = new WorldManager(plugin);
        this.displayManager = new DisplayManager(this);

        // The listener and executors are registered only after every field is assigned, so their
        // getter calls always get a constructed manager.
        Bukkit.getPluginManager().registerEvents(new SwordArtOnlineListener(this), this.getPlugin());
        plugin.getCommand("link").setExecutor(new SwordArtOnlineCommandExecutor(this));
        plugin.getCommand("saoitems").setExecutor(new SwordArtOnlineItemsCommandExecutor(this));

        // Worlds, floors and skills load last, once managers and handlers are wired, with worlds
        // loaded before floors.
        this.worldManager.reloadSaoWorlds();
        this.floorManager.reloadSaoFloors();
        this.skillManager.reloadSkills();
    }

    public DisplayManager getDisplayManager() {
        return this.displayManager;
    }

    public SwordArtOnlineRestrictions getRestrictions() {
        return this.restrictionsManager;
    }

    public WorldManager getWorldManager() {
        return this.worldManager;
    }

    public TheGreatSwordArtOnlineRPG getPlugin() {
        return this.plugin;
    }

    public FloorManager getFloorManager() {
        return this.floorManager;
    }

    public SwordSkillManager getSwordSkillManager() {
        return this.skillManager;
    }

    public PartyManager getPartyManager() {
        return this.partyManager;
    }

    public InventoryManager getInventoryManager() {
        return this.inventorymanager;
    }

    public MessageBox getMessageBox() {
        return this.messageBox;
    }

    public void reload() {
        // A fresh MessageBox replaces the old one. The executors and listener call getMessageBox
        // on each use, so they pick up the new texts at once. The same three loads as in the
        // constructor then run in the same order.
        this.messageBox = new MessageBox(plugin);
        this.worldManager.reloadSaoWorlds();
        this.floorManager.reloadSaoFloors();
        this.skillManager.reloadSkills();
    }

    public boolean isInRPGWorld(Player player) {
        // Example: with the floor restriction on, a player with no floor (-1) is outside even
        // while standing in an SAO world. With it off, only the location check decides.
        if(this.getFloorManager().getCurrentFloorFromPlayer(player) == -1 && restrictionsManager.isFloorRestrictionEnabled())
        {
            return false;
        }
        return isInRPGWorld(player.getLocation());
    }

    public boolean isInRPGWorld(Location loc) {
        // A location is outside only when its world is not among getSaoWorlds and the world
        // restriction is on. With the world restriction off, every location counts, so with both
        // restrictions off every player counts as inside.
        if (!(Arrays.asList(worldManager.getSaoWorlds())).contains(loc.getWorld()) && restrictionsManager.isWorldRestrictionEnabled()) {
            return false;
        }

        return true;
    }
}
