// Stand-in for the Bukkit 1.12 API, written from what the plug-in calls; not the real Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		// Unlike Bukkit, which refuses a second server, this replaces it.
		Bukkit.server = server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
