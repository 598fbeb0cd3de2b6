package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server as a plug-in sees it: only the members that Enchants calls.
 * ally.stubs.StandinServer implements it.
 */
public interface Server {

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	/** An inventory of the given size and title; the holder is not kept. */
	Inventory createInventory(Object holder, int size, String title);

	/** The online player of that name, in any case, or null. */
	Player getPlayer(String name);
}
