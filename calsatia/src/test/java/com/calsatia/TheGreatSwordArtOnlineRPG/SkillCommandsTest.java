/*
 * Drives the /saoskills admin command as the op alice and checks both the exact lines it answers
 * with and the skill the manager holds afterwards. ADD, LIST and SHOWN line up by index: an add
 * subcommand for one kind of skill data, the listing subcommand for that kind, and the line the
 * listing prints for the entry. This lets one loop cover every data kind. The saoskills helper
 * returns only the replies to one command.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import com.calsatia.TheGreatSwordArtOnlineRPG.Skills.Skill;

class SkillCommandsTest extends PluginTest {
    /**
     * Every entry adds data with id 1 to skill fire; the del command and the listing checks below
     * depend on that id.
     */
    static final String[] ADD = { "addenchant fire 1 damage_all 3 weaponhand 2", "addeffect fire 1 speed 200 0 0", "addsound fire 1 level_up 1",
            "addparticle fire 1 flame 10 0.5 1 2 3 2", "addlaunch fire 1 up 1.5 1", "addteleport fire 1 forward 3 2", "addhitsound fire 1 hurt_flesh",
            "addhitparticle fire 1 crit 5 0.2 1 1 1", "addhiteffect fire 1 slow 100 0" };
    static final String[] LIST = { "enchantments", "effects", "sounds", "particles", "launches", "teleports", "hitsounds", "hitparticles", "hiteffects" };
    /**
     * Listings upper-case enchantment and effect names but keep sounds and particles as typed, and
     * hit data gain a trailing value, so "addhitsound fire 1 hurt_flesh" lists as "1 hurt_flesh
     * 0".
     */
    static final String[] SHOWN = { "1 DAMAGE_ALL 3 weaponhand 2", "1 SPEED 200 0 0", "1 level_up 1", "1 flame 10 0.5 1 2 3 2", "1 up 1.5 1",
            "1 forward 3 2", "1 hurt_flesh 0", "1 crit 5 0.2 1 1 1 0", "1 SLOW 100 0 0" };

    /** alice types /saoskills with the arguments; returns the lines she got from it. */
    List<String> saoskills(String args) {
        // The size before the command marks where its replies start, so an empty result means the
        // command printed nothing.
        int from = said("alice").size();
        host.command("alice", "/saoskills " + args);
        return said("alice").subList(from, said("alice").size());
    }

    @Test
    void skillCommandsCreateEditBindListAndDelete() throws Exception {
        admin("alice");
        // The display name is given with & colour codes, which the stored name turns into § codes,
        // as the Blaze check shows.
        assertEquals(List.of("[SAO] Created skill fire."), saoskills("add fire sword &cFire"));
        for (String c : new String[] { "type fire axe", "displayname fire &bBlaze", "lore fire 2 Hot", "loading fire 2", "duration fire 4", "cooldown fire 6" })
            saoskills(c);
        assertEquals(List.of("[SAO] Skill fire was enabled."), saoskills("toggleskill fire"));
        host.give("alice", Material.DIAMOND_SWORD, 1);
        assertEquals(List.of("[SAO] Added skill fire to your item."), saoskills("skill fire"));
        ItemMeta meta = host.player("alice").getItemInHand().getItemMeta();
        assertEquals("§bBlaze", meta.getDisplayName());
        assertEquals(List.of("§aSkill fire", "", "Hot", ""), meta.getLore());
        // The skill list shows the display name without its colour code.
        assertEquals(List.of("Registered Skills:", "fire Blaze enabled:true"), saoskills("skills"));
        assertEquals(List.of("[SAO] Removed skill fire."), saoskills("delete fire"));
        assertEquals(null, sao().getSwordSkillManager().getSkillById("fire"));
        // Deleting removes the skill's own folder under the data folder's Skills directory, not
        // just the loaded copy.
        assertFalse(new File(dir, "plugins/TheGreatSwordArtOnlineRPG/Skills/fire").exists());
    }

    @Test
    void dataSubcommandsAddListAndDeleteEveryKind() {
        admin("alice");
        saoskills("add fire sword Fire");
        for (int i = 0; i < ADD.length; i++) {
            // "[SAO] Added" is 11 characters and "[SAO] Removed" is 13, so only the reply's prefix
            // is compared.
            assertEquals("[SAO] Added", saoskills(ADD[i]).get(0).substring(0, 11));
            // The teleport listing names its header "teleporting", hence the replace.
            assertEquals(List.of("Registered " + LIST[i].replace("teleports", "teleporting") + " on skill fire:", SHOWN[i]), saoskills(LIST[i] + " fire"));
            // The del command is built from the add command: for "addenchant fire ..."
            // substring(3, firstSpace) gives "enchant", so this sends "delenchant fire 1".
            assertEquals("[SAO] Removed", saoskills("del" + ADD[i].substring(3, ADD[i].indexOf(' ')) + " fire 1").get(0).substring(0, 13));
            // After the deletion only the header line is left.
            assertEquals(1, saoskills(LIST[i] + " fire").size());
            // Without a skill name each listing prints two lines, a header and the accepted
            // values, as the launches check below shows.
            assertEquals(2, saoskills(LIST[i]).size());
        }
        assertEquals(List.of(" ------- Launchdirections -------", "down, up, left, right, forward, back"), saoskills("launches"));
    }

    @Test
    void everyValueASkillCommandStoresComesBackAfterARestart() throws Exception {
        admin("alice");
        for (String c : new String[] { "add fire sword Fire", "type fire bow", "displayname fire &bBlaze", "lore fire 3 Hot", "loading fire 2",
                "duration fire 4", "cooldown fire 6", "toggleskill fire" })
            saoskills(c);
        for (String c : ADD)
            saoskills(c);
        restart();
        admin("alice");
        Skill s = sao().getSwordSkillManager().getSkillById("fire");
        assertEquals(List.of("bow", "§bBlaze", "Hot", 2, 4, 6, true),
                List.of(s.getType(), s.getDisplayName(), s.getLore(2), s.getLoadingTime(), s.getDurationTime(), s.getCoolDownTime(), s.isEnabled()));
        for (int i = 0; i < LIST.length; i++)
            assertEquals(SHOWN[i], saoskills(LIST[i] + " fire").get(1));
    }

    @Test
    void commandsRefuseBadInputAndStoreNothing() throws Exception {
        admin("alice");
        saoskills("add fire sword Fire");
        // Sound id 1 has to exist already so that adding it again hits the duplicate case.
        saoskills("addsound fire 1 level_up 0");
        String[][] cases = { { "add fire bow Other", "This skill already exists." },
                { "add ice sword ABCDEFGHIJKLMNOPQ", "Display names longer than 16 cause a scoreboard crash!!!" },
                { "add ice axe Ice", "This type does not exist. Use sword, bow or universal." },
                { "type fire spear", "Inserted skilltype does not match with sword, bow, axe or universal." },
                { "skill fire", "Put an item in your hand to bind a skill to it." },
                { "lore fire 4 Hot", "You can only set lore 1,2 or 3." }, { "cooldown fire 0", "Duration can not be lower than 1." },
                { "addenchant fire 1 foo 1 weaponhand 0", "This enchantment does not exist." },
                { "addenchant fire 1 damage_all 1 nose 0", "Unknow position. Use the values boots, leggings, chestplate, helmet, weaponhand." },
                { "addeffect fire 1 speed 10 -1 0", "Effectamplifier can not be lower than 0." },
                { "addsound fire 1 level_up 0", "This sound id does already exist." }, { "delsound fire 2", "This sound id does not exist." },
                { "addparticle fire 1 flame 1 0.05 1 1 1 0", "Speed can not be lower than 0.1" },
                { "addlaunch fire 1 sideways 1 0", "This direction does not exist." }, { "addteleport fire 1 up 1 -1", "Delay can not be lower than 0." },
                { "addhitparticle fire 1 crit 1 1 1 0 1", "Sizey can not be lower than 1." }, { "hiteffects ice", "This skill does not exist." } };
        for (String[] c : cases) {
            List<String> got = saoskills(c[0]);
            // Only the last reply is compared, and c[0] names the failing command in the assertion
            // message.
            assertEquals("[SAO] " + c[1], got.get(got.size() - 1), c[0]);
        }
        assertEquals(List.of("Registered Skills:", "fire Fire enabled:false"), saoskills("skills"));
        Skill s = sao().getSwordSkillManager().getSkillById("fire");
        // Of all the data, only the sound from the setup survived, so none of the refused commands
        // stored anything.
        assertEquals(1, s.getSoundDatas().length + s.getEnchantMentDatas().length + s.getPotionEffectDatas().length + s.getLaunchDatas().length
                + s.getParticleEffectDatas().length + s.getTeleportingDatas().length + s.getOnHitParticleEffectDatas().length);
        // The cooldown stays 5 because the refused "cooldown fire 0" changed nothing.
        assertEquals(5, s.getCoolDownTime());
    }

    @Test
    void helpPagesOneToSevenAlsoUnderSaoSkillmanager() {
        admin("alice");
        for (int p = 1; p <= 7; p++) {
            List<String> page = saoskills("" + p);
            // Each page ends with "Page p/7", and /sao skillmanager with the same page prints the
            // same lines.
            assertEquals("Page " + p + "/7", page.get(page.size() - 1));
            int from = said("alice").size();
            host.command("alice", "/sao skillmanager " + p);
            assertEquals(page, said("alice").subList(from, said("alice").size()));
        }
        // With an empty argument the command prints the help, and its second line is the add
        // usage.
        assertEquals("[SAO] /saoskills add <skillname>", saoskills("").get(1));
    }
}
