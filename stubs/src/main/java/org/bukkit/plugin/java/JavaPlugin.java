package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the base class of a plug-in's main class. Its description and the commands of its
 * plugin.yml are there from construction on, so the plug-in's field initialisers can read them.
 */
public abstract class JavaPlugin implements CommandExecutor {

	/** The description of the plug-in about to be constructed; the server sets it first. */
	public static PluginDescriptionFile loading;

	private final PluginDescriptionFile description = loading;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public JavaPlugin() {
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name, this));
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** The plugin.yml command of that name, or null when plugin.yml does not declare it. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Runs the plug-in's commands that have no executor of their own. */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
