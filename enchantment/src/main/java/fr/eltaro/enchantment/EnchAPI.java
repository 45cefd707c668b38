/*
 * Registers the event listener and the /health executor when enabled, then defines the Rapacity
 * enchantment, registers it and gives a level-2 Rapacity stone sword to SamplePlayer if that
 * player is online. loadEnchantment reopens Bukkit's enchantment registry by reflection, registers
 * one enchantment and appends it to customs. onDisable walks customs and removes each entry from
 * the registry's id and name maps, so only enchantments loaded through loadEnchantment are
 * unregistered.
 */
package fr.eltaro.enchantment;

import fr.eltaro.enchantment.api.CustomEnchantment;
import fr.eltaro.enchantment.commands.CommandHealth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchAPI extends JavaPlugin {
	
	/**
	 * Static and shared with onDisable; it holds only enchantments that loadEnchantment registered
	 * without an exception, in load order.
	 */
	public static List<CustomEnchantment> customs = new ArrayList<>();
	
    public void onEnable() {
    	System.out.println("Starting LIBs");
    	getServer().getPluginManager().registerEvents(new Listeners(), this);
        getCommand("health").setExecutor(new CommandHealth());
		CustomEnchantment ench = new CustomEnchantment(92, "Rapacity", 10, EnchantmentTarget.WEAPON, 0, false, false, new ArrayList<>(), EntityDamageEvent.DamageCause.ENTITY_ATTACK, null, true) {
			
			@Override
			public void enchantmentEffect(Event event, int lvl) {
				System.out.println("damage");
				if(!(event instanceof EntityDamageByEntityEvent))
					return;
				// The attacker is the holder and the damaged entity the target.
				Entity entity = ((EntityDamageByEntityEvent) event).getDamager();
				Entity damaged = ((EntityDamageByEntityEvent) event).getEntity();
				if(entity instanceof Damageable && damaged instanceof Damageable) {
					Damageable e = (Damageable) entity;
					Damageable d = (Damageable) damaged;
					// The cast applies to lvl before dividing, so level 1 gives 0.5, not 0. The
					// heal happens only if the whole amount fits: at level 2, 15 becomes 16, but
					// 19.5 stays put because 20.5 exceeds the max health that setHealth accepts.
					// The target loses the amount either way.
					if(e.getHealth() + (double) lvl/2 <= e.getMaxHealth()) e.setHealth(e.getHealth() + (double) lvl/2);
					d.damage((double) lvl/2);
					d.getWorld().playSound(d.getLocation(), Sound.ENTITY_ZOMBIE_HURT, SoundCategory.MASTER, 1, 2);
				}
			}
		};
		loadEnchantment(ench);
		ItemStack item = new ItemStack(Material.STONE_SWORD);
		ench.enchant(item, 2);
		// This is null unless that player is online, so the sword is given only if the player
		// joined before the plug-in was enabled.
		Player player = Bukkit.getPlayer("SamplePlayer");
		if(player != null)
			player.getInventory().addItem(item);
    }
    @SuppressWarnings("unchecked")
	public void onDisable() {
		try {
			// Unregister the custom enchantments from Bukkit's internal lookup maps
			Field id = Enchantment.class.getDeclaredField("byId");
			Field name = Enchantment.class.getDeclaredField("byName");
			
			id.setAccessible(true);
			name.setAccessible(true);
			
			Map<Integer, Enchantment> ids = (Map<Integer, Enchantment>) id.get(null);
			Map<String, Enchantment> names = (Map<String, Enchantment>) name.get(null);
			
			// Removing an absent key does nothing, so a repeat disable leaves the maps as they
			// are. If either field lookup fails, the exception is printed and nothing is removed.
			for(CustomEnchantment ench : customs) {
				ids.remove(ench.getId());
				names.remove(ench.getName());
			}
			
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
    }
	
    public static void loadEnchantment(CustomEnchantment ench) {
		try {
			// Allow registering new enchantments after Bukkit has closed registration
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
			// A taken id or name makes registerEnchantment throw IllegalArgumentException. The
			// catch below only prints it, so customs.add is skipped and the first holder stays
			// registered.
			Enchantment.registerEnchantment(ench);
			customs.add(ench);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
    }
}
