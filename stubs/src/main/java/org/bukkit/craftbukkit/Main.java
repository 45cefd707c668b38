// Stand-in for a Bukkit 1.12 server, written from what the plug-in calls; not a real server.
// The example: a player hits a zombie with the Rapacity sword the plug-in gives him, then runs /health.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		Player player = server.join("SamplePlayer");
		LivingEntity zombie = new CraftLivingEntity("Zombie", new Location(server.getWorld(), 1, 64, 0));
		JavaPlugin plugin = server.loadPlugin();
		server.enablePlugin(plugin);

		player.setHealth(15);
		printHealths(player, zombie);
		ItemStack sword = player.getEquipment().getItemInMainHand();
		System.out.println("SamplePlayer hits Zombie with " + sword.getType() + " " + sword.getItemMeta().getLore());
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie, DamageCause.ENTITY_ATTACK));
		printHealths(player, zombie);

		System.out.println("SamplePlayer runs /health");
		server.dispatchCommand(player, "health");
		System.out.println("The console runs /health");
		server.dispatchCommand(server.getConsoleSender(), "health");
		server.disablePlugin(plugin);
		System.out.println("Stand-in server stopped");
	}

	private static void printHealths(Player player, LivingEntity zombie) {
		System.out.println("Health: SamplePlayer " + player.getHealth() + ", Zombie " + zombie.getHealth());
	}
}
