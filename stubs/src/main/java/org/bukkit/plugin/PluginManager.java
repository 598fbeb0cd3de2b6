package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's plug-in manager: only the members that Enchants calls.
 */
public interface PluginManager {

	/** Hands each event to the listener's EventHandler methods that take it. */
	void registerEvents(Listener listener, JavaPlugin plugin);

	/** Runs onDisable, cancels the plug-in's tasks and unregisters its listeners. */
	void disablePlugin(JavaPlugin plugin);
}
