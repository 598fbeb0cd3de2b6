/*
 * Handles the duplicate command, which adds the held stack's items to the sending player's
 * inventory a second time. The sender needs enchants.duplicate, must be a player and must hold a
 * non-air item, and only the form with no arguments goes further.
 */
package ally.commands;

import ally.main.Enchants;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Duplicate implements CommandExecutor {

	Enchants plugin;
	
	public Duplicate(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("duplicate")) {
			// Permission is checked before the player check, so a console sender with the
			// permission gets the player-only message.
			if (!sender.hasPermission("enchants.duplicate")) {
				sender.sendMessage(noPerms);
				return true;
			}
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand() == null) {
				p.sendMessage(title + ChatColor.GRAY + "Cannot duplicate this item.");
				return true;
			}
			if (args.length <= 0) {
				// The held stack itself is passed, so its whole amount is added again; for
				// example, holding 16 items tries to add 16 more.
				ItemStack i = p.getItemInHand();
				// Whatever addItem could not fit is returned by it, so a full inventory is reported.
				if (!p.getInventory().addItem(i).isEmpty()) {
					p.sendMessage(title + ChatColor.GRAY + "Your inventory is full.");
					return true;
				}
				p.sendMessage(title + ChatColor.GRAY + "Item duplicated.");
				return true;
			}
		}
		return true;
	}

}
