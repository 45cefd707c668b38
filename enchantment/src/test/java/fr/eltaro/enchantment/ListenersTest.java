/*
 * Checks, through events fired on the test server, which enchantments on held and worn items run
 * their effect and at what level, using Recorder enchantments that log each level they receive.
 * The tests cover: every EventTrigger reaching its own enchantment exactly once, an enchantment
 * without an event trigger sharing an item, a hit on an entity without health, and which equipment
 * slots count for armour and breakable targets.
 */
package fr.eltaro.enchantment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.CraftEntity;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import fr.eltaro.enchantment.api.EventTrigger;

public class ListenersTest extends ServerTest {

	private Recorder load(int id, EnchantmentTarget target, EventTrigger trigger) {
		Recorder ench = new Recorder(id, target, trigger, true);
		EnchAPI.loadEnchantment(ench);
		return ench;
	}

	@Test
	public void eachEventTriggerFiresOnceFromItsHandlerWithTheItemsLevel() {
		// Insertion order pairs the i-th event with the i-th trigger, so enchantment i gets id 100
		// + i and level i + 1 on the same sword: ids 100 to 109, levels 1 to 10.
		Map<EventTrigger, Event> events = new LinkedHashMap<>();
		events.put(EventTrigger.BlockBreakEvent, new BlockBreakEvent(player));
		events.put(EventTrigger.PlayerFishEvent, new PlayerFishEvent(player));
		events.put(EventTrigger.PlayerAnimationEvent, new PlayerAnimationEvent(player));
		events.put(EventTrigger.EntityAirChangeEvent, new EntityAirChangeEvent(player));
		events.put(EventTrigger.EntityCombustEvent, new EntityCombustEvent(player));
		events.put(EventTrigger.PlayerDeathEvent, new PlayerDeathEvent(player));
		events.put(EventTrigger.PlayerItemDamageEvent, new PlayerItemDamageEvent(player));
		events.put(EventTrigger.EntityDamageByBlockEvent, new EntityDamageByBlockEvent(player, DamageCause.CONTACT));
		events.put(EventTrigger.EntityDamageEvent, new EntityDamageEvent(player, DamageCause.FALL));
		// The zombie hits the player, whose sword carries the enchantments, so this trigger is
		// expected to fire from the item of the entity that was hit.
		events.put(EventTrigger.EntityDamageByEntityEvent, new EntityDamageByEntityEvent(zombie, player, DamageCause.ENTITY_ATTACK));
		ItemStack sword = new ItemStack(Material.STONE_SWORD);
		// This replaces the Rapacity sword, so the ten recorders are the only enchantments in the
		// hand.
		player.getEquipment().setItemInMainHand(sword);
		List<Recorder> enchantments = new ArrayList<>();
		for (EventTrigger trigger : events.keySet()) {
			Recorder ench = load(100 + enchantments.size(), EnchantmentTarget.WEAPON, trigger);
			enchantments.add(ench);
			// size() is read after add here but before it for the id, giving level 1 to id 100.
			ench.enchant(sword, enchantments.size());
		}

		for (Event event : events.values()) {
			server.getPluginManager().callEvent(event);
		}
		// Damage events also reach onDamage, yet each item fires once.
		for (int i = 0; i < enchantments.size(); i++) {
			// The trigger name labels a failure, and a one-element list proves a single call at
			// the right level.
			assertEquals(enchantments.get(i).getEventTrigger().name(), Collections.singletonList(i + 1), enchantments.get(i).levels);
		}
	}

	@Test
	public void anEnchantmentWithNoEventTriggerDoesNotStopAnotherOnTheSameItem() {
		// SamplePlayer holds the Rapacity sword; Rapacity has a damage trigger and no event trigger.
		Recorder breaker = load(100, EnchantmentTarget.WEAPON, EventTrigger.BlockBreakEvent);
		breaker.enchant(player.getEquipment().getItemInMainHand(), 1);
		server.getPluginManager().callEvent(new BlockBreakEvent(player));
		assertEquals(Collections.singletonList(1), breaker.levels);
	}

	@Test
	public void aHitOnANonLivingTargetFiresEachOfTheAttackersEnchantments() {
		ItemStack sword = player.getEquipment().getItemInMainHand();
		Recorder first = load(100, EnchantmentTarget.WEAPON, EventTrigger.EntityDamageByEntityEvent);
		Recorder second = load(101, EnchantmentTarget.WEAPON, EventTrigger.EntityDamageByEntityEvent);
		first.enchant(sword, 1);
		second.enchant(sword, 2);
		// A plain entity is not Damageable, so Rapacity's effect on this sword returns early,
		// while both recorders still run at their own levels.
		CraftEntity boat = new CraftEntity("Boat", new Location(server.getWorld(), 2, 64, 0));
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, boat, DamageCause.ENTITY_ATTACK));
		assertEquals(Collections.singletonList(1), first.levels);
		assertEquals(Collections.singletonList(2), second.levels);
	}

	@Test
	public void armourTargetsFireFromWornItemsOnlyAndBreakableFromBoth() {
		Recorder helmetOnly = load(100, EnchantmentTarget.ARMOR_HEAD, EventTrigger.BlockBreakEvent);
		Recorder breakable = load(101, EnchantmentTarget.BREAKABLE, EventTrigger.BlockBreakEvent);
		ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
		ItemStack sword = new ItemStack(Material.STONE_SWORD);
		for (Recorder ench : Arrays.asList(helmetOnly, breakable)) {
			ench.enchant(helmet, 1);
			ench.enchant(sword, 2);
		}
		// Bukkit orders armour as boots, leggings, chestplate, helmet, so the last slot is the
		// head.
		player.getEquipment().setArmorContents(new ItemStack[] {null, null, null, helmet});
		player.getEquipment().setItemInMainHand(sword);
		server.getPluginManager().callEvent(new BlockBreakEvent(player));
		// The head-only enchantment also sits on the held sword at level 2, and that level is not
		// recorded.
		assertEquals(Collections.singletonList(1), helmetOnly.levels);
		// The worn helmet's level comes before the sword's, so worn items are handled before the
		// main hand.
		assertEquals(Arrays.asList(1, 2), breakable.levels);
	}
}
