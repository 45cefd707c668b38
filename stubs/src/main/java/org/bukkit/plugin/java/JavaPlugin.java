// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** A plug-in's main class, made and started by JavaPluginLoader from its plugin.yml. */
public abstract class JavaPlugin implements Plugin {

	Server server;
	final Map<String, PluginCommand> commands = new HashMap<>();

	public final Server getServer() {
		return server;
	}

	/** The command of that name declared in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		// Case-sensitive here; Bukkit lowercases the name first.
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
