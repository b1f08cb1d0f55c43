/*
 * Listens for inventory clicks and drives the plugin's menus. It relies on static per-player maps
 * that Commands and the menus also fill: type tells which menu is open, invs holds the inventory,
 * page and controlPage hold the current pages, players holds the names by slot, control holds the
 * target's name and command holds the chosen entry. Each valid click is cancelled and then routed
 * by type. A control-panel entry from controlpanel.yml may first open a confirm menu. After that
 * its commands run as the admin, with placeholders filled from the target, and the admin's view
 * then closes, goes back or reopens the panel.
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

public class Click implements Listener {

	Main plugin;
	/**
	 * This is taken when the listener is constructed. Reload builds a new Click, which picks up
	 * the new config.
	 */
	ConfigurationSection config;
	ConfigurationSection controlPanel;
	
	Object[] menuList;
	
	Messages text;
	Placeholders phd;
	YamlConfiguration cpanel;
	
	/**
	 * This is indexed by raw inventory slot: slot 0 holds the first name shown on the current
	 * page.
	 */
	public static HashMap<Player, List<String>> players = new HashMap<>();
	public static HashMap<Player, Integer> page = new HashMap<>();
	public static HashMap<Player, Integer> controlPage = new HashMap<>();
	public static HashMap<Player, String> control = new HashMap<>(); //player whose being admin'd
	public static HashMap<Player, String> command = new HashMap<>(); //control panel entry the admin clicked
	public static HashMap<Player, Inventory> invs = new HashMap<>();
	/**
	 * The values handled here are "Online", "Control", "Search" and "Confirm". Any other value
	 * leaves the click cancelled and does nothing else.
	 */
	public static HashMap<Player, String> type = new HashMap<>();

	
	public Click(Main pl) {
		plugin = pl;
		config = plugin.getConfig();
		text = plugin.text;
		phd = plugin.phd;
		cpanel = plugin.controlpanel;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		
		if(!validClick(e)) return;
		
		// The click is cancelled before routing, so no menu item can be taken, whatever the
		// handler does.
		e.setCancelled(true);
		// The section is re-read on every click, so contents loaded by a reload are used straight
		// away.
		controlPanel = cpanel.getConfigurationSection("ControlPanel");
		menuList = controlPanel.getKeys(false).toArray();
		
		Player player = (Player)e.getWhoClicked();
		
		if (type.get(player).equals("Online")) // Online Menu
			online(e);
		else if (type.get(player).equals("Control")) // Control Panel
			playerMenu(e);
		else if (type.get(player).equals("Search")) // Search Menu
			search(e);
		else if (type.get(player).equals("Confirm")) // Confirm Menu
			confirm(e);
	}
	
	private void online(InventoryClickEvent e) {
		
		Player player = (Player) e.getWhoClicked();
		int slot = e.getSlot();

		if (e.getCurrentItem().equals(plugin.nextItem)) {
			page.put(player, page.get(player) + 1);
			plugin.onlineMenu.createMenu(player);
		}

		else if (e.getCurrentItem().equals(plugin.lastItem)) {
			page.put(player, page.get(player) - 1);
			plugin.onlineMenu.createMenu(player);
		}
		
		else if (e.getCurrentItem().equals(plugin.currentItem)) {

		}
		
		else {
			// The raw slot indexes the names list. For example, clicking slot 2 targets the third
			// name shown.
			control.put(player, players.get(player).get(slot));
			controlPage.put(player, 1);
			plugin.cpanelMenu.createMenu(player);
		}
	}
	
	private void playerMenu(InventoryClickEvent e) {
		
		Player player = (Player) e.getWhoClicked();
		
		if (e.getCurrentItem().equals(plugin.nextItem)) {
			controlPage.put(player, controlPage.get(player) + 1);
			plugin.cpanelMenu.createMenu(player);
			return;
		}
		
		if (e.getCurrentItem().equals(plugin.lastItem)) {
			controlPage.put(player, controlPage.get(player) - 1);
			plugin.cpanelMenu.createMenu(player);
			return;
		}
		
		if (e.getCurrentItem().equals(plugin.currentItem))
			return;
		
		// Config slots count from 1, while raw slots count from 0, so 1 is added before comparing.
		int invSlot = e.getSlot()+1;

		for (Object menus : menuList) {
        	ConfigurationSection sec = controlPanel.getConfigurationSection(menus.toString());
        	// For example, an entry with Slot 60 on page 2 gives 60 - 54 = 6, which matches a
        	// click on raw slot 5.
        	int currentSlot = sec.getInt("Slot") - ((controlPage.get(player)-1)*54); //adjusts for proper item slots if multiple pages
        	if (invSlot == currentSlot) {
        		// If several entries land on the same slot, the last key in iteration order wins.
        		command.put(player, menus.toString());
        	}
        }
		
		// Passing false here lets an entry that is marked Confirm send the admin to the confirm
		// menu first.
		checkPH(player, false);
	}
	
	private void search(InventoryClickEvent e) {
		
		Player player = (Player) e.getWhoClicked();

		if (e.getCurrentItem().equals(plugin.nextItem)) {
			page.put(player, page.get(player) + 1);
			plugin.searchMenu.createMenu(player);
		}

		else if (e.getCurrentItem().equals(plugin.lastItem)) {
			page.put(player, page.get(player) - 1);
			plugin.searchMenu.createMenu(player);
		}
		
		else if (e.getCurrentItem().equals(plugin.currentItem)) {

		}
		
		else {
			control.put(player, players.get(player).get(e.getSlot()));
			controlPage.put(player, 1);
			plugin.cpanelMenu.createMenu(player);
		}
	}
	
	private void confirm(InventoryClickEvent e) {
		
		Player player = (Player) e.getWhoClicked();
		String itemName = e.getCurrentItem().getItemMeta().getDisplayName();

		// Only the Accept name runs the entry. Any other item reopens the control panel without
		// running anything.
		if (itemName.equals(text.color(config.getString("Confirm.Accept.Name"))))
			checkPH(player, true);
		else
			plugin.cpanelMenu.createMenu(player);
	}

    private void checkPH(Player player, boolean justConfirmed) {

        String commandTitle = command.get(player);

        boolean close = false;
        boolean back = false;
        boolean confirm = false;

        ConfigurationSection sec = controlPanel.getConfigurationSection(commandTitle);

    	// Command may be either a list or a single string. Both forms are read here, and execute
    	// decides which one applies.
    	List<String> cmdList = sec.getStringList("Command");
        String cmdString = sec.getString("Command");
        
        close = sec.getBoolean("Close");
        back = sec.getBoolean("Back");
        confirm = sec.getBoolean("Confirm");
        
        
        // Once an entry has been confirmed, justConfirmed is true, which stops the confirm menu
        // from opening again.
        if (!justConfirmed && confirm)
        	plugin.confirmMenu.createMenu(player);
        else {
            execute(cmdList, cmdString, player);
            // Close takes precedence over Back, and when neither is set the panel is rebuilt.
            if (close)
                player.closeInventory();
            else if (back)
                back(player);
            else
                plugin.cpanelMenu.createMenu(player);
        }
        
    }

    private void execute(List<String> cmdList, String cmdString, Player player) {
    	
    	// For a plain string value, getStringList returns an empty list, so "[]" marks the
    	// single-command form.
    	if (cmdList.toString().equals("[]")) { //Was not a list, was a string. Do normal execute
        
    		if (cmdString == null || cmdString.equals(""))
    			return;
    		
            // Placeholders are resolved for the target by exact name. If the target is offline,
            // getPlayerExact gives null.
            if (plugin.PlaceholderAPI) 
            	cmdString = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), cmdString);
            cmdString = cmdString.replaceAll("%player%", control.get(player));
            // The command is dispatched as the admin, so the admin's own permissions decide
            // whether it runs.
            Bukkit.dispatchCommand(player, cmdString);
            
    	}
    	else { //It was a list. Loop through each command, then run as normal.
    		for(String currentCmd : cmdList) {
    			
    			if (plugin.PlaceholderAPI) 
                	currentCmd = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), currentCmd);
    			currentCmd = currentCmd.replaceAll("%player%", control.get(player));
                Bukkit.dispatchCommand(player, currentCmd);
        	}
        }
    }

    private void back(Player player) {
        // The exact-name lookup succeeds only if the target is online now, which picks the menu to
        // return to.
        if (Bukkit.getPlayerExact(control.get(player)) != null) // Go back to online menu if they're still online
            plugin.onlineMenu.createMenu(player);
        else // else back to search menu
            plugin.searchMenu.createMenu(player);
    }

    private boolean validClick(InventoryClickEvent e) {
    	//-------------------------------------------
    	//Voids execution if the item clicked isnt valid
    	//Ensure its a valid menu
    	if (!(e.getWhoClicked() instanceof Player)) return false; //not player
    	// A click that another listener has already cancelled is left alone.
    	if (e.isCancelled()) return false; //Cancelled already
    	// Only the inventory recorded for this player counts as one of the plugin's menus.
    	if (!e.getInventory().equals(invs.get(e.getWhoClicked()))) return false; //Inv not AdminPlayerMenu
    	try {
    		// Empty slots and items without meta throw here and count as invalid clicks. They are
    		// cancelled, so nothing can be put into the menu.
    		e.getCurrentItem().getItemMeta().getDisplayName();
    	} catch(NullPointerException ex) { e.setCancelled(true); return false; } //no item valid
    	if (!e.getClickedInventory().equals(invs.get(e.getWhoClicked()))) { //Clicked inv wasnt the AdminPlayerMenu inv
    		e.setCancelled(true); //Cancel event if shiftclicking from the admin menu inventory
    		return false;
    	}
		return true;
    }

}
