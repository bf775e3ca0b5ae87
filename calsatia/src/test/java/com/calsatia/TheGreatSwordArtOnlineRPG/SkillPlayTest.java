/*
 * Plays a bound skill through its whole life with the clock driven by host.tick: learning it,
 * preparing it from the skill bar, activation, data running at their delays, deactivation and
 * cooldown. learned builds the shared fire skill with loading 1, duration 3 and cooldown 4, and
 * use() opens the skill bar and triggers its slot 0. Times are counted at 20 ticks per second, so
 * loading 1 is the 20 ticks before "activated" and duration 3 is the 60 ticks until "deactivated".
 */
package com.calsatia.TheGreatSwordArtOnlineRPG;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

class SkillPlayTest extends PluginTest {

    /** Linked bob, with a sword in slot 0, right-clicked an item bound to the enabled skill fire. */
    Player learned(String permission, String... data) {
        // The sword goes to slot 0 and the apple to slot 1. The bind command needs sao.commands
        // and binds fire to the held apple, and the final right-click lets bob learn it if his
        // permission allows.
        linked("bob");
        for (String c : new String[] { "add fire sword Fire", "loading fire 1", "duration fire 3", "cooldown fire 4", "toggleskill fire" })
            host.command("admin", "/saoskills " + c);
        for (String c : data)
            host.command("admin", "/saoskills " + c);
        host.perm("bob", permission);
        host.perm("bob", "sao.commands");
        host.give("bob", Material.DIAMOND_SWORD, 1);
        host.give("bob", Material.APPLE, 1);
        host.slot("bob", 1);
        host.command("bob", "/saoskills skill fire");
        host.right("bob", false);
        return host.player("bob");
    }

    /** bob opens the skill bar and right-clicks what is in its slot 0. */
    void use() {
        // Slot 8 holds the clay ball that opens the skill bar; once the bar is open, its slot 0
        // holds the learned item.
        host.slot("bob", 8);
        host.right("bob", false);
        host.slot("bob", 0);
        host.right("bob", false);
    }

    int timeLeft() {
        // The sidebar score is keyed by the display name "Fire" and counts down the seconds left.
        return host.player("bob").getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore("Fire").getScore();
    }

    ItemStack at(int slot) {
        return host.player("bob").getInventory().getItem(slot);
    }

    @Test
    void aLearnedSkillIsPreparedFromTheSkillBarAndRunsItsDataAtTheirDelays() throws Exception {
        learned("sao.skills.all", "addeffect fire 1 speed 200 1 0", "addenchant fire 1 damage_all 3 weaponhand 0", "addsound fire 1 level_up 1",
                "addlaunch fire 1 up 1.5 1", "addparticle fire 1 flame 10 0.5 1 1 1 2", "addteleport fire 1 up 3 2");
        // Slot 1 is empty because learning took the apple into the skill bar.
        assertNull(at(1));
        restart();
        host.join("bob", false);
        host.perm("bob", "sao.skills.all");
        host.command("bob", "/link start");
        host.slot("bob", 8);
        host.right("bob", false);
        // After a restart the apple is still in the skill bar, so learned skills are stored.
        assertEquals(Material.APPLE, at(0).getType());
        assertEquals(Material.REDSTONE_BLOCK, at(8).getType());
        host.slot("bob", 0);
        host.right("bob", false);
        assertEquals("Preparing skill Fire.", last("bob"));
        host.tick(20);
        assertEquals("Skill Fire activated.", last("bob"));
        // Activation closes the skill bar, which puts the clay ball back in slot 8.
        assertEquals(Material.CLAY_BALL, at(8).getType());
        Player bob = host.player("bob");
        // Data with delay 0 run one tick after activation, those with delay 1 after another 20,
        // and those with delay 2 after another 20. The teleport up 3 from y 64 gives 67.
        host.tick(1);
        assertEquals(3, at(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertTrue(bob.hasPotionEffect(PotionEffectType.SPEED));
        assertFalse(said("bob").contains("(sound LEVEL_UP)"));
        host.tick(20);
        assertTrue(said("bob").contains("(sound LEVEL_UP)"));
        assertEquals(1.5, bob.getVelocity().getY());
        assertFalse(said("bob").contains("(particle FLAME x10)"));
        host.tick(20);
        assertTrue(said("bob").contains("(particle FLAME x10)"));
        assertEquals(67, bob.getLocation().getY());
        // 1 + 20 + 20 + 19 ticks make the 60 of duration 3.
        host.tick(19);
        assertEquals("Skill Fire deactivated.", last("bob"));
        assertTrue(at(0).getEnchantments().isEmpty());
        use();
        assertEquals("Skill cooldown... Please wait...", last("bob"));
        // The refused try leaves bob on slot 0 of the open bar, so a bare right-click retries once
        // the 80-tick cooldown has passed.
        host.tick(80);
        host.right("bob", false);
        assertEquals("Preparing skill Fire.", last("bob"));
    }

    @Test
    void whileASkillRunsHitsCarryItsHitDataSlotZeroIsKeptAndTheSidebarCountsDown() {
        learned("sao.skills.all", "addhitsound fire 1 hurt_flesh", "addhitparticle fire 1 crit 5 0.2 1 1 1", "addhiteffect fire 1 slow 100 2");
        // A hit before the skill runs carries no hit sound.
        host.hit("bob", "admin");
        assertFalse(said("admin").contains("(sound HURT_FLESH)"));
        // The slot 5 display item switches the sidebar to the skill scoreboard that timeLeft
        // reads.
        host.slot("bob", 5);
        host.right("bob", false);
        use();
        // 20 ticks of loading plus one tick gets past activation.
        host.tick(21);
        host.hit("bob", "admin");
        assertTrue(said("admin").containsAll(List.of("(sound HURT_FLESH)", "(particle CRIT x5)")));
        PotionEffect slow = host.player("admin").getActivePotionEffects().iterator().next();
        // The slow effect uses amplifier 2 and 100 ticks, the values given to addhiteffect.
        assertEquals(List.of(PotionEffectType.SLOW, 2, 100), List.of(slow.getType(), slow.getAmplifier(), slow.getDuration()));
        assertEquals(3, timeLeft());
        assertTrue(host.drop("bob").isCancelled());
        host.give("bob", Material.STONE, 1);
        host.click("bob", 1, false);
        // While the skill runs, slot 0 refuses the stone, which stays on the cursor.
        assertTrue(host.click("bob", 0, false).isCancelled());
        assertEquals(Material.STONE, host.player("bob").getItemOnCursor().getType());
        host.tick(40);
        // 41 ticks after activation two whole seconds are gone, leaving 1 of 3, and 19 more reach
        // 0, after which dropping is allowed again.
        assertEquals(1, timeLeft());
        host.tick(19);
        assertEquals(0, timeLeft());
        assertFalse(host.drop("bob").isCancelled());
    }

    @Test
    void skillsNeedAPermissionAnEnabledSkillAndTheSkillBarOutsideSlotZero() {
        // sao.party.use does not cover skills, so the right-click in learned left the apple in
        // slot 1.
        learned("sao.party.use");
        assertEquals(Material.APPLE, at(1).getType());
        host.perm("bob", "sao.skills.use.fire");
        host.right("bob", false);
        assertEquals("[SAO] Skill detected! Added to skill bar!", last("bob"));
        assertNull(at(1));
        host.command("admin", "/saoskills toggleskill fire");
        use();
        assertEquals("This skill is disabled.", last("bob"));
        host.command("admin", "/link start");
        // The admin moves his skill-bar item from slot 8 to slot 0, where opening it is refused.
        host.click("admin", 8, false);
        host.click("admin", 0, false);
        host.right("admin", false);
        assertEquals("You can't open secondary inventories from this slot.", last("admin"));
    }

    @Test
    void aSkillBarOpenWhenTheServerStopsIsSavedAsItWasLeft() throws Exception {
        learned("sao.skills.all");
        host.slot("bob", 8);
        host.right("bob", false);
        // The apple is picked from bar slot 0 and placed in slot 3, and the restart saves that
        // layout.
        host.click("bob", 0, false);
        host.click("bob", 3, false);
        restart();
        host.join("bob", false);
        host.command("bob", "/link start");
        host.slot("bob", 8);
        host.right("bob", false);
        assertNull(at(0));
        assertEquals(Material.APPLE, at(3).getType());
    }

    @Test
    void deletingASkillTakesItOutOfTheSkillBars() {
        learned("sao.skills.all");
        host.command("admin", "/saoskills delete fire");
        use();
        assertNull(at(0));
    }

    @Test
    void linkStopWhileLoadingOrQuitWhileRunningGivesBackTheUnenchantedWeaponAndEndsThatSkill() {
        learned("sao.skills.all", "addenchant fire 1 damage_all 3 weaponhand 0");
        // The first use starts loading and /link stop comes before the 20 ticks are up, so the
        // skill never activates and slot 0 empties.
        use();
        host.command("bob", "/link stop");
        host.tick(40);
        assertFalse(said("bob").contains("Skill Fire activated."));
        assertNull(at(0));
        host.command("bob", "/link start");
        assertEquals(Material.DIAMOND_SWORD, at(0).getType());
        host.move("admin", 9, 64, 9, "world");
        // From here a link-stop location exists for the quit and rejoin that follow.
        host.command("admin", "/sao setlinkstop");
        use();
        // The delay-0 enchantment is applied one tick after activation.
        host.tick(21);
        assertEquals(3, at(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        host.slot("bob", 8);
        host.right("bob", false);
        // Quitting with the skill running and the bar open gives back the sword without the
        // enchantment.
        host.quit("bob");
        host.join("bob", false);
        host.perm("bob", "sao.skills.all");
        host.command("bob", "/link start");
        assertTrue(at(0).getEnchantments().isEmpty());
        use();
        assertEquals(Material.APPLE, at(0).getType());
        // After the quit there is no cooldown, and the next use activates within the 60 ticks.
        host.tick(60);
        assertEquals("Skill Fire activated.", last("bob"));
        assertEquals(3, at(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        // out holds the server's console output, which must show no exception or lag warning.
        assertFalse(out.toString().contains("exception") || out.toString().contains("LAG"));
    }
}
