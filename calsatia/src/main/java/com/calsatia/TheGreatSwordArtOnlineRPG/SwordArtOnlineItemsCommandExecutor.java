/*
 * Handles /saoitems, which gives the calling player one of four named RPG control items built from
 * MessageBox display names and lore. The listener compares against these same names and materials
 * when it blocks placing the storage chest, display painting and party head, so the two must
 * change together. Any other input prints the list of subcommands.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import com.calsatia.SkillRessources.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SwordArtOnlineItemsCommandExecutor implements CommandExecutor {
    private SwordArtOnlineManager sao;

    public SwordArtOnlineItemsCommandExecutor(SwordArtOnlineManager sao) {
        this.sao = sao;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console senders are ignored, and as on every path here the method returns true.
        if (cmd.getName().equalsIgnoreCase("saoitems") && sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length == 1 && args[0].equalsIgnoreCase("display")) {
                // The leftover map returned by addItem is ignored, so a player with a full
                // inventory receives nothing and gets no message.
                player.getInventory().addItem((Utilities.getUtilities().nameItem(new ItemStack(Material.PAINTING), sao.getMessageBox().DISPLAYNAME_DISPLAY, sao.getMessageBox().LORE_DISPLAY)));
            } else if (args.length == 1 && args[0].equalsIgnoreCase("skillbar")) {
                player.getInventory().addItem((Utilities.getUtilities().nameItem(new ItemStack(Material.CLAY_BALL), sao.getMessageBox().DISPLAYNAME_SKILLS, sao.getMessageBox().LORE_SKILLS)));
            } else if (args.length == 1 && args[0].equalsIgnoreCase("storage")) {
                player.getInventory().addItem((Utilities.getUtilities().nameItem(new ItemStack(Material.CHEST), sao.getMessageBox().DISPLAYNAME_INVENTORY, sao.getMessageBox().LORE_INVENTORY)));
            } else if (args.length == 1 && args[0].equalsIgnoreCase("partybar")) {
                // The short value 3 is the stack's damage value; the listener matches the party
                // item only by name and SKULL_ITEM, not by this value.
                player.getInventory().addItem((Utilities.getUtilities().nameItem(new ItemStack(Material.SKULL_ITEM, 1, (short) 3), sao.getMessageBox().DISPLAYNAME_PARTY, sao.getMessageBox().LORE_PARTY)));
            } else {
                player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + ChatColor.ITALIC + " ------- SAOITEMS -------");
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems skillbar");
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems storage");
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems display");
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoitems partybar");
            }
        }

        return true;
    }
}
