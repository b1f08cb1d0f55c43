package me.SolreLia.AdminPlayerMenu.inventories;

import java.util.ArrayList;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * The menu of every player the server knows, online or not, 45 a page. Online players are marked
 * as Search.Menu.Player.Online says.
 */
public class Search {
	
	Main plugin;
	String invName;
	String menuItem;
	String[] playerItem;
	
	public Search(Main pl) {
		plugin = pl;
	}
	
	public void loadMenu() {
		ConfigurationSection config = plugin.getConfig();
		invName = plugin.text.color(config.getString("Menu.Titles.Search"));
		menuItem = config.getString("Menu.Name");
		playerItem = config.getString("Search.Menu.Player.Item").split(":");
	}
	
	public void createMenu(Player player) {
		if (invName == null) {
			loadMenu();
		}
		OfflinePlayer[] players = Bukkit.getOfflinePlayers();
		// Pages start at 1 and the map must hold one for this player.
		int page = Click.page.get(player);
		int first = (page - 1) * 45;
		int shown = Math.min(45, players.length - first);
		boolean next = players.length > first + 45;
		// The bottom row is kept for the page items once there is more than one page.
		int size = (next || page != 1) ? 54 : Math.max(9, (shown + 8) / 9 * 9);
		Inventory inv = Bukkit.getServer().createInventory(null, size, invName);
		List<String> playersOnPage = new ArrayList<>();
		for (int i = 0; i < shown; i++) {
			String pName = players[first + i].getName();
			inv.setItem(i, plugin.phd.isStringOrInt(playerItem, menuItem.replaceAll("%player%", pName), pName, 1, true));
			playersOnPage.add(pName);
		}
		Online.addPageItems(plugin, inv, page, next);
		Click.players.put(player, playersOnPage);
		Click.invs.put(player, inv);
		Click.type.put(player, "Search");
		plugin.phd.show(player, inv);
	}
}
