// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {

	public CraftPlayer(String name, Location location) {
		super(name, location, new CraftInventoryPlayer());
	}

	@Override
	public PlayerInventory getInventory() {
		return (PlayerInventory) getEquipment();
	}

	@Override
	public String getName() {
		return toString();
	}

	/** Shows the message on the console as this player's chat. */
	@Override
	public void sendMessage(String message) {
		System.out.println("[chat to " + getName() + "] " + message);
	}
}
