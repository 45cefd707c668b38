package fr.eltaro.enchantment;

import fr.eltaro.enchantment.api.CustomEnchantment;
import fr.eltaro.enchantment.commands.CommandHealth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchAPI extends JavaPlugin {
	
	/**
	 * Holds only enchantments that passed loadEnchantment.
	 */
	public static List<CustomEnchantment> customs = new ArrayList<>();
	
    public void onEnable() {
    	System.out.println("Starting LIBs");
    	getServer().getPluginManager().registerEvents(new Listeners(), this);
        getCommand("health").setExecutor(new CommandHealth());
    }
    @SuppressWarnings("unchecked")
	public void onDisable() {
		try {
			// Unregister the custom enchantments from Bukkit's internal lookup maps
			Field id = Enchantment.class.getDeclaredField("byId");
			Field name = Enchantment.class.getDeclaredField("byName");
			
			id.setAccessible(true);
			name.setAccessible(true);
			
			// Both maps are static, so get(null) reads them without an instance.
			Map<Integer, Enchantment> ids = (Map<Integer, Enchantment>) id.get(null);
			Map<String, Enchantment> names = (Map<String, Enchantment>) name.get(null);
			
			// Each enchantment is removed by id and by name, so a reload can register the same ids
			// again.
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
			// Bukkit rejects registerEnchantment while acceptingNew is false.
			f.set(null, true);
			Enchantment.registerEnchantment(ench);
			// The enchantment is recorded only after registerEnchantment returns without throwing,
			// so onDisable never removes an entry this plugin did not add.
			customs.add(ench);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
    }
}
