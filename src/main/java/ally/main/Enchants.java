/*
 * Main class of a Bukkit plugin. On enable it registers itself as an event listener, prints a
 * console banner and binds seven item-editing commands to executor objects, each built with this
 * instance. It also handles the /enchants command itself, with help, version, disable and accept
 * subcommands, each behind a permission under enchants.base. Players get help and disable
 * confirmation as inventory screens built here. The two click listeners recognise those screens by
 * their colour-stripped title and turn button clicks into chat text, a closed window or a plugin
 * disable. Other senders get help in chat and confirm a disable by typing /enchants accept within
 * a 100-tick window tracked in toDisable.
 */
package ally.main;

import ally.commands.ClearInv;
import ally.commands.ClearLore;
import ally.commands.ClearName;
import ally.commands.Duplicate;
import ally.commands.Enchant;
import ally.commands.ReloreCommand;
import ally.commands.RenameCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Enchants extends JavaPlugin implements Listener {

	/**
	 * Static handle to the running instance. It is set in onEnable and cleared to null in
	 * onDisable and in the accept branch, so code reading it while the plugin is disabled gets
	 * null.
	 */
	public static Enchants plugin;
	/**
	 * Captured when the instance is constructed, so this field and the console sender below refer
	 * to the server present at plugin load.
	 */
	public Server server = Bukkit.getServer();
	public ConsoleCommandSender console = server.getConsoleSender();
	/**
	 * Plugin description, read here only for its version string in the banners and status
	 * messages.
	 */
	public PluginDescriptionFile pdf = this.getDescription();
	/**
	 * Prefix for the plugin's status and error lines. It ends in dark aqua, so text appended with
	 * no colour code of its own shows in that colour.
	 */
	String title = ChatColor.DARK_AQUA + "Enchants > ";
	/**
	 * Shared reply for every failed permission check in onCommand and in the disable confirmation
	 * click.
	 */
	String noPerms = title + ChatColor.GRAY
			+ "You do not have permissions to do this.";
	/**
	 * Names of non-player senders that ran /enchants disable and may still confirm with accept. It
	 * is a list, not a set: running disable at 0 and 3 seconds adds the name twice and schedules
	 * two removals, each removing one copy. The first task, at 5 seconds, leaves one copy, so
	 * accept still works until the second task runs at 8 seconds.
	 */
	public ArrayList<String> toDisable = new ArrayList<String>();

	/**
	 * Runs once when the server enables the plugin. getCommand returns null for a name not
	 * declared in the plugin description, so each of the seven names below must be declared there
	 * or its setExecutor call throws a NullPointerException.
	 */
	@Override
	public void onEnable() {
		plugin = this;
		// Registering this same instance is what routes InventoryClickEvent to onInvClick and
		// onNewInvClick below.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		console.sendMessage(" ");
		console.sendMessage(ChatColor.GRAY + "*==============================*");
		console.sendMessage(ChatColor.GRAY + "*                              *");
		// The box is padded by hand, so a longer version string pushes the right border out of
		// line with the rest of the frame.
		console.sendMessage(ChatColor.GRAY + "* " + ChatColor.DARK_AQUA
				+ "Enabling Enchants v" + pdf.getVersion() + "..."
				+ ChatColor.GRAY + "  *");
		console.sendMessage(ChatColor.GRAY + "*                              *");
		console.sendMessage(ChatColor.GRAY + "*==============================*");
		console.sendMessage(" ");

		// Each command gets its own executor constructed with this instance. /enchants is not
		// given one here, so it is served by this class's onCommand, the default executor for a
		// plugin's own commands.
		this.getCommand("relore").setExecutor(new ReloreCommand(this));
		this.getCommand("rename").setExecutor(new RenameCommand(this));
		this.getCommand("enchant").setExecutor(new Enchant(this));
		this.getCommand("clearlore").setExecutor(new ClearLore(this));
		this.getCommand("clearname").setExecutor(new ClearName(this));
		this.getCommand("duplicate").setExecutor(new Duplicate(this));
		this.getCommand("invclear").setExecutor(new ClearInv(this));
	}

	/**
	 * Called by the server when the plugin is disabled, including through disablePlugin in the
	 * accept branch and the confirmation click. It prints the closing banner and clears the static
	 * handle.
	 */
	@Override
	public void onDisable() {
		console.sendMessage(" ");
		// This frame is one '=' wider than the enable banner because "Disabling" is one character
		// longer than "Enabling".
		console.sendMessage(ChatColor.GRAY + "*===============================*");
		console.sendMessage(ChatColor.GRAY + "*                               *");
		console.sendMessage(ChatColor.GRAY + "* " + ChatColor.DARK_AQUA
				+ "Disabling Enchants v" + pdf.getVersion() + "..."
				+ ChatColor.GRAY + "  *");
		console.sendMessage(ChatColor.GRAY + "*                               *");
		console.sendMessage(ChatColor.GRAY + "*===============================*");
		console.sendMessage(" ");
		plugin = null;
	}

	/**
	 * Builds an 18-slot, two-row inventory titled "Enchants command help" and opens it for the
	 * player. Slot 0 holds the exit comparator, and slots 10 to 16, the middle seven of the second
	 * row, hold one button per command. onInvClick tells the buttons apart only by material, so
	 * each material must stay distinct and match a case there.
	 */
	public void Help(Player player) {
		// A null holder ties the inventory to no block or entity, so the click listener can
		// recognise it only by its title.
		Inventory help = Bukkit.getServer().createInventory(null, 18,
				ChatColor.DARK_AQUA + "Enchants command help");
		// The same lore list is passed to every command button's meta.
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GRAY + "Click here to view help.");

		ItemStack exit = new ItemStack(Material.REDSTONE_COMPARATOR, 1);
		ItemMeta exitMeta = exit.getItemMeta();
		exitMeta.setDisplayName(ChatColor.DARK_AQUA
				+ "Click here to exit this screen.");
		exit.setItemMeta(exitMeta);
		help.setItem(0, exit);

		ItemStack ench = new ItemStack(Material.CLAY_BALL, 1);
		ItemMeta enchMeta = ench.getItemMeta();
		enchMeta.setDisplayName(ChatColor.DARK_AQUA + "/enchant");
		enchMeta.setLore(lore);
		ench.setItemMeta(enchMeta);
		help.setItem(10, ench);

		ItemStack relore = new ItemStack(Material.SNOW_BALL, 1);
		ItemMeta reloreMeta = relore.getItemMeta();
		reloreMeta.setDisplayName(ChatColor.DARK_AQUA + "/relore");
		reloreMeta.setLore(lore);
		relore.setItemMeta(reloreMeta);
		help.setItem(11, relore);

		ItemStack rename = new ItemStack(Material.CLAY_BRICK, 1);
		ItemMeta renameMeta = rename.getItemMeta();
		renameMeta.setDisplayName(ChatColor.DARK_AQUA + "/rename");
		renameMeta.setLore(lore);
		rename.setItemMeta(renameMeta);
		help.setItem(12, rename);

		ItemStack invclear = new ItemStack(Material.HOPPER, 1);
		ItemMeta invclearMeta = invclear.getItemMeta();
		invclearMeta.setDisplayName(ChatColor.DARK_AQUA + "/invclear");
		invclearMeta.setLore(lore);
		invclear.setItemMeta(invclearMeta);
		help.setItem(13, invclear);

		// This stack has an amount of 2, unlike the other buttons. The count has no effect on
		// click handling, which reads only the material.
		ItemStack dupe = new ItemStack(Material.STICK, 2);
		ItemMeta dupeMeta = dupe.getItemMeta();
		dupeMeta.setDisplayName(ChatColor.DARK_AQUA + "/duplicate");
		dupeMeta.setLore(lore);
		dupe.setItemMeta(dupeMeta);
		help.setItem(14, dupe);

		ItemStack clearlore = new ItemStack(Material.ANVIL, 1);
		ItemMeta clearloreMeta = clearlore.getItemMeta();
		clearloreMeta.setDisplayName(ChatColor.DARK_AQUA + "/clearlore");
		clearloreMeta.setLore(lore);
		clearlore.setItemMeta(clearloreMeta);
		help.setItem(15, clearlore);

		// The single-argument constructor gives an amount of 1, like the other buttons.
		ItemStack clearname = new ItemStack(Material.FLINT);
		ItemMeta clearnameMeta = clearname.getItemMeta();
		clearnameMeta.setDisplayName(ChatColor.DARK_AQUA + "/clearname");
		clearnameMeta.setLore(lore);
		clearname.setItemMeta(clearnameMeta);
		help.setItem(16, clearname);

		player.openInventory(help);
	}

	/**
	 * Builds and opens the 9-slot "Disable confirmation" inventory that onNewInvClick handles: the
	 * redstone block in slot 3 disables the plugin, and the exit button in slot 5 closes it.
	 */
	public void DisableConfirmation(Player player) {
		Inventory confirm = Bukkit.getServer().createInventory(null, 9,
				ChatColor.DARK_AQUA + "Disable confirmation");

		ItemStack disable = new ItemStack(Material.REDSTONE_BLOCK, 1);
		ItemMeta disableMeta = disable.getItemMeta();
		disableMeta.setDisplayName(ChatColor.DARK_AQUA
				+ "Click here to disable Enchants.");
		disable.setItemMeta(disableMeta);
		confirm.setItem(3, disable);

		ItemStack exit = new ItemStack(Material.REDSTONE_COMPARATOR, 1);
		ItemMeta exitMeta = exit.getItemMeta();
		exitMeta.setDisplayName(ChatColor.DARK_AQUA
				+ "Click here to exit this screen.");
		exit.setItemMeta(exitMeta);
		confirm.setItem(5, exit);

		player.openInventory(confirm);
	}

	/**
	 * Handles only /enchants; any other command name falls straight to the final return. The first
	 * argument selects help or ?, version, disable or accept, each gated by its own permission.
	 * Missing arguments are detected by catching ArrayIndexOutOfBoundsException rather than by
	 * checking args.length. It always returns true, so Bukkit never prints the command's usage
	 * text.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String label, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("enchants")) {
			// enchants.base is required before anything else, so a sender without it sees noPerms
			// even for a bare /enchants.
			if (sender.hasPermission("enchants.base")) {
				try {
					// args[0] is read without a length check. With no arguments this access
					// throws, and the outer catch lists the options the sender may use.
					if (args[0].equalsIgnoreCase("help")
							|| args[0].equalsIgnoreCase("?")) {
						if (sender.hasPermission("enchants.base.help")) {
							// Players get the GUI. Any other sender, such as the console, gets
							// chat help chosen by a second argument.
							if (sender instanceof Player) {
								Player player = (Player) sender;
								player.sendMessage(" ");
								player.sendMessage(title
										+ ChatColor.GRAY
										+ "Displaying Enchants command help.");
								Help(player);
							} else {
								// args[1] is also read unchecked. /enchants help with no option
								// throws here, and the inner catch prints the list of options
								// instead.
								try {
									// Matching is case-insensitive, so /enchants help ReLore from
									// the console selects the relore text. The same help texts
									// appear in onInvClick, so the two stay in step only if both
									// are edited.
									if (args[1].equalsIgnoreCase("enchant")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/enchant" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/enchant|ench|levelup <enchantmentName|MCEnchanmentName> <level> "
												+ ChatColor.GRAY
												+ "Enchants the item in hand with the enchantment and level specified. "
												+ "For MCEnchantmentName, you can use minecraft:sharpness etc.");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/enchant|ench|levelup <all|*> <[level]|*|max> "
												+ ChatColor.GRAY
												+ "Enchants the item in hand with all enchantments if \"*\" or \"max\" are specified. "
												+ "Otherwise, it will enchant the item with all enchantments to [level].");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/enchant|ench|levelup <clear> [enchantment] "
												+ ChatColor.GRAY
												+ "Clears the item in hand of all enchantments if [enchantment] isn't specified. "
												+ "Otherwise, it will clear the item in hand of just [enchantment].");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("relore")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/relore" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/relore|lore|setlore <lore> "
												+ ChatColor.GRAY
												+ "Relores the item in hand. Supports the \"&\" colour codes.");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("rename")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/rename" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/rename|name|setname <name> "
												+ ChatColor.GRAY
												+ "Renames the item in hand. Supports the \"&\" colour codes.");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("duplicate")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/duplicate" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/duplicate "
												+ ChatColor.GRAY
												+ "Duplicates the item in hand.");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("invclear")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/invclear" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/invclear|ic|clearinv [player] "
												+ ChatColor.GRAY
												+ "Clears your inventory or [player]'s if you have permission.");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("clearlore")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/clearlore" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/clearlore|removelore "
												+ ChatColor.GRAY
												+ "Clears all lore from the item in hand. Name and enchantments remain.");
										sender.sendMessage(" ");
									} else if (args[1]
											.equalsIgnoreCase("clearname")) {
										sender.sendMessage(" ");
										sender.sendMessage(title
												+ ChatColor.GRAY
												+ "Displaying command help for \""
												+ ChatColor.DARK_AQUA
												+ "/clearname" + ChatColor.GRAY
												+ "\"");
										sender.sendMessage(" ");
										sender.sendMessage(ChatColor.DARK_GRAY
												+ " - "
												+ ChatColor.DARK_AQUA
												+ "/clearname|removename|rn "
												+ ChatColor.GRAY
												+ "Clears the name from the item in hand and returns it to the item default name. "
												+ "Lore and enchantments remain.");
										sender.sendMessage(" ");
									} else {
										// An unknown option is echoed back to the sender. Any
										// arguments after args[1] are ignored in every branch.
										sender.sendMessage(title
												+ ChatColor.DARK_AQUA
												+ args[1]
												+ ChatColor.GRAY
												+ " is not a valid option. Use "
												+ ChatColor.DARK_AQUA
												+ "/enchants help"
												+ ChatColor.GRAY
												+ " for the available options.");
									}
								} catch (ArrayIndexOutOfBoundsException ex) {
									// Reached only when a non-player sends help without naming an
									// option.
									sender.sendMessage(" ");
									sender.sendMessage(title
											+ ChatColor.GRAY
											+ "Available help options:");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Enchant: "
											+ ChatColor.GRAY
											+ "Displays help about /enchant.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Relore: "
											+ ChatColor.GRAY
											+ "Displays help about /relore.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Rename: "
											+ ChatColor.GRAY
											+ "Displays help about /rename.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Duplicate: "
											+ ChatColor.GRAY
											+ "Displays help about /duplicate.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Invclear: "
											+ ChatColor.GRAY
											+ "Displays help about /invclear.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Clearlore: "
											+ ChatColor.GRAY
											+ "Displays help about /clearlore.");
									sender.sendMessage(ChatColor.DARK_GRAY
											+ " - "
											+ ChatColor.DARK_AQUA
											+ "Clearname: "
											+ ChatColor.GRAY
											+ "Displays help about /clearname.");
									sender.sendMessage(title
											+ ChatColor.GRAY
											+ "Use "
											+ ChatColor.DARK_AQUA
											+ "/enchants help [option]"
											+ ChatColor.GRAY
											+ " to access them.");
									sender.sendMessage(" ");
								}
							}
						} else {
							sender.sendMessage(noPerms);
						}
					} else if (args[0].equalsIgnoreCase("version")) {
						if (sender.hasPermission("enchants.base.version")) {
							// The version is shown only to senders with enchants.base.version.
							sender.sendMessage(title + ChatColor.GRAY
									+ "version " + ChatColor.DARK_AQUA + "["
									+ ChatColor.GRAY + pdf.getVersion()
									+ ChatColor.DARK_AQUA + "]");
						} else {
							sender.sendMessage(noPerms);
						}
					} else if (args[0].equalsIgnoreCase("disable")) {
						if (sender.hasPermission("enchants.base.disable")) {
							// Players confirm in an inventory; other senders type /enchants accept.
							if (sender instanceof Player) {
								DisableConfirmation((Player) sender);
								return true;
							}
							// Non-player senders get a timed confirmation. Their name is added to
							// toDisable, and a synchronous task scheduled 100 ticks later removes
							// it again, which is five seconds at the normal 20 ticks per second.
							sender.sendMessage(title
									+ ChatColor.GRAY
									+ "You have "
									+ ChatColor.DARK_AQUA
									+ "5"
									+ ChatColor.GRAY
									+ " seconds to type /enchants accept.");
							// Entries are keyed by name, so accept succeeds for any sender whose
							// getName matches an entry still in the list.
							toDisable.add(sender.getName());
							Bukkit.getServer()
									.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
												// sender is final so this anonymous task can capture
												// it. The task removes one copy of the name and
												// tells the sender that the window has closed.
												public void run() {
													toDisable.remove(sender
															.getName());
													sender.sendMessage(title
															+ ChatColor.GRAY
															+ "Time expired. Type /enchants disable to retry.");
												}
											}, 100L);
						} else {
							sender.sendMessage(noPerms);
						}
					} else if (args[0].equalsIgnoreCase("accept")) {
						if (sender.hasPermission("enchants.base.disable")) {
							// Succeeds only while the name is still in toDisable. Only the
							// non-player disable path adds names, and the player path returns
							// before that add, so a player typing accept gets the too-slow
							// message.
							if (toDisable.contains(sender.getName())) {
								// These messages are sent before disablePlugin, which runs
								// onDisable and prints the closing banner after them.
								sender.sendMessage(title
										+ ChatColor.GRAY
										+ "Disabling "
										+ ChatColor.DARK_AQUA
										+ "Enchants "
										+ pdf.getVersion()
										+ ChatColor.GRAY
										+ ".");
								sender.sendMessage(title + ChatColor.GRAY
										+ "You must reload to re enable.");
								Bukkit.getServer().getPluginManager()
										.disablePlugin(this);
								plugin = null;
							} else {
								sender.sendMessage(title
										+ ChatColor.GRAY
										+ "You weren't quick enough or you haven't initiated the disable sequence.");
							}
						} else {
							sender.sendMessage(noPerms);
						}
					} else {
						// args[0] is echoed back for any unrecognised first argument.
						sender.sendMessage(title + ChatColor.GRAY + "\""
								+ ChatColor.DARK_AQUA + args[0]
								+ ChatColor.GRAY + "\" is not a valid option."
								+ " Use " + ChatColor.DARK_AQUA + "/enchants"
								+ ChatColor.GRAY
								+ " for the available options.");
					}
				} catch (ArrayIndexOutOfBoundsException ex) {
					// Reached when /enchants has no arguments. The list shows only the options the
					// sender has permission for, and Accept appears only for non-players, matching
					// the disable flow above.
					sender.sendMessage(title + ChatColor.RED
							+ "Available options: ");
					if (sender.hasPermission("enchants.base.version")) {
						sender.sendMessage(ChatColor.DARK_GRAY + " - "
								+ ChatColor.DARK_AQUA + "Version: "
								+ ChatColor.GRAY + "Displays plugin version.");
					}
					if (sender.hasPermission("enchants.base.disable")) {
						sender.sendMessage(ChatColor.DARK_GRAY + " - "
								+ ChatColor.DARK_AQUA + "Disable: "
								+ ChatColor.GRAY + "Disables Enchants.");
						if (!(sender instanceof Player)) {
							sender.sendMessage(ChatColor.DARK_GRAY + " - "
									+ ChatColor.DARK_AQUA + "Accept: "
									+ ChatColor.GRAY
									+ "Confirms the disable request.");
						}
					}
					if (sender.hasPermission("enchants.base.help")) {
						sender.sendMessage(ChatColor.DARK_GRAY + " - "
								+ ChatColor.DARK_AQUA + "Help: "
								+ ChatColor.GRAY
								+ "Displays command help. GUI for players.");
					}
				}
			} else {
				sender.sendMessage(noPerms);
			}
		}
		return true;
	}

	/**
	 * Receives every inventory click on the server. It acts only when the open inventory's title,
	 * with colour codes stripped, equals "Enchants command help" ignoring case, which is the title
	 * Help sets. Any inventory with that title is treated as the help screen.
	 */
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		if (ChatColor.stripColor(e.getInventory().getName()).equalsIgnoreCase(
				"Enchants command help")) {
			// getWhoClicked returns a HumanEntity, which is cast to Player here.
			Player player = (Player) e.getWhoClicked();
			// The event is cancelled before any other check, so no click in this view moves an
			// item while the help screen is open.
			e.setCancelled(true);
			// Empty slots arrive as null or as AIR, and both are ignored.
			if (e.getCurrentItem() != null
					&& e.getCurrentItem().getType() != Material.AIR) {
				// Every button built by Help has item meta, so plain stacks without meta do
				// nothing.
				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}
				// Dispatch is by material alone, so any clicked stack of one of these materials
				// that carries meta gives the same result as the matching button.
				switch (e.getCurrentItem().getType()) {
				case CLAY_BALL:
					// Each help case closes the screen first and then prints the chosen command's
					// text to chat.
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/enchant" + ChatColor.GRAY
							+ "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA
							+ "/enchant|ench|levelup <enchantmentName|MCEnchanmentName> <level> "
							+ ChatColor.GRAY
							+ "Enchants the item in hand with the enchantment and level specified. "
							+ "For MCEnchantmentName, you can use minecraft:sharpness etc.");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA
							+ "/enchant|ench|levelup <all|*> <[level]|*|max> "
							+ ChatColor.GRAY
							+ "Enchants the item in hand with all enchantments if \"*\" or \"max\" are specified. "
							+ "Otherwise, it will enchant the item with all enchantments to [level].");
					player.sendMessage(ChatColor.DARK_GRAY
							+ " - "
							+ ChatColor.DARK_AQUA
							+ "/enchant|ench|levelup <clear> [enchantment] "
							+ ChatColor.GRAY
							+ "Clears the item in hand of all enchantments if [enchantment] isn't specified. "
							+ "Otherwise, it will clear the item in hand of just [enchantment].");
					player.sendMessage(" ");
					e.setCancelled(true);
					break;
				case SNOW_BALL:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/relore" + ChatColor.GRAY
							+ "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA
							+ "/relore|lore|setlore <lore> " + ChatColor.GRAY
							+ "Relores the item in hand. Supports the \"&\" colour codes.");
					player.sendMessage(" ");
					break;
				case CLAY_BRICK:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/rename" + ChatColor.GRAY
							+ "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA
							+ "/rename|name|setname <name> " + ChatColor.GRAY
							+ "Renames the item in hand. Supports the \"&\" colour codes.");
					player.sendMessage(" ");
					break;
				case HOPPER:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/invclear"
							+ ChatColor.GRAY + "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA
							+ "/invclear|ic|clearinv [player] "
							+ ChatColor.GRAY
							+ "Clears your inventory or [player]'s if you have permission.");
					player.sendMessage(" ");
					break;
				case STICK:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/duplicate"
							+ ChatColor.GRAY + "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA + "/duplicate "
							+ ChatColor.GRAY + "Duplicates the item in hand.");
					player.sendMessage(" ");
					break;
				case ANVIL:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/clearlore"
							+ ChatColor.GRAY + "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY + " - "
							+ ChatColor.DARK_AQUA + "/clearlore|removelore "
							+ ChatColor.GRAY
							+ "Clears all lore from the item in hand. Name and enchantments remain.");
					player.sendMessage(" ");
					break;
				case FLINT:
					player.closeInventory();
					player.sendMessage(" ");
					player.sendMessage(title + ChatColor.GRAY
							+ "Displaying command help for \""
							+ ChatColor.DARK_AQUA + "/clearname"
							+ ChatColor.GRAY + "\"");
					player.sendMessage(" ");
					player.sendMessage(ChatColor.DARK_GRAY
							+ " - "
							+ ChatColor.DARK_AQUA
							+ "/clearname|removename|rn "
							+ ChatColor.GRAY
							+ "Clears the name from the item in hand and returns it to the item default name. "
							+ "Lore and enchantments remain.");
					player.sendMessage(" ");
					break;
				// The comparator is the exit button in slot 0, and clicking it only closes the
				// window.
				case REDSTONE_COMPARATOR:
					player.closeInventory();
					break;
				default:
					// Other materials with meta stay cancelled and produce no output.
					e.setCancelled(true);
					break;
				}
			}
		}
	}

	/**
	 * Handles clicks in any inventory titled "Disable confirmation". A REDSTONE_BLOCK disables the
	 * plugin for a player with the disable permission, and a REDSTONE_COMPARATOR only closes the
	 * inventory.
	 */
	@EventHandler
	public void onNewInvClick(InventoryClickEvent e) {
		// Uses the same filter as onInvClick, here matched against the DisableConfirmation title.
		// Both listeners see every click, and each ignores the other's screen because the titles
		// differ.
		if (ChatColor.stripColor(e.getInventory().getName()).equalsIgnoreCase(
				"Disable confirmation")) {
			Player player = (Player) e.getWhoClicked();
			// Cancelling first stops the redstone block and comparator from being taken out of the
			// screen.
			e.setCancelled(true);
			if (e.getCurrentItem() != null
					&& e.getCurrentItem().getType() != Material.AIR) {
				// Both buttons carry meta, so only stacks without it are skipped here.
				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}
				switch (e.getCurrentItem().getType()) {
				// The player path has no timeout, unlike the typed accept flow. The screen waits
				// until the player clicks a button or closes it.
				case REDSTONE_BLOCK:
					player.closeInventory();
					// Any container can carry this title and block, so the permission is checked here.
					if (!player.hasPermission("enchants.base.disable")) {
						player.sendMessage(noPerms);
						break;
					}
					player.sendMessage(title + ChatColor.GRAY
							+ "Disabling Enchants " + pdf.getVersion());
					player.sendMessage(title + ChatColor.GRAY
							+ "You must reload to re enable.");
					// No toDisable entry is used on this path. disablePlugin runs onDisable, which
					// prints the banner and clears the static handle.
					Bukkit.getServer().getPluginManager().disablePlugin(this);
					break;
				case REDSTONE_COMPARATOR:
					// Closing is the only effect of the comparator, so a player can back out
					// without any state changing.
					player.closeInventory();
					break;
				default:
					// Clicks on any other item with meta remain cancelled and do nothing.
					e.setCancelled(true);
					break;
				}
			}
		}
	}
}
