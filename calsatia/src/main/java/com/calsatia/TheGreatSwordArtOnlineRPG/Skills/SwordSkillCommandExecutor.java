/*
 * Turns /saoskills subcommands typed by a player into edits of skills held by one
 * SwordSkillManager, and answers each with chat lines. onCommand picks a branch by the first
 * argument and the exact argument count, parses the numeric arguments, and hands them to one
 * private handler per subcommand; input that matches no branch prints one of seven help pages.
 * Each handler first checks that the named id is in getSkillIDs, then runs its own checks in a
 * fixed order and stops at the first failure with an error line. Only when every check passes does
 * it change the Skill that getSkillById returns and send a success line. Built-in names for
 * enchantments, effects, sounds and particles are resolved, and value lists printed, through the
 * Utilities singleton.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

import com.darkblade12.particleeffect.ParticleEffect;
import com.calsatia.SkillRessources.EnchantMentData;
import com.calsatia.SkillRessources.LaunchData;
import com.calsatia.SkillRessources.ParticleEffectData;
import com.calsatia.SkillRessources.PotionEffectData;
import com.calsatia.SkillRessources.SoundData;
import com.calsatia.SkillRessources.TeleportingData;
import com.calsatia.SkillRessources.Utilities;
import com.calsatia.TheGreatSwordArtOnlineRPG.SwordArtOnlineManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * Handles /saoskills for players. It creates, deletes, retypes, renames and binds skills. It also
 * edits their timed enchantments, potion effects, sounds, particles, launches and teleports, plus
 * their on-hit sounds, particles and effects. Each successful change to an existing skill is
 * followed by saveSkill.
 */
public class SwordSkillCommandExecutor implements CommandExecutor
{
	/**
	 * The one manager that every handler reads and changes. It is assigned only in the
	 * constructor, and each handler reaches skills through it by id.
	 */
	private SwordSkillManager skillManager;

	/**
	 * Takes the manager to act on without checking it. A null manager would fail with a
	 * NullPointerException in the first handler that calls it; the help pages do not touch it.
	 */
	public SwordSkillCommandExecutor(SwordSkillManager skillManager)
	{
		this.skillManager = skillManager;
	}

	/**
	 * Bukkit calls this for each command routed to this executor. The label and the letter case
	 * the player typed for the command are ignored, because only cmd's registered name is
	 * compared.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Only the saoskills command sent by a player is handled. Any other sender gets no reply,
		// and true is still returned, so Bukkit prints no usage text of its own.
		if (cmd.getName().equalsIgnoreCase("saoskills") && sender instanceof Player)
		{
			// The instanceof test just above guards this cast, so it cannot throw.
			Player player = (Player) sender;
			// Each branch matches the exact argument count as well as the keyword. A missing or
			// extra word never reaches a handler and falls to the page 1 help instead. Bukkit
			// splits arguments on spaces, so display names and lore text must be a single word.
			if (args.length == 4 && args[0].equalsIgnoreCase("add"))
			{
				// The order is id, type, then display name, as page 1 shows. For example, "add
				// fire sword &cFire" asks for a skill with id fire, type sword and a red display
				// name.
				this.createSkillCommand(player, args[1], args[2], args[3]);
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("delete"))
			{
				// Deletion takes only the id. Any extra word changes the count to 3, and that
				// input ends on the page 1 help.
				this.deleteSkillCommand(player, args[1]);
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("type"))
			{
				// The new type is passed unchecked; setSkillTypeCommand validates it, and that
				// check also accepts axe.
				this.setSkillTypeCommand(player, args[1], args[2]);
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("displayname"))
			{
				// The new display name is one word and may hold & colour codes, which the handler
				// translates.
				this.changeDisplayNameCommand(player, args[1], args[2]);
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("skill"))
			{
				// Despite the keyword, no item is given. The handler renames the item the player
				// already holds.
				this.getSkillItemCommand(player, args[1]);
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("skills"))
			{
				// The plural keyword with no other argument lists every skill; "skill" with an id
				// binds one.
				this.printSkillsCommand(player);
			}
			else if (args.length == 7 && args[0].equalsIgnoreCase("addenchant") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[6]) && Utilities.getUtilities().tryParseInt(args[4]))
			{
				// The parsed positions are id args[2], level args[4] and delay args[6]; the
				// enchantment name args[3] and the position args[5] stay strings. For example,
				// "addenchant fire 1 <enchantment> 2 weaponhand 20" gives id 1, level 2, slot
				// weaponhand and delay 20. Each Integer.parseInt here runs only after tryParseInt
				// has approved that same argument in the condition.
				this.addEnchantmentCommand(player, args[1], Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]), args[5],
						Integer.parseInt(args[6]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delenchant") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// If the id is not numeric, tryParseInt fails, no later branch takes the
				// "delenchant" keyword, and the player gets the page 1 help rather than an error.
				this.removeEnchantmentCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("enchantments"))
			{
				// The same keyword lists every known value when given alone, and lists what one
				// skill holds when a skill name follows. The argument count alone decides which.
				Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEnchantmentNames(), "Enchantments");
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("enchantments"))
			{
				// With a skill id present, this lists what that one skill holds rather than all
				// known enchantment names.
				this.printEnchantMentsCommand(player, args[1]);
			}
			else if (args.length == 7 && args[0].equalsIgnoreCase("addeffect") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]) && Utilities.getUtilities().tryParseInt(args[5])
					&& Utilities.getUtilities().tryParseInt(args[6]))
			{
				// The id is args[2] but goes in as the fifth parameter, because this method takes
				// the effect name, duration and amplifier first. For example, "addeffect fire 3
				// speed 200 1 10" gives id 3, effect speed, duration 200, amplifier 1 and delay
				// 10.
				this.addOwnEffectCommand(player, args[1], args[3], Integer.parseInt(args[4]), Integer.parseInt(args[5]), Integer.parseInt(args[2]),
						Integer.parseInt(args[6]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("deleffect") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// The id is the second argument after the skill. Removal matches the stored id,
				// not a list position.
				this.removeOwnEffectCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("effects"))
			{
				// The bare keyword lists every effect name that Utilities knows; addeffect checks
				// names against the same source through getEffectByName.
				Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEffectNames(), "Effects");
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("effects"))
			{
				// Lists the timed potion effects stored on one skill, not the on-hit ones, which
				// have their own "hiteffects" keyword.
				this.printPotionEffectsCommand(player, args[1]);
			}
			else if (args.length == 5 && args[0].equalsIgnoreCase("addsound") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]))
			{
				// The order is id args[2], sound name args[3] and delay args[4]. For example,
				// "addsound fire 1 <sound> 10" stores sound id 1 with delay 10.
				this.addSoundCommand(player, args[1], Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delsound") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Removes one timed sound by its id. Hit sounds are kept apart and are removed
				// with "delhitsound".
				this.removeSoundCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("sounds"))
			{
				// The name list is rebuilt from Sound.values() on every call, so it matches the
				// running server's Sound enum.
				String[] soundNames = new String[Sound.values().length];
				// The array has the enum's size, so each index from 0 to length - 1 gets exactly
				// one constant's name.
				for (int i = 0; i < soundNames.length; i++)
				{
					soundNames[i] = Sound.values()[i].toString();
				}
				// The "Sounds" title is the same one addSoundCommand uses when it prints this list
				// after an unknown name.
				Utilities.getUtilities().sendfancyValues(player, soundNames, "Sounds");
				// This ends the method at once. The branches that do not return here reach the
				// shared return true at the end, so the result is the same.
				return true;
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("sounds"))
			{
				// Lists the timed sounds stored on one skill, with their names in lower case.
				this.printSoundsCommand(player, args[1]);
			}
			else if (args.length == 10 && args[0].equalsIgnoreCase("addparticle") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]) && Utilities.getUtilities().tryParseDouble(args[5])
					&& Utilities.getUtilities().tryParseInt(args[6]) && Utilities.getUtilities().tryParseInt(args[7])
					&& Utilities.getUtilities().tryParseInt(args[8]) && Utilities.getUtilities().tryParseInt(args[9]))
			{
				// Ten words are needed: keyword, skill, id, particle, count, speed, three sizes
				// and delay. Speed alone is parsed as a double, so "0.5" passes here while a
				// decimal in any other numeric slot fails tryParseInt and falls to the page 1
				// help. For example, "addparticle fire 2 <particle> 10 0.5 1 2 1 5" gives count
				// 10, speed 0.5, sizes 1, 2 and 1, and delay 5.
				this.addParticleEffectCommand(player, args[1], Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]),
						Double.parseDouble(args[5]), Integer.parseInt(args[6]), Integer.parseInt(args[7]), Integer.parseInt(args[8]),
						Integer.parseInt(args[9]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delparticle") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// The id must be numeric to reach the handler, which then checks that the skill
				// holds it.
				this.removeParticleEffectCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("particles"))
			{
				// Names come straight from the ParticleEffect enum, the same enum that
				// getParticleByName resolves against in the add handlers.
				String[] particleNames = new String[ParticleEffect.values().length];
				for (int i = 0; i < particleNames.length; i++)
				{
					particleNames[i] = ParticleEffect.values()[i].toString();
				}
				// Uses the title "Particles", the same one addParticleEffectCommand uses on its
				// error path.
				Utilities.getUtilities().sendfancyValues(player, particleNames, "Particles");
				// This returns early, as the sound list does; the result is still true.
				return true;
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("particles"))
			{
				// Lists the timed particle entries of one skill, in the order the skill returns
				// them.
				this.printParticleEffectsCommand(player, args[1]);
			}
			else if (args.length == 6 && args[0].equalsIgnoreCase("addlaunch") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseDouble(args[4]) && Utilities.getUtilities().tryParseInt(args[5]))
			{
				// The amplifier args[4] is parsed as a double, so fractions like 1.5 are accepted,
				// while id and delay must be whole numbers.
				this.addLaunchCommand(player, args[1], Integer.parseInt(args[2]), args[3], Double.parseDouble(args[4]), Integer.parseInt(args[5]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("dellaunch") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Removes one launch by id. A skill with no launches answers every id with the
				// "does not exist" error.
				this.removeLaunchCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("launches"))
			{
				// These are the same six directions that addLaunchCommand accepts.
				Utilities.getUtilities().sendfancyValues(player, new String[]
				{ "down", "up", "left", "right", "forward", "back" }, "Launchdirections");
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("launches"))
			{
				// Lists one skill's launches as id, direction, amplifier and delay.
				this.printLaunchesCommand(player, args[1]);
			}
			else if (args.length == 6 && args[0].equalsIgnoreCase("addteleport") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]) && Utilities.getUtilities().tryParseInt(args[5]))
			{
				// The order is id args[2], direction args[3], blocks args[4] and delay args[5];
				// all three numbers must be whole.
				this.addTeleportingCommand(player, args[1], Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]),
						Integer.parseInt(args[5]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delteleport") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Removes one teleport by its id, after the handler has checked that the skill
				// holds that id.
				this.removeTeleportingCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("teleports"))
			{
				// These are the same six direction words that addTeleportingCommand accepts.
				Utilities.getUtilities().sendfancyValues(player, new String[]
				{ "down", "up", "left", "right", "forward", "back" }, "Teleportingdirections");
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("teleports"))
			{
				// Lists one skill's teleports as id, direction, block count and delay.
				this.printTeleportingCommand(player, args[1]);
			}
			else if (args.length == 4 && args[0].equalsIgnoreCase("addhitsound") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Only the id is numeric. There is no delay slot, so a fifth word makes the count
				// wrong and ends on the page 1 help.
				this.addHitSoundCommand(player, args[1], Integer.parseInt(args[2]), args[3]);
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delhitsound") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Hit sounds have their own id space, so the same id may also exist among the
				// timed sounds.
				this.removeHitSoundCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("hitsounds"))
			{
				// This builds the same full Sound list as the "sounds" branch; only the title
				// differs.
				String[] soundNames = new String[Sound.values().length];
				for (int i = 0; i < soundNames.length; i++)
				{
					soundNames[i] = Sound.values()[i].toString();
				}
				// The "Hitsounds" title matches the one addHitSoundCommand prints with an unknown
				// name.
				Utilities.getUtilities().sendfancyValues(player, soundNames, "Hitsounds");
				// The early return gives the same true result as the shared return below.
				return true;
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("hitsounds"))
			{
				// Lists one skill's hit sounds; their delay column shows the value each entry was
				// stored with.
				this.printHitSoundsCommand(player, args[1]);
			}
			else if (args.length == 9 && args[0].equalsIgnoreCase("addhitparticle") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]) && Utilities.getUtilities().tryParseDouble(args[5])
					&& Utilities.getUtilities().tryParseInt(args[6]) && Utilities.getUtilities().tryParseInt(args[7])
					&& Utilities.getUtilities().tryParseInt(args[8]))
			{
				// Nine words: the same layout as addparticle without the trailing delay, so speed
				// is again the only double.
				this.addHitParticleEffectCommand(player, args[1], Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]),
						Double.parseDouble(args[5]), Integer.parseInt(args[6]), Integer.parseInt(args[7]), Integer.parseInt(args[8]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delhitparticle") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Hit particles are kept in their own list, so this id is looked up only among
				// them.
				this.removeHitParticleEffectCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("hitparticles"))
			{
				// The same ParticleEffect names as the "particles" listing, under a different
				// title.
				String[] particleNames = new String[ParticleEffect.values().length];
				for (int i = 0; i < particleNames.length; i++)
				{
					particleNames[i] = ParticleEffect.values()[i].toString();
				}
				// Uses the "Hitparticles" title that addHitParticleEffectCommand also uses on its
				// error path.
				Utilities.getUtilities().sendfancyValues(player, particleNames, "Hitparticles");
				return true;
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("hitparticles"))
			{
				// Lists the hit particles of one skill in the same column layout as the timed
				// ones.
				this.printHitParticleEffectsCommand(player, args[1]);
			}
			else if (args.length == 6 && args[0].equalsIgnoreCase("addhiteffect") && Utilities.getUtilities().tryParseInt(args[2])
					&& Utilities.getUtilities().tryParseInt(args[4]) && Utilities.getUtilities().tryParseInt(args[5]))
			{
				// As with addeffect, args[2] is the id and is passed last. For example,
				// "addhiteffect fire 3 slow 100 2" gives id 3, effect slow, duration 100 and
				// amplifier 2. Hit effects take no delay argument.
				this.addHitEffectCommand(player, args[1], args[3], Integer.parseInt(args[4]), Integer.parseInt(args[5]), Integer.parseInt(args[2]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("delhiteffect") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Hit effects have their own id space, apart from the timed effects.
				this.removeHitEffectCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("hiteffects"))
			{
				// Lists the same effect names as the bare "effects" keyword, under the
				// "Hiteffects" title.
				Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEffectNames(), "Hiteffects");
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("hiteffects"))
			{
				// Lists one skill's hit potion effects as id, type name, duration, amplifier and
				// delay.
				this.printHitPotionEffectsCommand(player, args[1]);
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("loading") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// The time must be a whole number to get here; the handler then rejects anything
				// below 1.
				this.updateLoadingtimeCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("duration") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Same shape as loading, but it sets the skill's duration time.
				this.updateDurationtimeCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 3 && args[0].equalsIgnoreCase("cooldown") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// Same shape as loading, but it sets the skill's cooldown time.
				this.updateCooldowntimeCommand(player, args[1], Integer.parseInt(args[2]));
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("toggleskill"))
			{
				// Takes only the id; each call flips the current enabled state.
				this.toggleSkillCommand(player, args[1]);
			}
			else if (args.length == 4 && args[0].equalsIgnoreCase("lore") && Utilities.getUtilities().tryParseInt(args[2]))
			{
				// The slot number args[2] must be an integer, and the handler accepts only 1 to 3.
				// The text is the single word args[3].
				this.setLoreCommand(player, args[1], Integer.parseInt(args[2]), args[3]);
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("7"))
			{
				// The pages 2 to 7 are chosen by a lone page number. Every other unmatched input,
				// including "1", lands on page 1 in the final else. The pages only print text and
				// change no skill.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				// Lore takes a slot from 1 to 3, which setLoreCommand turns into slots 0 to 2.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills lore <skillname> <1/2/3> <text>");

				// The three time commands share one form and all reject values below 1.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills loading <skillname> <time>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills duration <skillname> <time>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills cooldown <skillname> <time>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills toggleskill <skillname>");

				// Every page ends with a "Page n/7" footer, matching the seven pages handled here.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 7/7");
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("6"))
			{
				// Page 6 holds the hit effect commands.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				// Usage that is too long for one chat line continues on the next line in gold, on
				// every page.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addhiteffect <skillname> ");
				player.sendMessage(ChatColor.GOLD + "<id> <effect> <duration> <amplifier>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delhiteffect <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hiteffects <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hiteffects");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills -- unused space --");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills -- unused space --");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills -- unused space --");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills -- unused space --");

				// Footer of page 6.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 6/7");
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("5"))
			{
				// Page 5 holds the hit sound and hit particle commands, neither of which takes a
				// delay.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				// The gold line below carries the rest of the addhitsound arguments.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addhitsound <skillname>");
				player.sendMessage(ChatColor.GOLD + "<id> <sound>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delhitsound <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hitsounds <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hitsounds");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addhitparticle <skillname>");
				// This is the addparticle layout without the delay, matching the nine-word branch
				// above.
				player.sendMessage(ChatColor.GOLD + "<id> <particle> <count> <speed> <sizex> <sizey> <sizez>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delhitparticle <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hitparticles <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills hitparticles");

				// Footer of page 5.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 5/7");
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("4"))
			{
				// Page 4 holds the launch and teleport commands, which accept the same six
				// direction words.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addlaunch <skillname>");
				// The amplifier may be a decimal; the id and delay must be whole numbers.
				player.sendMessage(ChatColor.GOLD + "<id> <direction> <amplifier> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills dellaunch <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills launches <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills launches");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addteleport <skillname>");
				// The block count and delay must be whole numbers.
				player.sendMessage(ChatColor.GOLD + "<id> <direction> <blocks> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delteleport <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills teleports <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills teleports");

				// Footer of page 4.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 4/7");
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("3"))
			{
				// Page 3 holds the timed sound and particle commands.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addsound <skillname>");
				// The sound name is checked against the names Utilities knows; an unknown one
				// prints the full list.
				player.sendMessage(ChatColor.GOLD + "<id> <sound> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delsound <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills sounds <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills sounds - Displays available sounds.");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addparticle <skillname>");
				// Speed is the only decimal slot here; the other numbers must be whole.
				player.sendMessage(ChatColor.GOLD + "<id> <particle> <count> <speed> <sizex> <sizey> <sizez> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delparticle <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills particles <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills particles");

				// Footer of page 3.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 3/7");
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("2"))
			{
				// Page 2 holds the timed enchantment and effect commands.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addenchant <skillname>");
				// Position must be one of boots, chestplate, helmet, leggings or weaponhand.
				player.sendMessage(ChatColor.GOLD + "<id> <enchantment> <level> <position> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delenchant <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills enchantments <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills enchantments");

				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills addeffect <skillname>");
				// The id comes first here, even though the handler receives it as its fifth
				// parameter.
				player.sendMessage(ChatColor.GOLD + "<id> <effect> <duration> <amplifier> <delay>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills deleffect <skillname> <id>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills effects <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills effects");

				// Footer of page 2.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 2/7");
			}
			else
			{
				// This runs for no arguments, "1", an unknown keyword, or a known keyword with the
				// wrong word count or a non-numeric value where a number is expected.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + " ------- UniversalSkillManager -------");

				// The type and display name follow on the gold line below.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills add <skillname>");
				player.sendMessage(ChatColor.GOLD + "<universal/sword/bow/axe> <displayname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills delete <skillname>");
				// The type command also accepts axe, which add does not.
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills type <skillname> <universal/sword/bow/axe>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills displayname <skillname> <displayname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills skill <skillname>");
				player.sendMessage(SwordArtOnlineManager.PREFIX + "/saoskills skills");

				// Footer of page 1.
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "" + ChatColor.ITALIC + "Page 1/7");
			}
		}
		// Returns true in every case, including unknown commands, non-player senders and unmatched
		// input.
		return true;
	}

	// Creates a new skill in the skillmap.
	private void createSkillCommand(Player player, String skillid, String skilltype, String displayname)
	{
		// The id test runs first, so an existing id is rejected whatever the other arguments hold.
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			// Adding never overwrites an existing skill; the id must be removed first.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill already exists.");
		}
		else if (displayname.length() > 16)
		{
			// The 16-character limit is checked on the raw text, before & codes are translated.
			// Translation swaps each & for the section sign, so the length does not change; for
			// example, "&cFire" counts as 6 either way.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Display names longer than 16 cause a scoreboard crash!!!");
		}
		else if (!skilltype.equalsIgnoreCase("bow") && !skilltype.equalsIgnoreCase("sword") && !skilltype.equalsIgnoreCase("universal"))
		{
			// Creation accepts only bow, sword and universal, in any case, while the type
			// subcommand also accepts axe. The type is stored exactly as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This type does not exist. Use sword, bow or universal.");
		}
		else
		{
			// Only the display name gets & translation; the id and the type are passed exactly as
			// typed. The success line is sent after addSkill returns.
			this.skillManager.addSkill(new Skill(skillid, ChatColor.translateAlternateColorCodes('&', displayname), skilltype));
			// The message echoes the raw id that was typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Created skill " + skillid + ".");
		}
	}

	// Deletes a skill from the skillmap.
	private void deleteSkillCommand(Player player, String skillid)
	{
		// The id is passed on without lower-casing, so the match is exactly as strict as the
		// equality of the collection that getSkillIDs returns.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			// Nothing is removed when the id is unknown.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else
		{
			// Unlike the edits below, this path makes no saveSkill call.
			this.skillManager.removeSkill(skillid);
			// This confirms the id removed, not its display name.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed skill " + skillid + ".");
		}
	}

	// Changes the skilltype of a skill.
	private void setSkillTypeCommand(Player player, String skillid, String skilltype)
	{
		// Checked first, so each later getSkillById call in this method is made only for an id
		// that getSkillIDs holds.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			// The type is not examined when the skill is missing.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!skilltype.equalsIgnoreCase("universal") && !skilltype.equalsIgnoreCase("sword") && !skilltype.equalsIgnoreCase("bow")
				&& !skilltype.equalsIgnoreCase("axe"))
		{
			// The type is compared without regard to case, so "SWORD" passes and is stored as
			// "SWORD".
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Inserted skilltype does not match with sword, bow, axe or universal.");
		}
		else
		{
			// The skill is changed in place and then handed to saveSkill. Both calls look it up
			// again, so this relies on getSkillById returning the same instance each time. Every
			// edit below follows the same change-then-save pattern.
			this.skillManager.getSkillById(skillid).setType(skilltype);
			// Saves the same skill that setType just changed, so the new type is written out.
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// This success line is sent only after both the change and the save.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Changed skilltype of " + skillid + ".");
		}
	}

	// Change the displayname of an skill.
	private void changeDisplayNameCommand(Player player, String skillid, String displayname)
	{
		// The skill must exist before its display name can be changed.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else
		{
			// Only existence is checked here. The new name gets the same & colour translation as
			// at creation.
			this.skillManager.getSkillById(skillid).setDisplayName(ChatColor.translateAlternateColorCodes('&', displayname));
			// Saves the renamed skill. Items bound earlier keep the name they were given when they
			// were bound.
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The message names the id, not the new display name.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Changed displayname of skill " + skillid + ".");
		}
	}

	// Set skill to the itemstack inhand.
	private void getSkillItemCommand(Player player, String skillid)
	{
		// Skill existence is checked before the held item.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			// An unknown id stops the binding before the hand is inspected.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().isEmpty(player.getItemInHand()))
		{
			// An empty hand is rejected because a skill is bound by renaming the held item.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Put an item in your hand to bind a skill to it.");
		}
		else
		{
			// The skill is looked up once and reused for the name and all three lore slots.
			Skill skill = this.skillManager.getSkillById(skillid);
			// The item gets the skill's display name and four lore lines: a "Skill <name>" marker,
			// then lore slots 0, 1 and 2. These are the same slots setLoreCommand writes.
			Utilities.getUtilities().nameItem(player.getItemInHand(), skill.getDisplayName(), new String[]
			{ ChatColor.GREEN + "Skill " + skill.getName(), skill.getLore(0), skill.getLore(1), skill.getLore(2) });
			// Sent after nameItem returns; there is no separate result to check.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added skill " + skillid + " to your item.");
		}
	}

	// Lists the registered skills.
	private void printSkillsCommand(Player player)
	{
		// The header is sent before the loop, so a player always sees at least this line.
		player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered Skills:");
		// Lists every skill with its display name and enabled flag. With no skills, only the
		// header is sent.
		for (Skill skill : skillManager.getSkills())
		{
			// GRAY is set again after the display name because that name may carry its own colour
			// codes, which would otherwise tint the rest of the line.
			player.sendMessage(ChatColor.GRAY + skill.getName() + " " + skill.getDisplayName() + ChatColor.GRAY + " enabled:" + skill.isEnabled());
		}
	}

	/**
	 * Adds one timed enchantment to a skill. Checks run in a fixed order and stop at the first
	 * failure: skill exists, id unused, enchantment known, level at least 1, delay at least 0, and
	 * position one of boots, chestplate, helmet, leggings or weaponhand in any case. Ids are
	 * chosen by the user and only need to be unique among this skill's enchantments.
	 */
	private void addEnchantmentCommand(Player player, String skillid, int id, String enchantmentname, int level, String position, int delay)
	{
		// Checked first, so the getSkillById call in the id check below runs only for a known
		// skill.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getEnchantMentDatasId().contains(id))
		{
			// Ids are per skill and per kind; the same number may be used for a sound or effect on
			// this skill.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This enchantment id does already exist.");
		}
		else if (Utilities.getUtilities().getEnchantMentByName(enchantmentname) == null)
		{
			// An unknown name first shows the full list of enchantment names, then the error.
			Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEnchantmentNames(), "Enchantments");
			// The error follows the list, so it is the last line in the player's chat.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This enchantment does not exist.");
		}
		else if (level <= 0)
		{
			// A level of 0 or a negative value stops here; level 1 is the smallest accepted.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Enchantment level can not be lower than 1.");
		}
		else if (delay < 0)
		{
			// A delay of 0 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else if (!position.equalsIgnoreCase("boots") && !position.equalsIgnoreCase("chestplate") && !position.equalsIgnoreCase("helmet")
				&& !position.equalsIgnoreCase("leggings") && !position.equalsIgnoreCase("weaponhand"))
		{
			// The position text is compared without regard to case, so "Helmet" passes and is
			// stored as "Helmet".
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Unknow position. Use the values " + "boots" + ", " + "leggings" + ", "
					+ "chestplate" + ", " + "helmet" + ", " + "weaponhand" + ".");
		}
		else
		{
			// The enchantment is looked up by name a second time; the earlier check means it is
			// not null here. The position is stored as typed.
			EnchantMentData enchantMentData = new EnchantMentData(id, Utilities.getUtilities().getEnchantMentByName(enchantmentname), level, delay,
					position);
			// The data is added to the same Skill that the save call below writes.
			this.skillManager.getSkillById(skillid).addEnchantMentData(enchantMentData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The name is echoed as typed, not as the resolved enchantment's name.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added enchantment " + enchantmentname + ".");
		}
	}

	/**
	 * Removal goes by the user-chosen id, not by list position. An unknown id is reported and
	 * nothing is saved.
	 */
	private void removeEnchantmentCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id, so an unknown skill never reaches the id test.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getEnchantMentDatasId().contains(id))
		{
			// Only ids that the skill currently holds can be removed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This enchantment id does not exist.");
		}
		else
		{
			// Removal goes by id through the skill's own method.
			this.skillManager.getSkillById(skillid).removeEnchantMentData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The message reports the numeric id that was removed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed enchantment " + id + ".");
		}
	}

	/**
	 * Prints the timed enchantments of one existing skill, or an error when the id is unknown.
	 */
	private void printEnchantMentsCommand(Player player, String skillid)
	{
		// Unlike the edit handlers, the known-skill case comes first here.
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered enchantments on skill " + skillid + ":");
			// Entries are printed in the order the skill returns them, one line each as id, name,
			// level, position and delay. A skill with none prints only the header.
			for (EnchantMentData e : this.skillManager.getSkillById(skillid).getEnchantMentDatas())
			{
				// The name column comes from the stored Enchantment's getName, so it may differ
				// from the word the player typed when adding.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getEnchantment().getName() + " " + e.getLevel() + " " + e.getPosition()
						+ " " + e.getDelay());
			}
		}
		else
		{
			// Only the error line is sent when the skill is missing; no header is printed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Checks run in this order: skill exists, effect known, duration at least 1, amplifier at
	 * least 0, id unused, delay at least 0.
	 */
	private void addOwnEffectCommand(Player player, String skillid, String effectname, int duration, int amplifier, int id, int delay)
	{
		// The skill check comes first; the id check waits until after the value checks.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getEffectByName(effectname) == null)
		{
			// This is the same name list that the bare "effects" keyword prints.
			Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEffectNames(), "Effects");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This effect does not exist.");
		}
		else if (duration <= 0)
		{
			// Duration 0 or below stops here, so the smallest stored duration is 1 tick.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Effectduration can not be lower than 1.");
		}
		else if (amplifier < 0)
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Effectamplifier can not be lower than 0.");
		}
		else if (this.skillManager.getSkillById(skillid).getPotionEffectDatasId().contains(id))
		{
			// The id clash is reported only after the name, duration and amplifier have passed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This potioneffect id does already exist.");
		}
		else if (delay < 0)
		{
			// A delay of 0 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else
		{
			// Bukkit reads a PotionEffect duration in ticks and counts the amplifier from zero. So
			// the smallest accepted amplifier, 0, gives a level I effect, and a duration of 200
			// lasts 10 seconds at 20 ticks per second.
			PotionEffectData potionEffectData = new PotionEffectData(id, new PotionEffect(Utilities.getUtilities().getEffectByName(effectname),
					duration, amplifier), delay);
			// The new PotionEffect goes into the skill's timed effect list, not the on-hit list.
			this.skillManager.getSkillById(skillid).addPotionEffectData(potionEffectData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The effect name is echoed as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added effect " + effectname + ".");
		}
	}

	/**
	 * Removes one timed potion effect by its user-chosen id.
	 */
	private void removeOwnEffectCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getPotionEffectDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This potioneffect id does not exist.");
		}
		else
		{
			// Removes by id through the skill's own method.
			this.skillManager.getSkillById(skillid).removePotionEffectData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed effect " + id + ".");
		}
	}

	/**
	 * Prints the timed potion effects of one skill, or an error if the skill is missing.
	 */
	private void printPotionEffectsCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered effects on skill " + skillid + ":");
			for (PotionEffectData e : this.skillManager.getSkillById(skillid).getPotionEffectDatas())
			{
				// The columns are id, effect type name, duration in ticks, zero-based amplifier
				// and delay. For example, an effect added with duration 200 and amplifier 1 prints
				// 200 and 1.
				player
						.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getEffect().getType().getName() + " " + e.getEffect().getDuration() + " "
								+ e.getEffect().getAmplifier() + " " + e.getDelay());
			}
		}
		else
		{
			// Only this error line is sent for a missing skill.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * The sound id only needs to be unique among this skill's sounds. An unknown sound name first
	 * prints every Sound constant.
	 */
	private void addSoundCommand(Player player, String skillid, int id, String sound, int delay)
	{
		// Here the name is checked before the id, the reverse of the enchantment handler.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getSoundByName(sound) == null)
		{
			// The Sound list is rebuilt here because the name was not found.
			String[] soundNames = new String[Sound.values().length];
			for (int i = 0; i < soundNames.length; i++)
			{
				soundNames[i] = Sound.values()[i].toString();
			}
			// The list comes first, so the error line below is the last one in chat.
			Utilities.getUtilities().sendfancyValues(player, soundNames, "Sounds");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getSoundDatasId().contains(id))
		{
			// This id only has to be unique among the timed sounds; hit sounds have their own ids.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound id does already exist.");
		}
		else if (delay < 0)
		{
			// Delays of 0 and above pass.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else
		{
			// The sound is resolved again by name; the check above means it is not null here.
			SoundData soundData = new SoundData(id, Utilities.getUtilities().getSoundByName(sound), delay);
			// The entry goes into the timed sound list.
			this.skillManager.getSkillById(skillid).addSoundData(soundData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The sound name is echoed as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added sound " + sound + ".");
		}
	}

	/**
	 * Removes one timed sound by id.
	 */
	private void removeSoundCommand(Player player, String skillid, int id)
	{
		// Checked before the id, so getSkillById runs only for a known skill.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getSoundDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound id does not exist.");
		}
		else
		{
			// Removes by id through the skill's method.
			this.skillManager.getSkillById(skillid).removeSoundData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed sound " + id + ".");
		}
	}

	/**
	 * Prints the timed sounds of one skill, or an error if the id is unknown.
	 */
	private void printSoundsCommand(Player player, String skillid)
	{
		// The known-skill case is handled first.
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered sounds on skill " + skillid + ":");
			for (SoundData e : this.skillManager.getSkillById(skillid).getSoundDatas())
			{
				// Sound names are shown in lower case here; the command listing shows them as the
				// enum prints them.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getSound().toString().toLowerCase() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Limits: count at least 1, speed at least 0.1, each size at least 1, delay at least 0. The
	 * first limit broken stops the command.
	 */
	private void addParticleEffectCommand(Player player, String skillid, int id, String particle, int count, double speed, int sizex, int sizey,
			int sizez, int delay)
	{
		// Every later check can assume the skill exists.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getParticleByName(particle) == null)
		{
			// The particle names are printed only when the given name is not found.
			String[] particleNames = new String[ParticleEffect.values().length];
			for (int i = 0; i < particleNames.length; i++)
			{
				particleNames[i] = ParticleEffect.values()[i].toString();
			}
			// The list comes before the error so the error is the last line.
			Utilities.getUtilities().sendfancyValues(player, particleNames, "Particles");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getParticleEffectDatasId().contains(id))
		{
			// The id must be new among this skill's timed particles.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle id does already exist.");
		}
		else if (count < 1)
		{
			// Any count below 1 stops here; count 1 is the smallest accepted.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Count can not be lower than 0.");
		}
		else if (speed < 0.1)
		{
			// The speed is compared as a double before narrowing, so 0.05 fails and 0.1 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Speed can not be lower than 0.1");
		}
		else if (sizex < 1)
		{
			// Each size is checked alone, and the first size below 1 is the one reported.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizex can not be lower than 1.");
		}
		else if (sizey < 1)
		{
			// Reached only when sizex is at least 1.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizey can not be lower than 1.");
		}
		else if (sizez < 1)
		{
			// Reached only when sizex and sizey are at least 1.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizez can not be lower than 1.");
		}
		else if (delay < 0)
		{
			// The delay is checked last, after all the size checks.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else
		{
			// Unlike the other data types, this constructor takes the id and delay last. The speed
			// is narrowed to float, so 0.1 is stored as the nearest float value.
			ParticleEffectData particleEffectData = new ParticleEffectData(Utilities.getUtilities().getParticleByName(particle), count, (float) speed,
					sizex, sizey, sizez, id, delay);
			// The entry goes into the timed particle list.
			this.skillManager.getSkillById(skillid).addParticleEffectData(particleEffectData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The particle name is echoed as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added particle " + particle + ".");
		}
	}

	/**
	 * Removes one timed particle entry by id.
	 */
	private void removeParticleEffectCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getParticleEffectDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle id does not exist.");
		}
		else
		{
			// Removes by id through the skill's method.
			this.skillManager.getSkillById(skillid).removeParticleEffectData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed particle " + id + ".");
		}
	}

	/**
	 * Prints the timed particles of one skill, or an error if the id is unknown.
	 */
	private void printParticleEffectsCommand(Player player, String skillid)
	{
		// The known-skill case is handled first.
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered particles on skill " + skillid + ":");
			for (ParticleEffectData e : this.skillManager.getSkillById(skillid).getParticleEffectDatas())
			{
				// Speed prints as a float; Float.toString gives the shortest decimal for the
				// stored value, so 0.1 reads back as 0.1.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getEffect().getName() + " " + e.getCount() + " " + e.getSpeed() + " "
						+ e.getSizeX() + " " + e.getSizeY() + " " + e.getSizeZ() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * The direction must be down, up, left, right, forward or back in any case, and it is stored
	 * as typed. The amplifier is a double and only has to be above 0, so 0.5 passes.
	 */
	private void addLaunchCommand(Player player, String skillid, int id, String direction, double amplifier, int delay)
	{
		// The skill check comes first; the id check follows before the direction.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getLaunchDatasId().contains(id))
		{
			// The launch id must be new within this skill's launches.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This launch id does already exist.");
		}
		else if (!direction.equalsIgnoreCase("down") && !direction.equalsIgnoreCase("up") && !direction.equalsIgnoreCase("right")
				&& !direction.equalsIgnoreCase("left") && !direction.equalsIgnoreCase("right") && !direction.equalsIgnoreCase("left")
				&& !direction.equalsIgnoreCase("forward") && !direction.equalsIgnoreCase("back"))
		{
			// The six accepted words are printed before the error, under the same title as the
			// bare "launches" keyword.
			Utilities.getUtilities().sendfancyValues(player, new String[]
			{ "down", "up", "left", "right", "forward", "back" }, "Launchdirections");
			// Sent after the list, so the error is the last line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This direction does not exist.");
		}
		else if (amplifier <= 0)
		{
			// Only values of 0 or below fail, so 0.01 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Amplifier can not be lower than 1.");
		}
		else if (delay < 0)
		{
			// A delay of 0 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else
		{
			// LaunchData takes the delay before the amplifier, which is the reverse of the
			// command's argument order.
			LaunchData launchData = new LaunchData(id, direction, delay, amplifier);
			// The launch is added to the skill that the next line saves.
			this.skillManager.getSkillById(skillid).addLaunchData(launchData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The direction is echoed as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added launch " + direction + ".");
		}
	}

	/**
	 * Removes one launch by its user-chosen id.
	 */
	private void removeLaunchCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getLaunchDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This launch id does not exist.");
		}
		else
		{
			// Removes by id through the skill's method.
			this.skillManager.getSkillById(skillid).removeLaunchdata(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed launch " + id + ".");
		}
	}

	/**
	 * Prints the launches of one skill, or an error if the id is unknown.
	 */
	private void printLaunchesCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered launches on skill " + skillid + ":");
			for (LaunchData e : this.skillManager.getSkillById(skillid).getLaunchDatas())
			{
				// The amplifier prints as a double, so an amplifier typed as 2 shows as 2.0.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getDirection() + " " + e.getAmplifier() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * The direction rules are the same as for launches. Blocks must be at least 1 and delay at
	 * least 0.
	 */
	private void addTeleportingCommand(Player player, String skillid, int id, String direction, int blocks, int delay)
	{
		// The order of checks is skill, id, direction, blocks, then delay.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getTeleportingDatasId().contains(id))
		{
			// The teleport id must be new within this skill's teleports.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This teleporting id does already exist.");
		}
		else if (!direction.equalsIgnoreCase("down") && !direction.equalsIgnoreCase("up") && !direction.equalsIgnoreCase("right")
				&& !direction.equalsIgnoreCase("left") && !direction.equalsIgnoreCase("right") && !direction.equalsIgnoreCase("left")
				&& !direction.equalsIgnoreCase("forward") && !direction.equalsIgnoreCase("back"))
		{
			// The six accepted words are printed before the error.
			Utilities.getUtilities().sendfancyValues(player, new String[]
			{ "down", "up", "left", "right", "forward", "back" }, "Teleportingdirections");
			// Sent after the list, so the error is the last line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This direction does not exist.");
		}
		else if (blocks <= 0)
		{
			// Zero or negative block counts stop here; 1 is the smallest accepted.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Blocks can not be lower than 1.");
		}
		else if (delay < 0)
		{
			// A delay of 0 passes.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Delay can not be lower than 0.");
		}
		else
		{
			// TeleportingData takes the delay before the block count, which is the reverse of the
			// command's argument order.
			TeleportingData teleportingData = new TeleportingData(id, direction, delay, blocks);
			// The teleport is added to the skill that the next line saves.
			this.skillManager.getSkillById(skillid).addTeleportingData(teleportingData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The direction is echoed as typed.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added teleporting " + direction + ".");
		}
	}

	/**
	 * Removes one teleport by its user-chosen id.
	 */
	private void removeTeleportingCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getTeleportingDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This teleporting id does not exist.");
		}
		else
		{
			// Removes by id through the skill's method.
			this.skillManager.getSkillById(skillid).removeTeleportingData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed teleporting " + id + ".");
		}
	}

	/**
	 * Prints the teleports of one skill, or an error if the id is unknown.
	 */
	private void printTeleportingCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered teleporting on skill " + skillid + ":");
			for (TeleportingData e : this.skillManager.getSkillById(skillid).getTeleportingDatas())
			{
				// The third column is the block count read from getBlockAmount.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getDirection() + " " + e.getBlockAmount() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Hit sounds take no delay argument. Only the skill, the sound name and the id are checked.
	 */
	private void addHitSoundCommand(Player player, String skillid, int id, String sound)
	{
		// The skill is checked first, then the sound name, then the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getSoundByName(sound) == null)
		{
			// The full Sound list is rebuilt only when the name is not found.
			String[] soundNames = new String[Sound.values().length];
			for (int i = 0; i < soundNames.length; i++)
			{
				soundNames[i] = Sound.values()[i].toString();
			}
			// The same names the "sounds" keyword lists, shown under the hit title.
			Utilities.getUtilities().sendfancyValues(player, soundNames, "Hitsounds");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getOnHitSoundDatasId().contains(id))
		{
			// The id must be new among this skill's hit sounds only.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound id does already exist.");
		}
		else
		{
			// Hit sounds carry no delay, so 0 is stored.
			SoundData soundData = new SoundData(id, Utilities.getUtilities().getSoundByName(sound), 0);
			// The entry goes into the on-hit sound list, not the timed one.
			this.skillManager.getSkillById(skillid).addOnHitSoundData(soundData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// Same success wording as for timed sounds.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added sound " + sound + ".");
		}
	}

	/**
	 * Removes one hit sound by id.
	 */
	private void removeHitSoundCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getOnHitSoundDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This sound id does not exist.");
		}
		else
		{
			// Removes by id from the on-hit list.
			this.skillManager.getSkillById(skillid).removeOnHitSoundData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed sound " + id + ".");
		}
	}

	/**
	 * Prints the hit sounds of one skill, or an error if the id is unknown.
	 */
	private void printHitSoundsCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered hitsounds on skill " + skillid + ":");
			for (SoundData e : this.skillManager.getSkillById(skillid).getOnHitSoundDatas())
			{
				// Entries added through addHitSoundCommand show 0 in the last column, because that
				// handler stores a delay of 0.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getSound().toString().toLowerCase() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Uses the same limits as addParticleEffectCommand except delay, which hit particles do not
	 * take.
	 */
	private void addHitParticleEffectCommand(Player player, String skillid, int id, String particle, int count, double speed, int sizex, int sizey,
			int sizez)
	{
		// The check order matches the timed particle handler up to the sizes.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getParticleByName(particle) == null)
		{
			// The particle names are printed only when the name is not found.
			String[] particleNames = new String[ParticleEffect.values().length];
			for (int i = 0; i < particleNames.length; i++)
			{
				particleNames[i] = ParticleEffect.values()[i].toString();
			}
			// Shown under the hit title; the names are the same as for timed particles.
			Utilities.getUtilities().sendfancyValues(player, particleNames, "Hitparticles");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle does not exist.");
		}
		else if (this.skillManager.getSkillById(skillid).getOnHitParticleEffectDatasId().contains(id))
		{
			// The id must be new among this skill's hit particles.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle id does already exist.");
		}
		else if (count < 1)
		{
			// Any count below 1 stops here.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Count can not be lower than 0.");
		}
		else if (speed < 0.1)
		{
			// As in the timed handler, 0.1 passes and anything lower fails.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Speed can not be lower than 0.1");
		}
		else if (sizex < 1)
		{
			// The sizes are checked in x, y, z order, and the first one below 1 is reported.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizex can not be lower than 1.");
		}
		else if (sizey < 1)
		{
			// Reached only when sizex is at least 1.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizey can not be lower than 1.");
		}
		else if (sizez < 1)
		{
			// Reached only when sizex and sizey are at least 1.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Sizez can not be lower than 1.");
		}
		else
		{
			// The delay is fixed at 0 for hit particles, so their listing always shows 0 in the
			// last column.
			ParticleEffectData particleEffectData = new ParticleEffectData(Utilities.getUtilities().getParticleByName(particle), count, (float) speed,
					sizex, sizey, sizez, id, 0);
			// The entry goes into the on-hit particle list.
			this.skillManager.getSkillById(skillid).addOnHitParticleEffectData(particleEffectData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// Same success wording as for timed particles.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added particle " + particle + ".");
		}
	}

	/**
	 * Removes one hit particle by id.
	 */
	private void removeHitParticleEffectCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getOnHitParticleEffectDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This particle id does not exist.");
		}
		else
		{
			// Removes by id from the on-hit particle list.
			this.skillManager.getSkillById(skillid).removeOnHitParticleEffectData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed particle " + id + ".");
		}
	}

	/**
	 * Prints the hit particles of one skill, or an error if the id is unknown.
	 */
	private void printHitParticleEffectsCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered hitparticles on skill " + skillid + ":");
			for (ParticleEffectData e : this.skillManager.getSkillById(skillid).getOnHitParticleEffectDatas())
			{
				// Same columns as the timed listing, with the delay last.
				player.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getEffect().getName() + " " + e.getCount() + " " + e.getSpeed() + " "
						+ e.getSizeX() + " " + e.getSizeY() + " " + e.getSizeZ() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Uses the same checks and order as addOwnEffectCommand but without a delay. Its error path
	 * shows the list under the "Effects" title.
	 */
	private void addHitEffectCommand(Player player, String skillid, String effectname, int duration, int amplifier, int id)
	{
		// The skill check comes first, then the name, duration, amplifier and id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (Utilities.getUtilities().getEffectByName(effectname) == null)
		{
			// The same effect names are offered as for timed effects.
			Utilities.getUtilities().sendfancyValues(player, Utilities.getUtilities().getEffectNames(), "Effects");
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This effect does not exist.");
		}
		else if (duration <= 0)
		{
			// The smallest accepted duration is 1 tick.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Effectduration can not be lower than 1.");
		}
		else if (amplifier < 0)
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Effectamplifier can not be lower than 0.");
		}
		else if (this.skillManager.getSkillById(skillid).getOnHitPotionEffectDatasId().contains(id))
		{
			// Ids are unique only among this skill's hit effects.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This potioneffect id does already exist.");
		}
		else
		{
			// Hit effects carry no delay, so 0 is stored.
			PotionEffectData potionEffectData = new PotionEffectData(id, new PotionEffect(Utilities.getUtilities().getEffectByName(effectname),
					duration, amplifier), 0);
			// The entry goes into the on-hit effect list, not the timed one.
			this.skillManager.getSkillById(skillid).addOnHitPotionEffectData(potionEffectData);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// Same success wording as for timed effects.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Added effect " + effectname + ".");
		}
	}

	/**
	 * Removes one hit effect by id.
	 */
	private void removeHitEffectCommand(Player player, String skillid, int id)
	{
		// The skill is checked before the id.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (!this.skillManager.getSkillById(skillid).getOnHitPotionEffectDatasId().contains(id))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This potioneffect id does not exist.");
		}
		else
		{
			// Removes by id from the on-hit effect list.
			this.skillManager.getSkillById(skillid).removeOnHitPotionEffectData(id);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Removed effect " + id + ".");
		}
	}

	/**
	 * Prints the hit effects of one skill, or an error if the id is unknown.
	 */
	private void printHitPotionEffectsCommand(Player player, String skillid)
	{
		if (this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "Registered hiteffects on skill " + skillid + ":");
			for (PotionEffectData e : this.skillManager.getSkillById(skillid).getOnHitPotionEffectDatas())
			{
				// Entries added through addHitEffectCommand show 0 as their delay, since that
				// handler stores 0.
				player
						.sendMessage(ChatColor.GRAY + "" + e.getId() + " " + e.getEffect().getType().getName() + " " + e.getEffect().getDuration() + " "
								+ e.getEffect().getAmplifier() + " " + e.getDelay());
			}
		}
		else
		{
			// A missing skill gets only this line.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
	}

	/**
	 * Loading, duration and cooldown times must all be at least 1, and all three use the same
	 * error text.
	 */
	private void updateLoadingtimeCommand(Player player, String skillid, int time)
	{
		// The skill is checked before the time value.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (time <= 0)
		{
			// A time of 0 or below stops here; 1 is the smallest accepted.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Duration can not be lower than 1.");
		}
		else
		{
			// The new value replaces the old one outright; it is not added to it.
			this.skillManager.getSkillById(skillid).setLoadingTime(time);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The message does not repeat the new value.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Updated loadingduration.");
		}
	}

	/**
	 * Same checks as the loading handler, applied to the duration time.
	 */
	private void updateDurationtimeCommand(Player player, String skillid, int time)
	{
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (time <= 0)
		{
			// A time of 0 or below stops here.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Duration can not be lower than 1.");
		}
		else
		{
			// Replaces the stored duration time.
			this.skillManager.getSkillById(skillid).setDurationTime(time);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Updated skillduration.");
		}
	}

	/**
	 * Same checks as the loading handler, applied to the cooldown time.
	 */
	private void updateCooldowntimeCommand(Player player, String skillid, int time)
	{
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (time <= 0)
		{
			// A time of 0 or below stops here.
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "Duration can not be lower than 1.");
		}
		else
		{
			// Replaces the stored cooldown time.
			this.skillManager.getSkillById(skillid).setCoolDownTime(time);
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Updated skillcooldown.");
		}
	}

	/**
	 * Flips the enabled flag based on its current value, so repeated calls alternate.
	 */
	private void toggleSkillCommand(Player player, String skillid)
	{
		// Only existence is checked; there is no value to validate.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else
		{
			// The current state is read once to choose the branch.
			if (!this.skillManager.getSkillById(skillid).isEnabled())
			{
				// A disabled skill becomes enabled, and the message says so.
				this.skillManager.getSkillById(skillid).setSkillEnabled(true);
				player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Skill " + skillid + " was enabled.");
			}
			else
			{
				// An enabled skill becomes disabled.
				this.skillManager.getSkillById(skillid).setSkillEnabled(false);
				player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Skill " + skillid + " was disabled.");
			}
			// The save runs after either branch, so both enabling and disabling are persisted.
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
		}
	}

	/**
	 * Writes one of three lore slots; the slot number from the player runs from 1 to 3.
	 */
	private void setLoreCommand(Player player, String skillid, int lore, String text)
	{
		// The skill is checked before the slot number.
		if (!this.skillManager.getSkillIDs().contains(skillid))
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "This skill does not exist.");
		}
		else if (lore != 3 && lore != 2 && lore != 1)
		{
			player.sendMessage(SwordArtOnlineManager.PREFIX_ERROR + "You can only set lore 1,2 or 3.");
		}
		else
		{
			// Subtracting 1 turns the player's slot 1 to 3 into the 0 to 2 indexes that
			// getSkillItemCommand reads. For example, "lore fire 2 &7Hot" writes index 1 with &7
			// turned into a colour code.
			this.skillManager.getSkillById(skillid).setLore(lore - 1, ChatColor.translateAlternateColorCodes('&', text));
			this.skillManager.saveSkill(this.skillManager.getSkillById(skillid));
			// The message repeats the slot number as the player typed it, from 1 to 3.
			player.sendMessage(SwordArtOnlineManager.PREFIX_SUCCESS + "Updated lore " + lore + ".");
		}
	}
}
