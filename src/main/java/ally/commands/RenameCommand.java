/*
 * Handles the rename command, which sets the display name of the item the sending player holds to
 * all the arguments joined together. The sender must be a player with enchants.rename, must hold a
 * non-air item and must give at least one argument. The '&' colour codes are translated into
 * Bukkit colour codes first.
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
import org.bukkit.inventory.meta.ItemMeta;

public class RenameCommand implements CommandExecutor {

	Enchants plugin;
	
	public RenameCommand(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("rename")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("enchants.rename")) {
				p.sendMessage(noPerms);
				return true;
			}
			if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand().getType() == null) {
				p.sendMessage(title + ChatColor.GRAY + "You cannot rename air.");
				return true;
			}
			// Without arguments only the usage hint is sent, so the joining loop below always gets
			// at least one word.
			if (args.length <= 0) {
				p.sendMessage(title + ChatColor.GRAY + "Incorrect usage.  Use /rename <name>");
				return true;
			}
			// The arguments are joined by single spaces. For example, {"Big","Axe"} gives "Big Axe".
			String itemName = "";
			for (int i = 0; i < args.length; i++) {
				itemName = itemName + (i > 0 ? " " : "") + args[i];
			}
			if (args.length > 0) {
				ItemStack i = p.getItemInHand();
				ItemMeta im = i.getItemMeta();
				// Any previous name is overwritten; for example, '&cBig Axe' becomes Big Axe shown
				// in red.
				im.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
				i.setItemMeta(im);
				p.sendMessage(title + ChatColor.GRAY + "Renamed item successfully.");
				return true;
			}
		}
		return true;
	}

}
