/*
 * Handles the /link command for players: "start" joins the RPG through the inventory manager,
 * "stop" undoes that and sends the player to the logout location, and "floor <id>" moves an
 * already linked player to a floor's spawn. Each subcommand checks link state through the floor
 * manager, where a current floor of -1 means not linked. Any input that matches no subcommand
 * prints the help text.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.Floors.Floor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SwordArtOnlineCommandExecutor implements CommandExecutor {
    private SwordArtOnlineManager sao;

    public SwordArtOnlineCommandExecutor(SwordArtOnlineManager sao) {
        this.sao = sao;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players, such as the console, fall through and get no reply.
        if (cmd.getName().equalsIgnoreCase("link") && sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length == 1 && args[0].equalsIgnoreCase("start")) {
                this.linkStartCommand(player);
            } else if (args.length == 1 && args[0].equalsIgnoreCase("stop")) {
                this.linkStopCommand(player);
            } else if (args.length == 2 && args[0].equalsIgnoreCase("floor") && Utilities.getUtilities().tryParseInt(args[1])
                    && sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1) {
                // Reached only when the whole && chain holds. It short-circuits, so
                // Integer.parseInt runs only on text tryParseInt accepted, and a player who is not
                // linked gets the help text instead. Example: "/link floor 3" while linked calls
                // linkFloorCommand(player, 3); "/link floor x" prints help.
                this.linkFloorCommand(player, Integer.parseInt(args[1]));
            } else {

                player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + ChatColor.ITALIC + "  -- The Great " + ChatColor.RED +
                        "" + ChatColor.BOLD + ChatColor.ITALIC + "Sword " + ChatColor.GREEN + "" + ChatColor.BOLD + ChatColor.ITALIC + "Art " +
                        ChatColor.GOLD + "" + ChatColor.BOLD + ChatColor.ITALIC + "Online" + ChatColor.AQUA + "" + ChatColor.BOLD + ChatColor.ITALIC + " RPG Plugin --");
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/link start - " + sao.getMessageBox().COMMAND_LINKSTART);
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/link stop - " + sao.getMessageBox().COMMAND_LINKSTOP);
                player.sendMessage(SwordArtOnlineManager.PREFIX + "/link floor <id> - " + sao.getMessageBox().COMMAND_LINKFLOOR);
            }
        }
        // Returning true on every path, the help branch included, keeps Bukkit from printing the
        // command's usage line.
        return true;
    }

    private void linkStartCommand(Player player) {

        // Floor 1 must exist before anyone joins, because it is the one floor linkFloorCommand
        // lets every player enter without a floor permission.
        if (sao.getFloorManager().getFloorFromId(1) == null) {
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Floor 1 not found. Contact an admin about this problem.");
            return;
        }

        if (sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1) {
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "You are already linked.");
            return;
        }

        // Joining goes only through the inventory manager with true; this method does not put the
        // player on a floor itself.
        sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, true);
        player.sendMessage(sao.getMessageBox().MESSAGE_LOGIN);
    }

    private void linkStopCommand(Player player) {
        if (sao.getFloorManager().getCurrentFloorFromPlayer(player) == -1) {
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "You are not linked.");
            return;
        }

        // The order matters: skill states are cleared and temporary views undone before the join
        // is reversed with false, and the teleport comes last, after the player's RPG state has
        // been taken down.
        sao.getSwordSkillManager().getListener().resetPlayerSkillStates(player);
        // An open party or skill view gives back the RPG inventory first, as on quit.
        sao.getInventoryManager().restoreFromTemporaryInventory(player);
        sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, false);
        player.sendMessage(sao.getMessageBox().MESSAGE_LOGOUT);
        // Floor membership is what the -1 checks in this class read, so it is dropped before the
        // player is moved.
        sao.getFloorManager().removePlayerFromFloors(player);

        if (sao.getFloorManager().getLinkStopLocation() != null) {
            player.teleport(sao.getFloorManager().getLinkStopLocation());
        } else {
            // Without a logout location the player is already unlinked but stays where they stand.
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "No logout-location set. Contact an admin about this problem.");
        }
    }

    private void linkFloorCommand(Player player, int floorid) {
        Floor floor = sao.getFloorManager().getFloorFromId(floorid);

        if (floor == null) {
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + sao.getMessageBox().COMMAND_ERROR_LINK_FLOOR_3);

        } else if (sao.getFloorManager().hasFloorPermission(player, floor.getFloorId())
                || floor.getFloorId() == 1) {
            // Floor 1 needs no permission, while any other id needs hasPermission for that floor.
            // The player is added to the floor before the teleport, so the listener's floor-based
            // respawn uses the new floor.
            sao.getFloorManager().addPlayerToFloor(player, floor.getFloorId());
            player.teleport(floor.getSpawnPoint());
        } else {
            // A floor that exists but is not permitted gets two error lines, while an unknown id
            // gets one.
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + sao.getMessageBox().COMMAND_ERROR_LINK_FLOOR_1);
            player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + sao.getMessageBox().COMMAND_ERROR_LINK_FLOOR_2);
        }
    }
}
