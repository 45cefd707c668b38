// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
package org.bukkit.craftbukkit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/** One world, its players, and the plug-ins loaded from plugin.yml on the class path. */
public class CraftServer implements Server {

	private final PluginManager pluginManager = new SimplePluginManager();
	private final World world = new CraftWorld("world");
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[Server] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** Starts the server: its own enchantments are in, so registration closes. */
	public CraftServer() {
		Bukkit.setServer(this);
		Enchantment.stopAcceptingRegistrations();
		System.out.println("Stand-in server started");
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public World getWorld() {
		return world;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player join(String name) {
		Player player = new CraftPlayer(name, new Location(world, 0, 64, 0));
		players.add(player);
		System.out.println(name + " joined the game");
		return player;
	}

	public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
		JavaPlugin plugin = new JavaPluginLoader().loadPlugin(this);
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/**
	 * Bukkit's plugin manager disables only an enabled plug-in and also unregisters its listeners
	 * and cancels its tasks. This stub runs onDisable even on a plug-in already disabled and only
	 * drops it from the list that dispatchCommand searches.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		plugins.remove(plugin);
	}

	/** Runs a command line, such as "health", as the sender. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command: /" + words[0]);
		return false;
	}
}
