package org.bukkit.command;

import java.io.PrintStream;

/**
 * Stand-in for the server console, which holds every permission.
 */
public class ConsoleCommandSender extends CommandSender {

	public ConsoleCommandSender(PrintStream out) {
		super("Console", out);
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}
}
