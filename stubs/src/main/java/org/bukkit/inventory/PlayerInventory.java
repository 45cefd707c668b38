// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.inventory;

import java.util.HashMap;

/** A player's slots; the item in the first hotbar slot is the one held in the main hand. */
public interface PlayerInventory extends EntityEquipment {

	/** Puts each item in the first empty slot; returns by argument index those that did not fit. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
