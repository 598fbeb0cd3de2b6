/*
 * Handles the relore command, which replaces the lore of the item the sending player holds with
 * one line built from all the arguments. The sender must be a player with enchants.relore, must
 * hold a non-air item and must give at least one argument. The '&' colour codes in the text are
 * translated before the lore is set.
 */
package ally.commands;

import ally.main.Enchants;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReloreCommand implements CommandExecutor {

	Enchants plugin;
	
	public ReloreCommand(Enchants instance) {
		plugin = instance;
	}
	
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	String noPerms = title + ChatColor.GRAY + "You do not have permissions to do this.";
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("relore")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(title + ChatColor.GRAY + "You must be a player to use this command.");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("enchants.relore")) {
				p.sendMessage(noPerms);
				return true;
			}
			if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand().getType() == null) {
				p.sendMessage(title + ChatColor.GRAY + "You cannot relore air.");
				return true;
			}
			// With no arguments only the usage hint is sent, so the joining loop below always gets
			// at least one word.
			if (args.length <= 0) {
				p.sendMessage(title + ChatColor.GRAY + "Incorrect usage.  Use /relore <name>");
				return true;
			}
			// The arguments are joined by single spaces. For example, {"a","b"} gives "a b".
			String itemLore = "";
			for (int i = 0; i < args.length; i++) {
				itemLore = itemLore + (i > 0 ? " " : "") + args[i];
			}
			if (args.length > 0) {
				ItemStack i = p.getItemInHand();
				ItemMeta im = i.getItemMeta();
				// Any existing lore is replaced by a single-element list; for example, '&aShiny
				// sword' becomes one green line reading Shiny sword.
				im.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', itemLore)));
				i.setItemMeta(im);
				p.sendMessage(title + ChatColor.GRAY + "Done.");
				return true;
			}
		}
		return true;
	}

}
