// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

	/** A copy of the lore lines, or null when the item has none. */
	List<String> getLore();

	void setLore(List<String> lore);
}
