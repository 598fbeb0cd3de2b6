package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for an inventory: a title and numbered slots, each empty (null) or holding a stack.
 */
public class Inventory {

	private final ItemStack[] slots;
	private final String name;

	public Inventory(int size, String name) {
		slots = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
		}
	}

	/**
	 * Tops up the stacks similar to each item to the material's max stack size, then fills empty
	 * slots. Returns what did not fit, by the index of the item it came from.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int amount = item.getAmount();
			int max = item.getType().getMaxStackSize();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < max) {
					int added = Math.min(amount, max - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + added);
					amount -= added;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					slots[s] = item.clone();
					slots[s].setAmount(Math.min(amount, max));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}
}
