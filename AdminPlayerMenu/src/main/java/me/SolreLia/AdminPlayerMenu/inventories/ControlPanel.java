package me.SolreLia.AdminPlayerMenu.inventories;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The control panel for the player in Click.control: each entry of controlpanel.yml at its Slot,
 * on the page in Click.controlPage, without the entries whose Permission the admin lacks.
 */
public class ControlPanel {
	
	Main plugin;
	String invName;
	
	public ControlPanel(Main pl) {
		plugin = pl;
	}
	
	public void loadMenu() {
		invName = plugin.getConfig().getString("Menu.Titles.ControlPanel");
	}
	
	public void createMenu(Player player) {
		if (invName == null) {
			loadMenu();
		}
		String target = Click.control.get(player);
		int page = Click.controlPage.get(player);
		// Slot values are 1-based and count across pages of 54: page 2 holds slots 55 to 108.
		int first = (page - 1) * 54;
		ConfigurationSection panel = plugin.controlpanel.getConfigurationSection("ControlPanel");
		// A controlpanel.yml that could not be read gives a panel without entries.
		if (panel == null)
			panel = new YamlConfiguration();
		int size = 9;
		boolean next = false;
		for (String entry : panel.getKeys(false)) {
			int slot = panel.getConfigurationSection(entry).getInt("Slot") - first;
			if (slot > 54)
				next = true;
			else if (slot > size)
				size = (slot + 8) / 9 * 9;
		}
		if (next || page != 1)
			size = 54;
		Inventory inv = Bukkit.getServer().createInventory(null, size,
				plugin.text.color(invName.replaceAll("%player%", target)));
		for (String entry : panel.getKeys(false)) {
			ConfigurationSection sec = panel.getConfigurationSection(entry);
			int slot = sec.getInt("Slot") - first;
			if (slot < 1 || slot > 54)
				continue;
			ItemStack item = plugin.phd.isStringOrIntPerm(sec.getString("Item").split(":"),
					plugin.text.color(sec.getString("Name").replaceAll("%player%", target)), player,
					sec.getStringList("Lore"), sec.getString("Permission"), target, true);
			if (item != null)
				inv.setItem(slot - 1, item);
		}
		Online.addPageItems(plugin, inv, page, next);
		Click.invs.put(player, inv);
		Click.type.put(player, "Control");
		plugin.phd.show(player, inv);
	}
}
