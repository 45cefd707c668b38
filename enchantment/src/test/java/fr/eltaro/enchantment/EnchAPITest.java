/*
 * Checks EnchAPI end to end on the server that ServerTest builds before each test: what onEnable
 * registers and hands out, the /health replies, Rapacity's heal and damage, loading with a free or
 * taken id, the lore that enchant writes, and unregistering by remove and by disable. The
 * enchantment registry is static, so each test relies on the previous test's @After disable having
 * removed its ids.
 */
package fr.eltaro.enchantment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import fr.eltaro.enchantment.api.CustomEnchantment;
import fr.eltaro.enchantment.api.EventTrigger;

public class EnchAPITest extends ServerTest {

	@Test
	public void startRegistersRapacityAndGivesSamplePlayerItsSword() {
		Enchantment rapacity = Enchantment.getById(92);
		assertEquals("Rapacity", rapacity.getName());
		assertEquals(Collections.singletonList(rapacity), EnchAPI.customs);
		// The sword is in the hand because addItem put it in the first empty slot, which is the
		// main hand here.
		ItemStack sword = player.getEquipment().getItemInMainHand();
		assertEquals(2, sword.getEnchantmentLevel(rapacity));
		assertEquals(Collections.singletonList("§7Rapacity II"), sword.getItemMeta().getLore());
	}

	@Test
	public void healthAnswersAPlayerAndRefusesTheConsole() {
		player.setHealth(15);
		// getHealth returns a double, hence 15.0; trim drops the newline that println adds.
		assertEquals("[chat to SamplePlayer] Health: 15.0/20.0", runHealth(player).trim());
		assertTrue(runHealth(server.getConsoleSender()).startsWith("[Server] Only a player"));
	}

	/**
	 * Messages reach the test only through System.out, so it is swapped for a buffer and restored
	 * in finally, even when the assertion fails.
	 */
	private String runHealth(CommandSender sender) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			assertTrue(server.dispatchCommand(sender, "health"));
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void rapacityHealsTheAttackerWithinMaxHealthAndHurtsTheTarget() {
		player.setHealth(15);
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie, DamageCause.ENTITY_ATTACK));
		// Level 2 gives 1.0, so the player goes from 15 to 16 and the zombie from 20 to 19. At 20
		// the heal would reach 21, so only the zombie drops, from 19 to 18.
		assertEquals(16, player.getHealth(), 0);
		assertEquals(19, zombie.getHealth(), 0);

		player.setHealth(20);
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie, DamageCause.ENTITY_ATTACK));
		assertEquals(20, player.getHealth(), 0);
		assertEquals(18, zombie.getHealth(), 0);
	}

	@Test
	public void loadEnchantmentRegistersAndListsButRefusesATakenId() {
		Recorder test = new Recorder(100, EnchantmentTarget.WEAPON, EventTrigger.BlockBreakEvent, true);
		EnchAPI.loadEnchantment(test);
		assertSame(test, Enchantment.getById(100));
		assertTrue(EnchAPI.customs.contains(test));

		Recorder taken = new Recorder(92, EnchantmentTarget.WEAPON, EventTrigger.BlockBreakEvent, true);
		// Id 92 is Rapacity's, so registration throws and loadEnchantment only prints the
		// exception. customs keeps just Rapacity and Test100.
		EnchAPI.loadEnchantment(taken);
		assertEquals("Rapacity", Enchantment.getById(92).getName());
		assertEquals(2, EnchAPI.customs.size());
	}

	@Test
	public void enchantWritesNumeralsUpToTenThenDigitsAndNothingWhenHidden() {
		CustomEnchantment shown = new Recorder(100, EnchantmentTarget.WEAPON, null, true);
		ItemStack item = new ItemStack(Material.STONE_SWORD);
		shown.enchant(item, 10);
		// Enchanting again sets the level to 11 but adds a second lore line instead of replacing
		// the first.
		shown.enchant(item, 11);
		assertEquals(Arrays.asList("§7Test100 X", "§7Test100 11"), item.getItemMeta().getLore());
		assertEquals(11, item.getEnchantmentLevel(shown));

		CustomEnchantment hidden = new Recorder(101, EnchantmentTarget.WEAPON, null, false);
		// This enchantment is never registered, yet enchant still sets the level. A hidden
		// enchantment writes no lore.
		ItemStack plain = new ItemStack(Material.STONE_SWORD);
		hidden.enchant(plain, 3);
		assertEquals(3, plain.getEnchantmentLevel(hidden));
		assertNull(plain.getItemMeta().getLore());
	}

	@Test
	public void removeUnregistersTheEnchantment() {
		Recorder test = new Recorder(100, EnchantmentTarget.WEAPON, null, true);
		EnchAPI.loadEnchantment(test);
		test.remove();
		assertNull(Enchantment.getById(100));
		// The name is free again too.
		Recorder again = new Recorder(100, EnchantmentTarget.WEAPON, null, true);
		EnchAPI.loadEnchantment(again);
		assertSame(again, Enchantment.getById(100));
	}

	@Test
	public void disableUnregistersEveryCustomEnchantment() {
		EnchAPI.loadEnchantment(new Recorder(100, EnchantmentTarget.WEAPON, null, true));
		// The @After disable then runs onDisable again. It only removes keys that are already
		// gone, so the test still ends cleanly.
		server.disablePlugin(plugin);
		assertNull(Enchantment.getById(92));
		assertNull(Enchantment.getById(100));
	}
}
