/*
 * Drives the plug-in end to end through StandinServer. Each test starts from a fresh server that
 * loads the compiled plug-in and seats Steve as an operator. The test then types command lines and
 * checks the printed text or the changed items and inventories. Every sender prints into the
 * single buffer out. run empties that buffer first, so its result holds only one command's
 * messages. Tests that check ticks or clicks read the buffer directly.
 */
package ally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ally.stubs.StandinServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the plug-in, driven through the stand-in server that loads it from target/classes
 * and its plugin.yml. Steve is an operator, so he holds every permission.
 */
public class EnchantsTest {

	/**
	 * Shared by the server, the console and every joined player, because each of them is built on
	 * the PrintStream that wraps this buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandinServer server;
	private Player steve;

	@Before
	public void start() throws Exception {
		server = new StandinServer(new PrintStream(out, true));
		// load reads plugin.yml from target/classes, so the plug-in must be compiled there first.
		// It also enables the plug-in, which prints the Enabling line that the first test checks.
		server.load(new File("target/classes"));
		steve = server.join("Steve");
		// Player.hasPermission grants nodes whose default is op, and nodes that plugin.yml does
		// not declare, only while op is set.
		steve.setOp(true);
	}

	/** Runs the command line as the sender; returns what was printed meanwhile. */
	private String run(CommandSender sender, String line) {
		// Drops earlier output, such as the join line, so the caller sees only this command's
		// replies.
		out.reset();
		server.command(sender, line);
		return out.toString();
	}

	private String console(String line) {
		return run(server.getConsoleSender(), line);
	}

	/** Puts a new stack in Steve's hand. */
	private ItemStack hold(Material type, int amount) {
		ItemStack item = new ItemStack(type, amount);
		steve.getInventory().setItem(0, item);
		return item;
	}

	@Test
	public void enableReachesEveryCommandAndStopDisables() {
		assertTrue(out.toString().contains("Enabling Enchants v1.0..."));
		assertTrue(console("enchants").contains("Available options"));
		for (String label : new String[] {"enchant", "ench", "levelup", "relore", "lore", "setlore", "rename", "name",
				"setname", "clearlore", "removelore", "clearname", "removename", "rn", "duplicate", "invclear", "ic",
				"clearinv"}) {
			// Each executor answers only its own command's name.
			assertTrue(label, console(label).contains("You must be a player to use this command."));
		}
		// Clearing here leaves only stop's output: disablePlugin calls onDisable, then the server
		// prints Stopped.
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("Disabling Enchants v1.0..."));
	}

	@Test
	public void optionsListAcceptForTheConsoleOnly() {
		String options = console("enchants");
		for (String option : new String[] {"Version:", "Disable:", "Accept:", "Help:"}) {
			assertTrue(option, options.contains(option));
		}
		options = run(steve, "enchants");
		// The same options for a player lack Accept, because a player confirms through the disable
		// inventory instead.
		assertTrue(options.contains("Disable:") && !options.contains("Accept:"));
		assertTrue(console("enchants foo").contains("\"foo\" is not a valid option."));
	}

	@Test
	public void helpOpensTheHelpInventoryForAPlayer() {
		run(steve, "enchants ?");
		Inventory help = steve.getOpenInventory();
		assertEquals("Enchants command help", ChatColor.stripColor(help.getName()));
		assertEquals(Material.REDSTONE_COMPARATOR, help.getItem(0).getType());
		List<String> buttons = new ArrayList<String>();
		// Slots 10 to 16 hold seven buttons, in the order listed below.
		for (int slot = 10; slot <= 16; slot++) {
			buttons.add(ChatColor.stripColor(help.getItem(slot).getItemMeta().getDisplayName()));
		}
		assertEquals(Arrays.asList("/enchant", "/relore", "/rename", "/invclear", "/duplicate", "/clearlore",
				"/clearname"), buttons);
	}

	@Test
	public void helpIsTextForTheConsole() {
		assertTrue(console("enchants help relore").contains("/relore|lore|setlore <lore>"));
		assertTrue(console("enchants help").contains("Available help options:"));
		assertTrue(console("enchants help foo").contains("foo is not a valid option."));
	}

	@Test
	public void helpClicksSendHelpAndCloseAndAreCancelled() throws Exception {
		run(steve, "enchants help");
		// click returns the event after every listener has run, so isCancelled shows whether the
		// plug-in cancelled it. Slot 1 leaves the inventory open. Slot 14 is the fifth button,
		// /duplicate: it sends that help text and closes the inventory.
		assertTrue(server.click(steve, 1).isCancelled());
		assertTrue(server.click(steve, 14).isCancelled());
		assertTrue(out.toString().contains("/duplicate Duplicates the item in hand."));
		assertNull(steve.getOpenInventory());
		run(steve, "enchants help");
		// Slot 0 is the comparator, and clicking it also closes the help inventory.
		assertTrue(server.click(steve, 0).isCancelled());
		assertNull(steve.getOpenInventory());
	}

	@Test
	public void versionComesFromPluginYml() {
		assertTrue(console("enchants version").contains("version [1.0]"));
	}

	@Test
	public void typedDisableNeedsAcceptWithin100Ticks() {
		console("enchants disable");
		// The server clock starts at 0, and the expiry message appears once tick(100) has run.
		server.tick(100);
		assertTrue(out.toString().contains("Time expired."));
		assertTrue(console("enchants accept").contains("You weren't quick enough"));
		console("enchants disable");
		// This disable starts at tick 100, and 99 more ticks reach 199, one short of the expiry,
		// so accept still succeeds.
		server.tick(99);
		assertTrue(console("enchants accept").contains("Disabling Enchants v1.0..."));
		// While disabled, StandinServer.command answers every plug-in command itself with "Cannot
		// run /enchants: Enchants is disabled."
		assertTrue(console("enchants version").contains("Enchants is disabled."));
	}

	@Test
	public void disableConfirmationInventory() throws Exception {
		run(steve, "enchants disable");
		assertEquals("Disable confirmation", ChatColor.stripColor(steve.getOpenInventory().getName()));
		// The same title and block in front of a player without the disable permission do nothing.
		Player alex = server.join("Alex");
		// Alex opens the very inventory object Steve has open, so the click reaches the same
		// listener. The refusal therefore comes from the clicker's permission, not from the title
		// or slot.
		alex.openInventory(steve.getOpenInventory());
		out.reset();
		server.click(alex, 3);
		assertTrue(out.toString().contains("You do not have permissions to do this."));
		// Slot 5 closes the inventory without disabling, and slot 3 disables.
		server.click(steve, 5);
		assertNull(steve.getOpenInventory());
		assertTrue(run(steve, "enchants version").contains("version [1.0]"));
		run(steve, "enchants disable");
		assertTrue(server.click(steve, 3).isCancelled());
		assertTrue(run(steve, "enchants version").contains("Enchants is disabled."));
	}

	@Test
	public void enchantByNameAllAndClear() {
		ItemStack sword = hold(Material.DIAMOND_SWORD, 1);
		// sharpness maps through minecraftNames to DAMAGE_ALL. The lines below show two failures.
		// sharp is neither a map key nor a Bukkit name. minecraft:unbreaking loses its prefix and
		// resolves, but x fails to parse, which leaves level 0 and is refused.
		run(steve, "enchant sharpness 7");
		Map<Enchantment, Integer> sharp = Collections.singletonMap(Enchantment.DAMAGE_ALL, 7);
		assertEquals(sharp, sword.getItemMeta().getEnchants());
		assertTrue(run(steve, "enchant sharp 2").contains("sharp is not a valid enchantment."));
		assertTrue(run(steve, "enchant minecraft:unbreaking x").contains("x is not a valid level."));
		assertEquals(sharp, sword.getItemMeta().getEnchants());
		// ench and levelup are aliases of enchant. With all, every enchantment is added: first at
		// level 2, where LURE is one with no Minecraft name in the map, then each at its own
		// getMaxLevel.
		run(steve, "ench * 2");
		assertEquals(2, (int) sword.getItemMeta().getEnchants().get(Enchantment.LURE));
		run(steve, "levelup all max");
		for (Enchantment ench : Enchantment.values()) {
			assertEquals(ench.getMaxLevel(), (int) sword.getItemMeta().getEnchants().get(ench));
		}
		run(steve, "enchant clear DAMAGE_ALL");
		assertEquals(Enchantment.values().length - 1, sword.getItemMeta().getEnchants().size());
		// sharpness resolves to DAMAGE_ALL, which is already gone, and the reply names it by its
		// Bukkit name.
		assertTrue(run(steve, "enchant clear sharpness").contains("This item does not have DAMAGE_ALL."));
		run(steve, "enchant clear");
		assertTrue(sword.getItemMeta().getEnchants().isEmpty());
	}

	@Test
	public void reloreSetsOneTranslatedLine() {
		ItemStack stick = hold(Material.STICK, 1);
		run(steve, "lore &aVery old stick");
		// & before a valid code letter such as a becomes the section sign.
		assertEquals(Arrays.asList(ChatColor.COLOR_CHAR + "aVery old stick"), stick.getItemMeta().getLore());
	}

	@Test
	public void renameSetsTheTranslatedName() {
		ItemStack stick = hold(Material.STICK, 1);
		run(steve, "setname &cBig Stick");
		assertEquals(ChatColor.COLOR_CHAR + "cBig Stick", stick.getItemMeta().getDisplayName());
	}

	@Test
	public void clearLoreRemovesLore() {
		ItemStack stick = hold(Material.STICK, 1);
		run(steve, "relore old");
		run(steve, "removelore");
		assertNull(stick.getItemMeta().getLore());
		assertTrue(run(steve, "clearlore").contains("This item does not have any lore."));
	}

	@Test
	public void clearNameRemovesTheName() {
		ItemStack stick = hold(Material.STICK, 1);
		run(steve, "rename Big");
		run(steve, "rn");
		assertNull(stick.getItemMeta().getDisplayName());
		assertTrue(run(steve, "removename").contains("This item does not have a display name."));
	}

	@Test
	public void duplicateTopsUpOrFillsANewSlot() {
		// Three sticks become six in the same slot. A sword stacks to 1, so its copy goes to slot
		// 1 and slot 0 keeps 1.
		hold(Material.STICK, 3);
		run(steve, "duplicate");
		assertEquals(6, steve.getInventory().getItem(0).getAmount());
		hold(Material.DIAMOND_SWORD, 1);
		run(steve, "duplicate");
		assertEquals(Material.DIAMOND_SWORD, steve.getInventory().getItem(1).getType());
		assertEquals(1, steve.getInventory().getItem(0).getAmount());
	}

	@Test
	public void invclearClearsOwnOrAnotherPlayersInventory() {
		hold(Material.STICK, 1);
		run(steve, "ic");
		assertNull(steve.getInventory().getItem(0));
		Player alex = server.join("Alex");
		alex.getInventory().addItem(new ItemStack(Material.STICK));
		// Bob never joined, so getPlayer cannot find him. His only permission is
		// enchants.clearinv, and the refusal shows that clearing someone else's inventory needs a
		// further node.
		Player bob = new Player("Bob", new PrintStream(out, true), Collections.<String, Map<String, Object>>emptyMap()) {
			@Override
			public boolean hasPermission(String node) {
				return node.equals("enchants.clearinv");
			}
		};
		assertTrue(run(bob, "invclear alex").contains("You do not have permissions to do this."));
		assertEquals(Material.STICK, alex.getInventory().getItem(0).getType());
		// getPlayer lowercases the name, so alex finds Alex, and the reply uses the stored name.
		assertTrue(run(steve, "clearinv alex").contains("Cleared the inventory of Alex."));
		assertNull(alex.getInventory().getItem(0));
		// Nobody never joined, so getPlayer returns null.
		assertTrue(run(steve, "invclear Nobody").contains("Nobody is not online or doesn't exist."));
	}

	@Test
	public void mistakesAreAnsweredAndChangeNothing() {
		// Alex is not an operator.
		Player alex = server.join("Alex");
		for (String command : new String[] {"enchants", "enchant sharpness 1", "relore a", "rename a", "clearlore",
				"clearname", "duplicate", "invclear"}) {
			assertTrue(command, run(alex, command).contains("You do not have permissions to do this."));
		}
		// Steve's hand is still empty here, so each command meets air. Each pair holds the command
		// and its expected reply.
		String[][] air = {{"enchant sharpness 1", "You cannot enchant air."}, {"relore a", "You cannot relore air."},
				{"rename a", "You cannot rename air."}, {"clearlore", "Cannot remove lore from this item."},
				{"clearname", "You cannot clear the name from this item."}, {"duplicate", "Cannot duplicate this item."}};
		for (String[] pair : air) {
			assertTrue(pair[0], run(steve, pair[0]).contains(pair[1]));
		}
		assertNull(steve.getInventory().getItem(0));
		ItemStack stick = hold(Material.STICK, 1);
		assertTrue(run(steve, "relore").contains("Incorrect usage.  Use /relore <name>"));
		assertTrue(run(steve, "rename").contains("Incorrect usage.  Use /rename <name>"));
		assertTrue(run(steve, "enchant").contains("Incorrect usage.  Use /enchant <enchantment> <level>"));
		assertTrue(run(steve, "enchant sharpness").contains("Incorrect usage."));
		// The stick never gained item meta, because the usage checks return before the enchant
		// command reads or writes it.
		assertFalse(stick.hasItemMeta());
	}
}
