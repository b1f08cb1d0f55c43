package me.SolreLia.AdminPlayerMenu.inventories;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Asks before a control panel entry with Confirm runs. Click knows the accept item by its name,
 * Confirm.Accept.Name; any other item goes back to the panel.
 */
public class Confirm {
	
	Main plugin;
	String invName;
	ItemStack accept, deny;
	
	public Confirm(Main pl) {
		plugin = pl;
	}
	
	public void loadMenu() {
		ConfigurationSection config = plugin.getConfig();
		invName = plugin.text.color(config.getString("Menu.Titles.Confirm"));
		accept = plugin.phd.isStringOrInt(config.getString("Confirm.Accept.Item").split(":"),
				config.getString("Confirm.Accept.Name"), null, 1, false);
		deny = plugin.phd.isStringOrInt(config.getString("Confirm.Deny.Item").split(":"),
				config.getString("Confirm.Deny.Name"), null, 1, false);
	}
	
	public void createMenu(Player player) {
		if (invName == null) {
			loadMenu();
		}
		Inventory inv = Bukkit.getServer().createInventory(null, 9, invName);
		inv.setItem(3, accept);
		inv.setItem(5, deny);
		Click.invs.put(player, inv);
		Click.type.put(player, "Confirm");
		plugin.phd.show(player, inv);
	}
}
