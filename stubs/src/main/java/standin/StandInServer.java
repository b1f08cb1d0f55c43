// The stand-in Bukkit host (stubs/, not a Minecraft server): a console server that loads plug-in
// jars as a server does and plays players, commands and menu clicks typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * Lines it takes: join NAME [PERMISSION ...] ("*" holds all), known NAME, quit NAME,
 * NAME /COMMAND, console /COMMAND, click NAME SLOT, stop. It is also the plug-in manager and the
 * console sender.
 */
public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, StandInPlayer> known = new LinkedHashMap<String, StandInPlayer>();
	private final Set<String> enabled = new HashSet<String>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Command, Plugin> owners = new HashMap<Command, Plugin>();

	/** The newest server is the one Bukkit answers for; its listeners start empty. */
	public StandInServer(PrintStream out) {
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print(record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
				if (record.getThrown() != null)
					record.getThrown().printStackTrace();
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
		HandlerList.unregisterAll();
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "server");
		StandInServer server = new StandInServer(System.out);
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("--with"))
				server.enablePlugin(args[i + 1]);
		File plugins = new File(dir, "plugins");
		File[] jars = plugins.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(jar, plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			server.handle(line);
		server.print("[server] stopped");
	}

	synchronized void print(String line) {
		out.println(line);
		out.flush();
	}

	/** Marks another plug-in, such as PlaceholderAPI, as enabled. */
	public void enablePlugin(String name) {
		enabled.add(name);
		print("[server] " + name + " is enabled");
	}

	/** Loads a plug-in jar, or a folder of its classes, registers its commands and enables it. */
	public Plugin load(File source, File pluginsFolder) {
		try {
			PluginClassLoader loader = new PluginClassLoader(source, pluginsFolder, getClass().getClassLoader());
			String name = loader.getDescription().getName();
			logger.info("[" + name + "] Enabling " + name + " v" + loader.getDescription().getVersion());
			JavaPlugin plugin = loader.createPlugin();
			for (Map.Entry<String, Map<String, Object>> entry : loader.getDescription().getCommands().entrySet()) {
				Command command = new Command(entry.getKey()) {
				};
				owners.put(command, plugin);
				commands.put(entry.getKey().toLowerCase(), command);
				Object aliases = entry.getValue().get("aliases");
				for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? List.of() : List.of(aliases))
					commands.put(alias.toString().toLowerCase(), command);
			}
			// The name joins the enabled set only after onEnable returns, so isPluginEnabled on
			// the plug-in's own name is false during its onEnable, while Bukkit marks a plug-in
			// enabled before calling onEnable.
			plugin.onEnable();
			enabled.add(name);
			return plugin;
		} catch (Exception | LinkageError e) {
			logger.log(Level.SEVERE, "Could not load " + source, e);
			return null;
		}
	}

	/** Plays one console line; see the class comment. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		String rest = line.trim().substring(words[0].length()).trim();
		StandInPlayer player = words.length > 1 ? known.get(words[1].toLowerCase()) : null;
		if (words[0].isEmpty())
			return;
		else if (words[0].equals("join") && words.length > 1) {
			if (player != null && player.online) {
				print("[server] " + words[1] + " is online already");
				return;
			}
			player = new StandInPlayer(this, words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)), true, true);
			known.put(words[1].toLowerCase(), player);
			HandlerList.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("known") && words.length == 2) {
			if (player == null)
				known.put(words[1].toLowerCase(), new StandInPlayer(this, words[1], Set.of(), true, false));
		} else if (words[0].equals("quit") && player != null) {
			player.online = false;
			player.openMenu = null;
		} else if (words[0].equals("click") && words.length == 3 && words[2].matches("\\d+"))
			click(words[1], Integer.parseInt(words[2]));
		else if (rest.startsWith("/") && (words[0].equals("console") || getPlayerExact(words[0]) != null))
			dispatchCommand(words[0].equals("console") ? this : getPlayerExact(words[0]), rest.substring(1));
		else if (rest.startsWith("/"))
			print("[server] " + words[0] + " is not online");
		else
			print("[server] unknown line; try: join NAME [PERMISSION ...], known NAME, quit NAME, NAME /COMMAND, console /COMMAND, click NAME SLOT, stop");
	}

	/** Slots from 0 count the menu first, then the player's own 36 slots below it. */
	private void click(String name, int slot) {
		StandInPlayer player = (StandInPlayer) getPlayerExact(name);
		if (player == null || player.openMenu == null) {
			print("[server] " + name + " has no menu open");
			return;
		}
		Inventory menu = player.openMenu;
		Inventory clicked = slot < menu.getSize() ? menu : player.own;
		int index = slot < menu.getSize() ? slot : slot - menu.getSize();
		if (index >= clicked.getSize()) {
			print("[server] that view has no slot " + slot);
			return;
		}
		ItemStack item = clicked.getItem(index);
		InventoryClickEvent event = new InventoryClickEvent(player, menu, clicked, index);
		HandlerList.callEvent(event);
		// A click that no handler cancelled picks the item up, as in a game.
		if (!event.isCancelled() && item != null && clicked.getItem(index) == item) {
			clicked.setItem(index, null);
			print(name + " took " + item + " out of slot " + slot);
		}
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			// An unknown command is only printed here and the sender gets no reply, while a server
			// tells the sender the command is unknown.
			print("[server] " + sender.getName() + " ran /" + commandLine);
			return false;
		}
		try {
			// No permission from plugin.yml is tested and the return value of onCommand is
			// dropped, so no usage message is sent, while Bukkit checks the command's permission
			// first and prints its usage when onCommand returns false.
			owners.get(command).onCommand(sender, command, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing /" + commandLine, e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	/**
	 * The plug-in argument is ignored: handlers go into one global list tied to no plug-in, while
	 * Bukkit registers them under the plug-in that owns them.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.register(listener);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (StandInPlayer player : known.values())
			if (player.online)
				online.add(player);
		return online;
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		return known.values().toArray(new OfflinePlayer[0]);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		StandInPlayer player = known.get(name.toLowerCase());
		return player != null ? player : new StandInPlayer(this, name, Set.of(), false, false);
	}

	/** As a server does, a name that no online player has exactly picks the shortest online name that begins with it. */
	@Override
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null)
			return found;
		for (Player player : getOnlinePlayers())
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length()))
				found = player;
		return found;
	}

	@Override
	public Player getPlayerExact(String name) {
		StandInPlayer player = known.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(owner, size, title);
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public void sendMessage(String message) {
		print("[console] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public String getName() {
		return "console";
	}
}
