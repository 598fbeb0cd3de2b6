/*
 * Handles the invclear command: with no arguments it empties the sending player's own inventory,
 * and with an argument it empties the inventory of the online player named by the first argument.
 * Both forms need enchants.clearinv, and the second also needs enchants.clearinv.others.
 */
package ally.commands;

import ally.main.Enchants;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearInv implements CommandExecutor {
	
	Enchants plugin;
	
	public ClearInv(Enchants instance) {
		plugin = instance;
	}
	
	/**
	 * Prefix for every message this class sends; noPerms is built from it, so it must stay
	 * declared above noPerms.
	 */
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";

	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("invclear")) {
			if (!sender.hasPermission("enchants.clearinv")) {
				sender.sendMessage(noPerms);
				return true;
			}
			if (args.length <= 0) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
					return true;
				}
				Player p = (Player) sender;
				p.getInventory().clear();
				p.sendMessage(title + ChatColor.BLUE + "Your inventory has been cleared.");
				return true;
			} else if (args.length > 0) {
				if (!sender.hasPermission("enchants.clearinv.others")) {
					sender.sendMessage(noPerms);
					return true;
				}
				// Only args[0] is read, and any further words are ignored; a null result is
				// reported to the sender below.
				Player p = Bukkit.getServer().getPlayer(args[0]);
				if (p == null) {
					sender.sendMessage(title + ChatColor.DARK_GRAY + args[0] + ChatColor.GRAY + " is not online or doesn't exist.");
					return true;
				}
				p.getInventory().clear();
				p.sendMessage(title + ChatColor.GRAY + "Your inventory has been cleared by " + ChatColor.RED + sender.getName() + ChatColor.BLUE + ".");
				sender.sendMessage(title + ChatColor.GRAY + "Cleared the inventory of " + ChatColor.RED + p.getName() + ChatColor.BLUE + ".");
				return true;
			}
		}
		return true;
	}

}
