package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for a player's 36-slot inventory. The player always holds slot 0.
 */
public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory");
	}

	/** The held stack; an empty hand gives a stack of AIR, never null. */
	public ItemStack getItemInHand() {
		ItemStack held = getItem(0);
		return held == null ? new ItemStack(Material.AIR) : held;
	}
}
