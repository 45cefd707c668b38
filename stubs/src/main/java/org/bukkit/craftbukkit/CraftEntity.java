// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/** An entity with no health, such as a boat or an item frame. */
public class CraftEntity implements Entity {

	private final String name;
	private final Location location;

	public CraftEntity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public String toString() {
		return name;
	}
}
