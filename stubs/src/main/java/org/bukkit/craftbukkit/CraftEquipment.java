// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** Four armour slots and numbered slots, the first of which is the main hand. */
public class CraftEquipment implements EntityEquipment {

	private ItemStack[] armor = new ItemStack[4];
	protected final ItemStack[] slots;

	public CraftEquipment(int size) {
		slots = new ItemStack[size];
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	@Override
	public ItemStack getItemInMainHand() {
		return slots[0];
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		slots[0] = item;
	}

	@Override
	public ItemStack getItemInOffHand() {
		// Nothing in this stand-in puts an item in the off hand.
		return null;
	}
}
