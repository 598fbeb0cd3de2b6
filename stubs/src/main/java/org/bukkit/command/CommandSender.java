package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

/**
 * Stand-in for whoever sends commands. A message it receives is printed as "[name] text", with
 * its colour codes removed, as a server console shows it.
 */
public abstract class CommandSender {

	private final String name;
	private final PrintStream out;

	protected CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public abstract boolean hasPermission(String node);
}
