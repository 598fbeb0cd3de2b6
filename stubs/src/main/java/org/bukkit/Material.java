package org.bukkit;

/**
 * Stand-in for Bukkit's materials: those that Enchants names and a few to give players, each with
 * its maximum stack size.
 */
public enum Material {
	AIR(64), ANVIL(64), BOW(1), CLAY_BALL(64), CLAY_BRICK(64), DIAMOND_SWORD(1), FLINT(64), HOPPER(64),
	REDSTONE_BLOCK(64), REDSTONE_COMPARATOR(64), SNOW_BALL(16), STICK(64);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
