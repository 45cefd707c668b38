package fr.eltaro.enchantment;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftLivingEntity;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;

import fr.eltaro.enchantment.api.CustomEnchantment;
import fr.eltaro.enchantment.api.EventTrigger;

/**
 * Starts the stand-in server with SamplePlayer online and a zombie, then loads and enables the
 * plug-in from its plugin.yml, as Main does.
 */
public abstract class ServerTest {

	protected CraftServer server;
	protected Player player;
	protected LivingEntity zombie;
	protected JavaPlugin plugin;

	@Before
	public void startServer() throws Exception {
		// A real server drops this list with the plug-in's classes.
		EnchAPI.customs.clear();
		server = new CraftServer();
		player = server.join("SamplePlayer");
		zombie = new CraftLivingEntity("Zombie", new Location(server.getWorld(), 1, 64, 0));
		// Loading alone registers nothing; enabling adds Rapacity and gives the sword.
		plugin = server.loadPlugin();
		server.enablePlugin(plugin);
	}

	@After
	public void stopServer() {
		// Enchantment's registries are static and outlive each server, so skipping this would
		// leave ids like 92 and 100 taken for the next test.
		server.disablePlugin(plugin);
	}

	/** An enchantment that records the level of each effect it runs. */
	static class Recorder extends CustomEnchantment {

		final List<Integer> levels = new ArrayList<>();

		Recorder(int id, EnchantmentTarget target, EventTrigger trigger, boolean visible) {
			// Max level 10 and start 0; the null conflict list becomes empty, and the name is
			// "Test" plus the id, such as "Test100".
			super(id, "Test" + id, 10, target, 0, false, false, null, trigger, visible);
		}

		@Override
		public void enchantmentEffect(Event event, int level) {
			levels.add(level);
		}
	}
}
