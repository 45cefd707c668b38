// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
