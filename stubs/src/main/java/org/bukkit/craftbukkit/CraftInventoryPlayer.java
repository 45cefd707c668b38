// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 36 slots; the first hotbar slot is the main hand. */
public class CraftInventoryPlayer extends CraftEquipment implements PlayerInventory {

	public CraftInventoryPlayer() {
		super(36);
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			// Unlike Bukkit, never merges into partial stacks.
			while (slot < slots.length && slots[slot] != null) {
				slot++;
			}
			if (slot < slots.length) {
				slots[slot] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}
}
