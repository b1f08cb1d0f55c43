/*
 * Builds an inventory menu that lists online players as skull items, 45 per page, with paging
 * items along the bottom row. createMenu first loads the title and item name from config on first
 * use. It then sizes the inventory from the player count and fills the viewer's page from
 * Click.page. Last, it records the page's names, the inventory and the type "Online" in Click's
 * maps, then shows the menu.
 */
package me.SolreLia.AdminPlayerMenu.inventories;

import java.util.ArrayList;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Online {
	
	Main plugin;
	/**
	 * This stays null until loadMenu runs, and createMenu checks it to load the config lazily.
	 */
	String invName;
	String menuItem;
	
	public Online(Main pl) {
		plugin = pl;
	}
	
	public void loadMenu() {
		ConfigurationSection config = plugin.getConfig();
		invName = plugin.text.color(config.getString("Menu.Titles.Main"));
		menuItem = config.getString("Menu.Name");
	}
	
	public void createMenu(Player player) {
		if (invName == null) {
			loadMenu();
		}
		List<Player> onlinePlayers = (List) Bukkit.getServer().getOnlinePlayers();
		List<OfflinePlayer> players = new ArrayList<>();
		for (OfflinePlayer offlinePlayer : onlinePlayers)
			players.add(offlinePlayer);
		int size = 9;
		// Adds rows of 9 until the size exceeds the player count, capped at 54: 20 players give 9,
		// 18, then 27, and 50 players reach 54.
		for (int i = 0; i <= 6; i++) {
			if (players.size() >= size) {
				if (size >= 45) {
					size = 54;
				} else {
					size += 9;
				}
			} else {
				i = 6;
			}
		}
		Inventory inv = Bukkit.getServer().createInventory(null, size, invName);
		boolean stop = false;
		int page = Click.page.get(player);
		List<String> playersOnPage = new ArrayList<>();
		// Page p covers list indexes (p-1)*45 to (p-1)*45+44, which fill slots 0 to 44. Reaching
		// any index past that sets stop, marking a further page.
		for (int i = (page - 1) * 45; i < players.size(); i++) {
			if (i > (page - 1) * 45 + 44) {
				stop = true;
				break;
			}
			String pName = players.get(i).getName();
			ItemStack item = plugin.phd.createItem(Material.SKULL_ITEM,
					menuItem.replaceAll("%player%", pName), pName);
			plugin.phd.skullItem(item, pName);
			inv.setItem(i - (page - 1) * 45, item);
			playersOnPage.add(pName);
		}
		addPageItems(plugin, inv, page, stop);
		Click.players.put(player, playersOnPage);
		Click.invs.put(player, inv);
		Click.type.put(player, "Online");
		plugin.phd.show(player, inv);
	}
	
	/**
	 * The page items of a paged menu, along its bottom row: next when more follow, last past
	 * page 1, and the current page between them.
	 */
	public static void addPageItems(Main plugin, Inventory inv, int page, boolean stop) {
		// The slots size-1, size-9 and size-5 are the bottom row's right, left and middle; a
		// 54-slot menu uses 53, 45 and 49.
		int size = inv.getSize();
		if (stop) {
			inv.setItem(size - 1, plugin.nextItem);
		}
		if (page != 1) {
			inv.setItem(size - 9, plugin.lastItem);
		}
		if (stop || page != 1) { // Show the current page number
			ItemStack item = plugin.currentItem;
			item.setAmount(page);
			inv.setItem(size - 5, item);
		}
	}
}
