// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * An enchantment, known by its id and its name in a static registry. The server closes
 * registration once its own enchantments are in.
 */
public abstract class Enchantment {

	private static final Map<Integer, Enchantment> byId = new HashMap<>();
	private static final Map<String, Enchantment> byName = new HashMap<>();
	private static boolean acceptingNew = true;

	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract String getName();

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean isTreasure();

	public abstract boolean isCursed();

	public abstract boolean conflictsWith(Enchantment other);

	public abstract boolean canEnchantItem(ItemStack item);

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Enchantment && ((Enchantment) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	public static void registerEnchantment(Enchantment enchantment) {
		if (byId.containsKey(enchantment.id) || byName.containsKey(enchantment.getName())) {
			throw new IllegalArgumentException("Enchantment id " + enchantment.id + " or name " + enchantment.getName() + " is taken");
		}
		if (!acceptingNew) {
			throw new IllegalStateException("Enchantment registration is closed");
		}
		byId.put(enchantment.id, enchantment);
		byName.put(enchantment.getName(), enchantment);
	}

	public static void stopAcceptingRegistrations() {
		acceptingNew = false;
	}

	/** The registered enchantment of that id, or null. */
	public static Enchantment getById(int id) {
		return byId.get(id);
	}
}
