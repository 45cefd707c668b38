// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in whose plugin.yml is on the class path. */
public class JavaPluginLoader {

	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(Server server) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("No plugin.yml on the class path");
			}
			description = new Yaml().load(in);
		}
		System.out.println("Loading " + description.get("name") + " v" + description.get("version"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		if (commands != null) {
			for (String name : commands.keySet()) {
				plugin.commands.put(name, new PluginCommand());
			}
		}
		return plugin;
	}
}
