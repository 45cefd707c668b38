// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;

public class CraftWorld implements World {

	private final String name;

	public CraftWorld(String name) {
		this.name = name;
	}

	@Override
	public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
		System.out.println("Sound " + sound + " (" + category + ", volume " + volume + ", pitch " + pitch + ") at " + location);
	}

	@Override
	public String toString() {
		return name;
	}
}
