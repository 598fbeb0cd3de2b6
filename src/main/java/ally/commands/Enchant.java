package ally.commands;

import ally.main.Enchants;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /enchant. It sets one enchantment or all of them on the held item, at any level, or
 * clears them.
 */
public class Enchant implements CommandExecutor {

	Enchants plugin;
	
	public Enchant(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	String usage = title + ChatColor.GRAY + "Incorrect usage.  Use /enchant <enchantment> <level>";
	
	/**
	 * Minecraft names and the Bukkit names they stand for. A Minecraft name that is missing here
	 * is the Bukkit name itself.
	 */
	static final Map<String, String> minecraftNames = new HashMap<String, String>();
	static {
		String[] names = {"protection", "PROTECTION_ENVIRONMENTAL", "fire_protection", "PROTECTION_FIRE",
				"feather_falling", "PROTECTION_FALL", "blast_protection", "PROTECTION_EXPLOSIONS",
				"projectile_protection", "PROTECTION_PROJECTILE", "respiration", "OXYGEN", "aqua_affinity", "WATER_WORKER",
				"sharpness", "DAMAGE_ALL", "smite", "DAMAGE_UNDEAD", "bane_of_arthropods", "DAMAGE_ARTHROPODS",
				"looting", "LOOT_BONUS_MOBS", "sweeping", "SWEEPING_EDGE", "efficiency", "DIG_SPEED",
				"unbreaking", "DURABILITY", "fortune", "LOOT_BONUS_BLOCKS", "power", "ARROW_DAMAGE",
				"punch", "ARROW_KNOCKBACK", "flame", "ARROW_FIRE", "infinity", "ARROW_INFINITE", "luck_of_the_sea", "LUCK"};
		for (int i = 0; i < names.length; i += 2) {
			minecraftNames.put(names[i], names[i + 1]);
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("enchant")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("enchants.enchant")) {
				p.sendMessage(noPerms);
				return true;
			}
			if (p.getItemInHand().getType() == Material.AIR) {
				p.sendMessage(title + ChatColor.GRAY + "You cannot enchant air.");
				return true;
			}
			if (args.length <= 0 || (args.length < 2 && !args[0].equalsIgnoreCase("clear"))) {
				p.sendMessage(usage);
				return true;
			}
			ItemStack i = p.getItemInHand();
			ItemMeta im = i.getItemMeta();
			if (args[0].equalsIgnoreCase("clear")) {
				if (args.length < 2) {
					for (Enchantment e : im.getEnchants().keySet()) {
						im.removeEnchant(e);
					}
					i.setItemMeta(im);
					p.sendMessage(title + ChatColor.GRAY + "Removed all enchantments from this item.");
					return true;
				}
				Enchantment ench = byName(args[1]);
				if (ench == null) {
					p.sendMessage(title + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + " is not a valid enchantment.");
					return true;
				}
				if (!im.removeEnchant(ench)) {
					p.sendMessage(title + ChatColor.GRAY + "This item does not have " + ChatColor.DARK_AQUA + ench.getName() + ChatColor.GRAY + ".");
					return true;
				}
				i.setItemMeta(im);
				p.sendMessage(title + ChatColor.GRAY + "Removed " + ChatColor.DARK_AQUA + ench.getName() + ChatColor.GRAY + " from this item.");
				return true;
			}
			boolean all = args[0].equalsIgnoreCase("all") || args[0].equals("*");
			Enchantment ench = byName(args[0]);
			if (!all && ench == null) {
				p.sendMessage(title + ChatColor.DARK_AQUA + args[0] + ChatColor.GRAY + " is not a valid enchantment.");
				return true;
			}
			// "*" or "max" as the level of all gives each enchantment its own max level.
			boolean max = all && (args[1].equals("*") || args[1].equalsIgnoreCase("max"));
			int level = 0;
			try {
				level = max ? 0 : Integer.parseInt(args[1]);
			} catch (NumberFormatException ex) {
				// Not a number: level stays 0, which is refused below.
			}
			if (!max && level < 1) {
				p.sendMessage(title + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + " is not a valid level.");
				return true;
			}
			for (Enchantment e : all ? Enchantment.values() : new Enchantment[] {ench}) {
				im.addEnchant(e, max ? e.getMaxLevel() : level, true);
			}
			i.setItemMeta(im);
			p.sendMessage(title + ChatColor.GRAY + "Enchanted item successfully.");
			return true;
		}
		return true;
	}
	
	/**
	 * The enchantment of a Bukkit name in any case, or of a Minecraft name with or without
	 * "minecraft:"; null when the server has none of that name.
	 */
	Enchantment byName(String name) {
		String key = name.toLowerCase().replaceFirst("^minecraft:", "");
		String bukkitName = minecraftNames.get(key);
		return Enchantment.getByName(bukkitName != null ? bukkitName : key.toUpperCase());
	}

}
