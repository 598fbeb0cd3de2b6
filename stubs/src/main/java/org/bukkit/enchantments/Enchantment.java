package org.bukkit.enchantments;

/**
 * Stand-in for Bukkit's enchantments: the game's enchantments under their Bukkit names, each with
 * its max level.
 */
public enum Enchantment {
	PROTECTION_ENVIRONMENTAL(4), PROTECTION_FIRE(4), PROTECTION_FALL(4), PROTECTION_EXPLOSIONS(4),
	PROTECTION_PROJECTILE(4), OXYGEN(3), WATER_WORKER(1), THORNS(3), DEPTH_STRIDER(3), FROST_WALKER(2),
	BINDING_CURSE(1), DAMAGE_ALL(5), DAMAGE_UNDEAD(5), DAMAGE_ARTHROPODS(5), KNOCKBACK(2), FIRE_ASPECT(2),
	LOOT_BONUS_MOBS(3), SWEEPING_EDGE(3), DIG_SPEED(5), SILK_TOUCH(1), DURABILITY(3), LOOT_BONUS_BLOCKS(3),
	ARROW_DAMAGE(5), ARROW_KNOCKBACK(2), ARROW_FIRE(1), ARROW_INFINITE(1), LUCK(3), LURE(3), MENDING(1),
	VANISHING_CURSE(1);

	private final int maxLevel;

	Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/** The enchantment of that Bukkit name, exactly as written, or null. */
	public static Enchantment getByName(String name) {
		for (Enchantment ench : values()) {
			if (ench.name().equals(name)) {
				return ench;
			}
		}
		return null;
	}

	public String getName() {
		return name();
	}

	public int getMaxLevel() {
		return maxLevel;
	}
}
