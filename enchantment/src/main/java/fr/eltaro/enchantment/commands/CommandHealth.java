/*
 * Answers /health by sender type: a non-player gets a refusal naming the label it typed instead of
 * a failed cast. Both paths return true, so Bukkit never shows the usage text.
 */
package fr.eltaro.enchantment.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /health: tells the player who runs it his current and max health.
 */
public class CommandHealth implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("Only a player can use /" + label + ".");
			return true;
		}
		Player player = (Player) sender;
		player.sendMessage("Health: " + player.getHealth() + "/" + player.getMaxHealth());
		return true;
	}

}
