// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit;

public enum Material {
	STONE_SWORD, DIAMOND_HELMET
}
