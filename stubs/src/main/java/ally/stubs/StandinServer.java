package ally.stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not the real thing: it loads one plug-in from its jar (or
 * classes folder) and plugin.yml as a server does, and runs the lines typed at its console (see
 * console). Its methods are also how the tests drive the plug-in.
 */
public class StandinServer implements Server, PluginManager, BukkitScheduler {

	private static final long TICK_NANOS = 50000000L;

	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Task> tasks = new ArrayList<Task>();
	private JavaPlugin plugin;
	private boolean enabled;
	private long now;
	private int taskIds;

	/** A task waiting for its tick. */
	private static class Task {
		final long due;
		final Runnable runnable;

		Task(long due, Runnable runnable) {
			this.due = due;
			this.runnable = runnable;
		}
	}

	/** out: where every message and the server's own lines are printed. */
	public StandinServer(PrintStream out) {
		this.out = out;
		console = new ConsoleCommandSender(out);
		Bukkit.setServer(this);
	}

	/** Loads the plug-in's main class named by its plugin.yml, then enables it. */
	public JavaPlugin load(File jarOrFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()},
				getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			JavaPlugin.loading = new PluginDescriptionFile(new Yaml().<Map<String, Object>>load(in));
		}
		plugin = loader.loadClass(JavaPlugin.loading.getMain()).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		enabled = true;
		plugin.onEnable();
		return plugin;
	}

	/** A player joins: not an operator, with an empty inventory. */
	public Player join(String name) {
		Player player = new Player(name, out, plugin.getDescription().getPermissions());
		players.put(name.toLowerCase(), player);
		out.println("[Server] " + name + " joined the game");
		return player;
	}

	/**
	 * Runs "label args..." typed by the sender, through the plugin.yml command whose name or alias
	 * is the label, in any case.
	 */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" ");
		String label = words[0];
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			List<?> names = aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases);
			if (entry.getKey().equalsIgnoreCase(label) || names.stream().anyMatch(name -> label.equalsIgnoreCase((String) name))) {
				if (!enabled) {
					sender.sendMessage("Cannot run /" + label + ": " + plugin.getDescription().getName()
							+ " is disabled.");
					return;
				}
				PluginCommand cmd = plugin.getCommand(entry.getKey());
				cmd.getExecutor().onCommand(sender, cmd, label, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: /" + label);
	}

	/** The player clicks that slot of the inventory they have open; null when none is open. */
	public InventoryClickEvent click(Player player, int slot) throws ReflectiveOperationException {
		Inventory open = player.getOpenInventory();
		if (open == null) {
			return null;
		}
		InventoryClickEvent event = new InventoryClickEvent(open, player, open.getItem(slot));
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}

	/** Lets that many ticks pass, running each task when its tick comes. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due <= now && tasks.remove(task)) {
					task.runnable.run();
				}
			}
		}
	}

	/** Disables the plug-in. */
	public void stop() {
		disablePlugin(plugin);
		out.println("[Server] Stopped");
	}

	/**
	 * Runs one console line: join NAME, op NAME, give NAME MATERIAL [AMOUNT], as NAME COMMAND
	 * [ARGS...], click NAME SLOT, inv NAME, stop, or else a command run by the console. Returns
	 * false after stop.
	 */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0].toLowerCase()) {
			case "":
				break;
			case "stop":
				stop();
				return false;
			case "join":
				join(words[1]);
				break;
			case "op":
				player(words[1]).setOp(true);
				out.println("[Server] Made " + words[1] + " a server operator");
				break;
			case "give":
				player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
						words.length > 3 ? Integer.parseInt(words[3]) : 1));
				break;
			case "as":
				command(player(words[1]), line.trim().split(" +", 3)[2]);
				break;
			case "click":
				if (click(player(words[1]), Integer.parseInt(words[2])) == null) {
					out.println("[Server] " + words[1] + " has no inventory open");
				}
				break;
			case "inv":
				Player player = player(words[1]);
				print(player.getName(), player.getInventory());
				if (player.getOpenInventory() != null) {
					print("open " + player.getOpenInventory().getName(), player.getOpenInventory());
				}
				break;
			default:
				command(console, line);
			}
		} catch (Exception e) {
			out.println("[Server] Could not run \"" + line + "\": " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player named " + name);
		}
		return player;
	}

	/** Prints the inventory's non-empty slots, colour codes shown with '&'. */
	private void print(String what, Inventory inventory) {
		out.println(("[Server] " + what).replace(ChatColor.COLOR_CHAR, '&'));
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				out.println(("  " + slot + ": " + inventory.getItem(slot)).replace(ChatColor.COLOR_CHAR, '&'));
			}
		}
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin owner) {
		listeners.add(listener);
	}

	@Override
	public void disablePlugin(JavaPlugin target) {
		if (enabled) {
			enabled = false;
			target.onDisable();
			tasks.clear();
			listeners.clear();
		}
	}

	@Override
	public int scheduleSyncDelayedTask(JavaPlugin owner, Runnable task, long delay) {
		tasks.add(new Task(now + delay, task));
		return ++taskIds;
	}

	/** Starts the server with the plug-in jar named first, and runs the lines typed at its console, 20 ticks a second. */
	public static void main(String[] args) throws Exception {
		StandinServer server = new StandinServer(System.out);
		server.load(new File(args.length > 0 ? args[0] : "target/Enchants.jar"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				// End of input all the same.
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (true) {
			String line = lines.poll(TICK_NANOS, TimeUnit.NANOSECONDS);
			if (line != null && !server.console(line)) {
				return;
			}
			for (; System.nanoTime() - next >= 0; next += TICK_NANOS) {
				server.tick(1);
			}
		}
	}
}
