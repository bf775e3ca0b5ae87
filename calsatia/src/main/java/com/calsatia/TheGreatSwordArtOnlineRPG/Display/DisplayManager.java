/*
 * Keeps one scoreboard per player and toggles that player's sidebar between a skill objective and
 * a party objective. restorePlayerScoreboard gives the player a fresh empty board. SkillScoreboard
 * or PartyMemberScoreboard then registers its objective on that board, which they fetch through
 * getScoreBoard. getActivatedScoreBoardType reads the sidebar objective's name to decide the next
 * toggle. It also hands out the painting that triggers the toggle and answers the display part of
 * the /sao command.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Display;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class DisplayManager
{
    private SwordArtOnlineManager sao;
    private PartyMemberScoreboard partyMemberScoreboard;
    private SkillScoreboard skillScoreboard;

    /**
     * Holds the board each player currently sees. An entry is replaced on every toggle, and both
     * scoreboard classes read it through getScoreBoard.
     */
    private HashMap<Player, Scoreboard> boards = new HashMap<>();

    public DisplayManager(SwordArtOnlineManager manager)
    {
        this.sao = manager;
        skillScoreboard = new SkillScoreboard(this);
        partyMemberScoreboard = new PartyMemberScoreboard(this, sao);
        // The listener is registered only when the scoreboard feature is enabled, so with it
        // disabled no event updates any board.
        if (sao.getRestrictions().isScoreboardEnabled())
            Bukkit.getPluginManager().registerEvents(new DisplayListener(this, sao), sao.getPlugin());
    }

    protected void updateScoreBoard(Player player)
    {
        // Toggle order: no board or the party board leads to the skill board, and the skill board
        // leads to the party board. A player's first use therefore shows skills.
        if (getActivatedScoreBoardType(player) == null || getActivatedScoreBoardType(player).equals("PartyScoreBoard"))
        {
            // A fresh board is needed first, because Bukkit rejects registering an objective name
            // that already exists on a board.
            restorePlayerScoreboard(player);
            skillScoreboard.switchToSkillScoreboard(player);
        }
        else if (getActivatedScoreBoardType(player).equals("SkillScoreBoard"))
        {
            restorePlayerScoreboard(player);
            partyMemberScoreboard.switchToPartyMemberScoreBoard(player);
        }
    }

    public void restorePlayerScoreboard(Player player)
    {
        if (boards.containsKey(player))
        {
            boards.remove(player);
        }
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        player.setScoreboard(scoreboard);
        boards.put(player, scoreboard);
    }

    protected boolean isDisplayItem(ItemStack item)
    {
        // An item counts as the display item when compareItemNames matches it against the
        // configured display name and lore on a painting.
        return Utilities.getUtilities().compareItemNames(item, sao.getMessageBox().DISPLAYNAME_DISPLAY, sao.getMessageBox().LORE_DISPLAY, Material.PAINTING, new int[1]);
    }

    private void addDisplayItemStack(Player player)
    {
        player.getInventory().addItem(Utilities.getUtilities().nameItem(new ItemStack(Material.PAINTING), sao.getMessageBox().DISPLAYNAME_DISPLAY, sao.getMessageBox().LORE_DISPLAY));
    }

    public boolean isCommand(Player player, String[] args)
    {
        // Only the single argument "getDisplayItem", in any case, is handled here. Returning false
        // lets the /sao dispatcher try other handlers or fall back to its help text.
        if (args.length == 1 && args[0].equalsIgnoreCase("getDisplayItem"))
        {
            addDisplayItemStack(player);
            return true;
        }
        return false;
    }

    public void printCommands(Player player)
    {
        player.sendMessage(ChatColor.AQUA
                + "" + ChatColor.BOLD + ""
                + ChatColor.ITALIC + " ------- Display -------");
        player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao getdisplayitem");
    }

    /**
     * Names the objective in the player's sidebar, "PartyScoreBoard" or "SkillScoreBoard", or
     * returns null when the player has no board entry or neither name matches.
     */
    public String getActivatedScoreBoardType(Player player)
    {
        if (boards.containsKey(player) && boards.get(player).getObjective(DisplaySlot.SIDEBAR).getName().equals("PartyScoreBoard"))
            return "PartyScoreBoard";
        else if (boards.containsKey(player) && boards.get(player).getObjective(DisplaySlot.SIDEBAR).getName().equals("SkillScoreBoard"))
            return "SkillScoreBoard";
        return null;
    }

    public SkillScoreboard getSkillScoreboard()
    {
        return skillScoreboard;
    }

    public PartyMemberScoreboard getPartyMemberScoreboard()
    {
        return partyMemberScoreboard;
    }

    public Scoreboard getScoreBoard(Player player)
    {
        return boards.get(player);
    }
}
