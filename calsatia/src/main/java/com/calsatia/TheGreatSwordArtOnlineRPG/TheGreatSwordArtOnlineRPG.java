/*
 * Plugin entry point. onEnable writes the default config and builds SwordArtOnlineManager, which
 * every other call here goes through. onCommand serves /link, which joins, leaves or moves between
 * floors, and /sao, which offers the arguments to each enabled manager before printing help
 * listings. onDisable takes every online player out of the RPG and resets their scoreboard.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.Floors.Floor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TheGreatSwordArtOnlineRPG extends JavaPlugin
{
    private SwordArtOnlineManager sao;

    @Override
    public void onEnable()
    {
        // Writes the bundled config.yml when none exists yet, before the manager is built.
        saveDefaultConfig();
        sao = new SwordArtOnlineManager(this);
    }

    @Override
    public void onDisable()
    {
        // Each online player goes through the inventory manager's leave steps and gets a fresh
        // empty scoreboard, so the plugin's sidebar objectives stop showing.
        for (Player player : Bukkit.getServer().getOnlinePlayers())
        {
            sao.getInventoryManager().leaveServer(player);
            sao.getDisplayManager().restorePlayerScoreboard(player);
            sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, false);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (sender instanceof Player)
        {
            Player player = (Player) sender;

            // Player command executions
            if (cmd.getName().equalsIgnoreCase("link") && player.hasPermission("sao.join"))
            {
                // Joining works only for a player on no floor (-1) and only when floor 1 exists.
                // Otherwise nothing happens and no message is sent.
                if (args.length == 1 && args[0].equalsIgnoreCase("start") && sao.getFloorManager().getCurrentFloorFromPlayer(player) == -1)
                {
                    if (sao.getFloorManager().getFloorFromId(1) != null)
                    {
                        // The player joins through the inventory manager, is told they logged in,
                        // is sent to floor 1's spawn and is recorded on floor 1.
                        sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, true);
                        player.sendMessage(sao.getMessageBox().MESSAGE_LOGIN);
                        player.teleport(sao.getFloorManager().getFloorFromId(1).getSpawnPoint());
                        sao.getFloorManager().addPlayerToFloor(player, 1);
                    }
                }
                else if (args.length == 1 && args[0].equalsIgnoreCase("stop") && sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1)
                {
                    // Leaving requires the player to be on a floor. They are removed from every
                    // floor and sent to the link-stop location, or told to contact an admin when
                    // none is set.
                    sao.getInventoryManager().joinAndLeaveSwordArtOnlineRPG(player, false);
                    player.sendMessage(sao.getMessageBox().MESSAGE_LOGOUT);
                    sao.getFloorManager().removePlayerFromFloors(player);
                    if (sao.getFloorManager().getLinkStopLocation() != null)
                    {
                        player.teleport(sao.getFloorManager().getLinkStopLocation());
                    }
                    else player.sendMessage(SwordArtOnlineManager.PREFIX + "No logout-location set. Contact an admin about this problem.");

                }
                else if (args.length == 2 && args[0].equalsIgnoreCase("floor") && Utilities.getUtilities().tryParseInt(args[1])
                        && sao.getFloorManager().getCurrentFloorFromPlayer(player) != -1)
                {
                    // Integer.parseInt runs only after Utilities.tryParseInt accepted
                    // args[1] in the condition above.
                    Floor floor = sao.getFloorManager().getFloorFromId(Integer.parseInt(args[1]));
                    // getFloorFromId gives null when no floor has that id.
                    if (floor != null)
                    {
                        // Floor 1 is always allowed, and other floors need hasFloorPermission. For
                        // example, /link floor 3 with permission records the player on floor 3 and
                        // then sends them to its spawn.
                        if (sao.getFloorManager().hasFloorPermission(player, floor.getFloorId()) || floor.getFloorId() == 1)
                        {
                            sao.getFloorManager().addPlayerToFloor(player, floor.getFloorId());
                            player.teleport(floor.getSpawnPoint());
                        }
                        else
                        {
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "You don't have permission to enter floor " + floor.getFloorId() + ".");
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "Beat the previous floor to get access to it.");
                        }
                    }
                    else player.sendMessage(SwordArtOnlineManager.PREFIX + "This floor does not exist.");
                }
                else
                {
                    // Help for every other /link input, including start while already on a floor
                    // or stop while on none.
                    player.sendMessage(ChatColor.AQUA
                            + "" + ChatColor.BOLD + ""
                            + ChatColor.ITALIC + "  -- The Great "
                            + ChatColor.RED + ""
                            + ChatColor.BOLD + ""
                            + ChatColor.ITALIC + "Sword "
                            + ChatColor.GREEN + ""
                            + ChatColor.BOLD + ""
                            + ChatColor.ITALIC + "Art "
                            + ChatColor.GOLD + ""
                            + ChatColor.BOLD + ""
                            + ChatColor.ITALIC + "Online"
                            + ChatColor.AQUA + ""
                            + ChatColor.BOLD + ""
                            + ChatColor.ITALIC + " RPG Plugin --");
                    player.sendMessage(SwordArtOnlineManager.PREFIX + "/link start - Join Sword Art Online.");
                    player.sendMessage(SwordArtOnlineManager.PREFIX + "/link stop - Leave Sword Art Online.");
                    player.sendMessage(SwordArtOnlineManager.PREFIX + "/link floor <id> - Links to another floor.");
                }
            }

            //Sao command executions
            else if (cmd.getName().equalsIgnoreCase("sao") && player.hasPermission("sao.commands"))
            {
                //Let the enabled managers handle their own commands first; the default commands run only if none did.
                if ((!sao.getRestrictions().isSkillEnabled() || !sao.getSwordSkillManager().isCommand(player, args))
                        && (!sao.getRestrictions().isFloorRestrictionEnabled() || !sao.getFloorManager().isCommand(player, args))
                        && (!sao.getRestrictions().isWorldRestrictionEnabled() || !sao.getWorldManager().isCommand(player, args))
                        && (!sao.getRestrictions().isPartyEnabled() || !sao.getPartyManager().isCommand(player, args))
                        && (!sao.getRestrictions().isVirtualInventoryEnabled() || !sao.getInventoryManager().isCommand(player, args))
                        && (!sao.getRestrictions().isScoreboardEnabled() || !sao.getDisplayManager().isCommand(player, args)))

                {
                    // Runs only when every enabled manager declined the arguments. Each listing
                    // below is gated on the same flag as its manager.
                    if (args.length == 1 && args[0].equalsIgnoreCase("worldmanager") && sao.getRestrictions().isWorldRestrictionEnabled())
                    {
                        sao.getWorldManager().printCommands(player);
                    }
                    else if (args.length == 1 && args[0].equalsIgnoreCase("floormanager") && sao.getRestrictions().isFloorRestrictionEnabled())
                    {
                        sao.getFloorManager().printCommands(player);
                    }
                    else if (args.length == 1 && args[0].equalsIgnoreCase("skillmanager") && sao.getRestrictions().isSkillEnabled())
                    {
                        // With no page given, the skill listing starts at page "1".
                        sao.getSwordSkillManager().printCommands(player, "1");
                    }
                    else if (args.length == 2 && args[0].equalsIgnoreCase("skillmanager") && sao.getRestrictions().isSkillEnabled())
                    {
                        // The second argument is passed on as typed, so /sao skillmanager 2 asks
                        // for page "2".
                        sao.getSwordSkillManager().printCommands(player, args[1]);
                    }
                    else if (args.length == 1 && args[0].equalsIgnoreCase("partymanager") && sao.getRestrictions().isPartyEnabled())
                    {
                        sao.getPartyManager().printCommands(player);
                    }
                    else if (args.length == 1 && args[0].equalsIgnoreCase("inventorymanager") && sao.getRestrictions().isVirtualInventoryEnabled())
                    {
                        sao.getInventoryManager().printCommands(player);
                    }
                    else if (args.length == 1 && args[0].equalsIgnoreCase("displaymanager") && sao.getRestrictions().isScoreboardEnabled())
                    {
                        sao.getDisplayManager().printCommands(player);
                    }
                    else
                    {
                        // Generic help for any /sao input nothing above handled, listing only the
                        // enabled managers.
                        player.sendMessage(ChatColor.AQUA
                                + "" + ChatColor.BOLD + ""
                                + ChatColor.ITALIC + "  -- The Great "
                                + ChatColor.RED + ""
                                + ChatColor.BOLD + ""
                                + ChatColor.ITALIC + "Sword "
                                + ChatColor.GREEN + ""
                                + ChatColor.BOLD + ""
                                + ChatColor.ITALIC + "Art "
                                + ChatColor.GOLD + ""
                                + ChatColor.BOLD + ""
                                + ChatColor.ITALIC + "Online"
                                + ChatColor.AQUA + ""
                                + ChatColor.BOLD + ""
                                + ChatColor.ITALIC + " RPG Plugin --");
                        player.sendMessage(SwordArtOnlineManager.PREFIX + "/link start - Join Sword Art Online.");
                        player.sendMessage(SwordArtOnlineManager.PREFIX + "/link stop - Leave Sword Art Online.");
                        player.sendMessage(SwordArtOnlineManager.PREFIX + "/link floor <id> - Links to another floor.");
                        if (sao.getRestrictions().isWorldRestrictionEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao worldmanager - Displays worldmanager commands.");
                        if (sao.getRestrictions().isFloorRestrictionEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao floormanager - Displays floormanager commands.");
                        if (sao.getRestrictions().isSkillEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao skillmanager - Displays skillmanager commands.");
                        if (sao.getRestrictions().isPartyEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao partymanager - Displays partymanager commands.");
                        if (sao.getRestrictions().isVirtualInventoryEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao inventorymanager - Displays inventory commands.");
                        if (sao.getRestrictions().isScoreboardEnabled())
                            player.sendMessage(SwordArtOnlineManager.PREFIX + "/sao displaymanager - Displays scoreboard commands.");
                    }
                }
            }
        }
        // Always returns true, so Bukkit never prints the command's usage text. Console senders
        // and players without the permission get no reply.
        return true;
    }
}
