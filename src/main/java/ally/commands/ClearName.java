/*
 * Handles the clearname command, which removes the custom display name from the item the sending
 * player holds. Only a player with enchants.clearname who holds a non-air item gets past the
 * checks. The name is cleared only when the meta reports one; otherwise the player is told there
 * is none.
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

public class ClearName implements CommandExecutor {

	Enchants plugin;
	
	public ClearName(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("clearname")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("enchants.clearname")) {
				p.sendMessage(noPerms);
				return true;
			}
			// Air is refused before the item meta is read.
			if (p.getItemInHand().getType() == Material.AIR) {
				p.sendMessage(title + ChatColor.GRAY + "You cannot clear the name from this item.");
				return true;
			}
			ItemStack i = p.getItemInHand();
			ItemMeta im = i.getItemMeta();
			// Both the null check and hasDisplayName must pass; an item with no custom name falls
			// through to the message below.
			if (im.getDisplayName() != null && im.hasDisplayName()) {
				im.setDisplayName(null);
				i.setItemMeta(im);
				p.sendMessage(title + ChatColor.GRAY + "Name successfully removed.");
				return true;
			}
			p.sendMessage(title + ChatColor.GRAY + "This item does not have a display name. Cannot remove display name.");
			return true;
		}
		return true;
	}

}
