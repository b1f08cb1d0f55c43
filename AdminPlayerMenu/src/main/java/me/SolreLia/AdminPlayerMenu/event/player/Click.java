/*
 * Handles clicks in the plugin's menus and runs the control panel commands they select. Per-player
 * state sits in static maps: invs and type tell which menu a viewer has open, page and controlPage
 * track paging, players lists the names shown, control holds the chosen target and command the
 * chosen panel entry. A click on a name in the online or search list sets control and opens
 * control panel page 1. A click on a panel entry finds its key by slot, and checkPH either runs
 * its commands or opens the confirm menu, whose accept button runs them. invs, type and players
 * are read here but not written.
 */
package me.SolreLia.AdminPlayerMenu.event.player;

import java.util.HashMap;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.items.Placeholders;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class Click implements Listener{
		
	Main plugin;
	ConfigurationSection config, controlPanel;
    Object[] menuList;
	Messages text;
	Placeholders phd;
	YamlConfiguration cpanel;
	
	
	/**
	 * Names shown on the viewer's current online or search page, indexed by slot, so the list
	 * position must match the inventory slot.
	 */
	public static HashMap<Player, List<String>> players = new HashMap<Player, List<String>>(); 
	/**
	 * Shared by the online and search lists; next and last add or subtract one without bounds
	 * checks here.
	 */
	public static HashMap<Player, Integer> page = new HashMap<Player, Integer>(); 
	public static HashMap<Player, Integer> controlPage = new HashMap<Player, Integer>(); 
	/**
	 * Name of the player being managed; used for %player% and looked up with getPlayerExact, so it
	 * may name an offline player.
	 */
	public static HashMap<Player, String> control = new HashMap<Player, String>(); 
	public static HashMap<Player, String> command = new HashMap<Player, String>();
	
	public static HashMap<Player, Inventory> invs = new HashMap<Player, Inventory>();
	
	/**
	 * Expected values are Online, Control, Search and Confirm; any other value makes a click do
	 * nothing beyond the cancel.
	 */
	public static HashMap<Player, String> type = new HashMap<Player, String>();

	public Click(Main pl) {
		plugin = pl;
		config = plugin.getConfig();
		text = plugin.text;
		phd = plugin.phd;
		cpanel = plugin.controlpanel;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		if (!validClick(e)) return;
		
		e.setCancelled(true); //Stop the player from taking the item
		// This is re-read on every click so a reloaded controlpanel.yml takes effect at once. A
		// controlpanel.yml that could not be read gives a panel without entries.
		controlPanel = cpanel.getConfigurationSection("ControlPanel");
		if (controlPanel == null)
			controlPanel = new YamlConfiguration();
        menuList = controlPanel.getKeys(false).toArray();
        Player player = (Player)e.getWhoClicked();
        if (type.get(player).equals("Online"))
        	online(e);
        else if (type.get(player).equals("Control"))
        	playerMenu(e);
        else if (type.get(player).equals("Search"))
        	search(e);
        else if (type.get(player).equals("Confirm"))
        	confirm(e);
	}
	
	
	private void online(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		// equals compares whole stacks, meta included, so only exact copies of the page items
		// built in Main count as navigation.
		if (e.getCurrentItem().equals(plugin.nextItem)) {
			page.put(player, page.get(player)+1);
			plugin.onlineMenu.createMenu(player);
		} else if (e.getCurrentItem().equals(plugin.lastItem)) {
			page.put(player, page.get(player)-1);
			plugin.onlineMenu.createMenu(player);
		} else if (!e.getCurrentItem().equals(plugin.currentItem)) {
			control.put(player, players.get(player).get(e.getSlot()));
			controlPage.put(player, 1);
			plugin.cpanelMenu.createMenu(player);
		}
	}
	
	private void playerMenu(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		if (e.getCurrentItem().equals(plugin.nextItem)) {
			controlPage.put(player, controlPage.get(player)+1);
			plugin.cpanelMenu.createMenu(player);
		} else if (e.getCurrentItem().equals(plugin.lastItem)) {
			controlPage.put(player, controlPage.get(player)-1);
			plugin.cpanelMenu.createMenu(player);
		} else if (!e.getCurrentItem().equals(plugin.currentItem)) {
			// Panel Slot values are 1-based and keep counting across 54-slot pages. Example: Slot
			// 60 on page 2 gives 60 - 54 = 6, matching a click on slot index 5. The loop does not
			// stop at a match, so the last matching key is kept.
			int invSlot = e.getSlot() + 1;
            for (Object menus : menuList) { //Checks for slots and outputs original config commands
                ConfigurationSection sec = controlPanel.getConfigurationSection((String) menus);
                int currentSlot = sec.getInt("Slot") - ((controlPage.get(player)-1) * 54);
                if (invSlot == currentSlot) 
                command.put(player, menus.toString());
            }
            checkPH(player, false);
		}
	}
	
	private void search(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		if (e.getCurrentItem().equals(plugin.nextItem)) {
			page.put(player, page.get(player)+1);
			plugin.searchMenu.createMenu(player);
		} else if (e.getCurrentItem().equals(plugin.lastItem)) {
			page.put(player, page.get(player)-1);
			plugin.searchMenu.createMenu(player);
		} else if (!e.getCurrentItem().equals(plugin.currentItem)) {
			control.put(player, players.get(player).get(e.getSlot()));
			controlPage.put(player, 1);
			plugin.cpanelMenu.createMenu(player);
		}
	}
	
	private void confirm(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		// Only the display name is compared with the colour-translated Confirm.Accept.Name; every
		// other item returns to the control panel without running anything.
		String itemName = e.getCurrentItem().getItemMeta().getDisplayName();
        if (itemName.equals(text.color(config.getString("Confirm.Accept.Name")))) {
        	checkPH(player, true);
        } else
        	plugin.cpanelMenu.createMenu(player);
	}
	
	/**
	 * Runs the stored entry unless it has Confirm set and this is not the accept click; then the
	 * confirm menu opens instead, and command keeps the key for the accept step. After running,
	 * Close takes priority over Back, and with neither set the panel is redrawn.
	 */
	private void checkPH(Player player, boolean justConfirmed) {
        String commandTitle = command.get(player);
        boolean close = false;
        boolean back = false;
        boolean confirm = false;
        ConfigurationSection sec = controlPanel.getConfigurationSection(commandTitle);
        List<String> cmdList = sec.getStringList("Command");
        String cmdString = sec.getString("Command");
        close = sec.getBoolean("Close");
        back = sec.getBoolean("Back");
        confirm = sec.getBoolean("Confirm");
        if (justConfirmed || !confirm) {
	        execute(cmdList, cmdString, player);
	        if (close)
	        	player.closeInventory();
	        else if (back)
	        	back(player);
	        else
	        	plugin.cpanelMenu.createMenu(player);
        } else //Confirm first?
        	plugin.confirmMenu.createMenu(player);
    }
	
	private void execute(List<String> cmdList, String cmdString, Player player) {
		// Command may be a list or a single string. For a plain string, getStringList gives an
		// empty list, so the string branch runs. An empty or missing Command runs nothing.
		if (!cmdList.toString().equals("[]")) {
			for(String currentCmd : cmdList) {
				if (plugin.PlaceholderAPI)
					currentCmd = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), currentCmd);
				// Example: with target Steve, "[console] kick %player%" becomes "kick Steve",
				// dispatched as the console. replace drops every occurrence of the tag, not only
				// the leading one. Lines without a tag run as the clicking player.
				currentCmd = currentCmd.replaceAll("%player%", control.get(player))
						.replaceAll("%executor%", player.getDisplayName());
				if (currentCmd.startsWith("[console]"))
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), (currentCmd.replace("[console]", "")).trim());
				else if (currentCmd.startsWith("[player]"))
					Bukkit.dispatchCommand(player, (currentCmd.replace("[player]", "")).trim());
				else
					Bukkit.dispatchCommand(player, currentCmd.trim());
			}
		} else if (cmdString != null && !cmdString.equals("")) {
			if (plugin.PlaceholderAPI)
				cmdString = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), cmdString);
			cmdString = cmdString.replaceAll("%player%", control.get(player))
					.replaceAll("%executor%", player.getDisplayName());
			if (cmdString.startsWith("[console]"))
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), (cmdString.replace("[console]", "")).trim());
			else if (cmdString.startsWith("[player]"))
				Bukkit.dispatchCommand(player, (cmdString.replace("[player]", "")).trim());
			else
				Bukkit.dispatchCommand(player, cmdString.trim());
		}
	}
	
	/**
	 * If the target is online, the online list reopens at page 1 when it was past the first page;
	 * otherwise the search list reopens on its stored page.
	 */
	private void back(Player player) {
		if (Bukkit.getPlayerExact(control.get(player)) != null) {
			if (page.get(player) > 1)
				page.put(player, 1);
			plugin.onlineMenu.createMenu(player);
		} else
			plugin.searchMenu.createMenu(player);
	}
	
	/**
	 * Accepts only clicks by players that are not already cancelled and that fall inside the menu
	 * inventory recorded in invs for that viewer.
	 */
	private boolean validClick(InventoryClickEvent e) {
        if ((e.getWhoClicked() instanceof Player) && (!e.isCancelled())) {
        	if (!e.getInventory().equals(invs.get(e.getWhoClicked())))
				return false;
       	 	// Empty slots and items without a display name throw here. The click is cancelled, so
       	 	// nothing can be put into the menu, and ignored.
       	 	try { e.getCurrentItem().getItemMeta().getDisplayName(); }
        	catch (NullPointerException ex) { e.setCancelled(true); return false; }
          // Clicks in the viewer's own inventory while a menu is open are cancelled and ignored,
          // so items cannot be moved in or out.
          if (!e.getClickedInventory().equals(invs.get(e.getWhoClicked()))) {
        	  e.setCancelled(true);
        	  return false;
          	}
           return true;
        }
		return false;
    }

}
