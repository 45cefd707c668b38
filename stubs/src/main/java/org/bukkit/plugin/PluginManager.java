// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Registers each @EventHandler method of the listener. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Runs every handler that takes this event's class or one of its superclasses. */
	void callEvent(Event event);
}
