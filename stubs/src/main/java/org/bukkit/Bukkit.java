package org.bukkit;

/**
 * Stand-in for Bukkit's static access to the running server, written from how the Enchants
 * plug-in calls it.
 */
public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Called by the server before it constructs a plug-in. */
	public static void setServer(Server running) {
		server = running;
	}
}
