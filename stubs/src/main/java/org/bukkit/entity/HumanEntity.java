package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for a human in the world: its own inventory and the inventory it has open, if any.
 */
public abstract class HumanEntity extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	protected HumanEntity(String name, PrintStream out) {
		super(name, out);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		open = null;
	}

	/** The inventory open on screen, or null. */
	public Inventory getOpenInventory() {
		return open;
	}
}
