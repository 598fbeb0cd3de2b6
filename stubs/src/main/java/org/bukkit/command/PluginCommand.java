package org.bukkit.command;

/**
 * Stand-in for a command that a plug-in declares in plugin.yml. Its executor is the plug-in
 * itself until another is set.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, CommandExecutor owner) {
		super(name);
		executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
