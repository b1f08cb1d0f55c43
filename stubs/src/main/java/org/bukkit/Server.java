// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();

	/** Every player who has played on this server, online or not. */
	OfflinePlayer[] getOfflinePlayers();

	OfflinePlayer getOfflinePlayer(String name);

	/** The online player of that name, in any case; failing that, one whose name begins with it; or null. */
	Player getPlayer(String name);

	/** The online player of that name, in any case, or null. */
	Player getPlayerExact(String name);

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	Logger getLogger();
}
