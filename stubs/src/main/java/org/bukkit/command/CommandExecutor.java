// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit.command;

public interface CommandExecutor {

	/** Runs the command; false means it was misused. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
