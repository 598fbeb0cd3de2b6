package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's scheduler, which runs 20 ticks a second.
 */
public interface BukkitScheduler {

	/** Runs the task after delay ticks, on the thread that runs commands; returns its id. */
	int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
