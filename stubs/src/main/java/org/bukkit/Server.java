// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	/** The online player of that name, or null. */
	Player getPlayer(String name);
}
