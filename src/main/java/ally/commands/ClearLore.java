/*
 * Handles the clearlore command, which removes all lore lines from the item the sending player
 * holds. The sender must be a player with enchants.clearlore and must hold something other than
 * air. Each outcome is reported to the player, and the method returns true on every path.
 */
package ally.commands;

import ally.main.Enchants;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClearLore implements CommandExecutor {

	Enchants plugin;
	
	public ClearLore(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("clearlore")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("enchants.clearlore")) {
				p.sendMessage(noPerms);
				return true;
			}
			// An empty hand reads as AIR, which is refused here before any item meta is touched.
			if (p.getItemInHand().getType() == Material.AIR) {
				p.sendMessage(title + ChatColor.GRAY + "Cannot remove lore from this item.");
				return true;
			}
			ItemStack i = p.getItemInHand();
			List<String> lore = i.getItemMeta().getLore();
			if (lore != null) {
				// Setting the lore to null clears it, and the edited meta is then written back
				// onto the held stack.
				ItemMeta im = i.getItemMeta();
				im.setLore(null);
				i.setItemMeta(im);
				p.sendMessage(title + ChatColor.GRAY + "Lore has been successfully removed from this item.");
				return true;
			}
			p.sendMessage(title + ChatColor.GRAY + "This item does not have any lore. Cannot remove lore.");
			return true;
		}
		return true;
	}

}
