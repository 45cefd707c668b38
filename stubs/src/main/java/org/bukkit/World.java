// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit;

public interface World {

	void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
}
