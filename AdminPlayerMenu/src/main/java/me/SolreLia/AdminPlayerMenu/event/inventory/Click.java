package me.SolreLia.AdminPlayerMenu.event.inventory;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenu;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenuOffline;
import me.SolreLia.AdminPlayerMenu.event.menu.PlayerMenu;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the plugin's three menus, told apart by title. The online menu matches
 * Menu.Title exactly, the control panel contains "Editting:", and offline pages contain "Offline".
 */
public class Click implements Listener {

	public Main plugin;
	
	public Click(Main pl) {
		plugin = pl;
	}
	
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) // All inventory clicks are being listened to, only the plugin's menus are handled
    {
        final Inventory inv = e.getInventory();
        if (!(e.getWhoClicked() instanceof Player)) { //Checks if the opener is a player
            return;
        }
       
        //Main section here
       
        final String adminMenu = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.Title")); //Get the adminMenu title from the config
        // These markers must match the titles built in PlayerMenu and MainMenuOffline, or clicks
        // in those menus are ignored.
        final String adminMenuOffline = "Offline";
        final String playerMenu = "Editting:";
       
        // The plugin creates its menus with a null holder, so block and entity inventories return
        // here.
        if (inv.getHolder() != null) { // The plugin's menus are created without a holder, so block or entity inventories are never handled
        	return;
        }
       
        // The nested ifs return only when the title matches none of the three menus.
        if (!inv.getTitle().equals(adminMenu)) // If the inventory opened isn't one of the plugin's menus
        if (!inv.getTitle().contains(playerMenu))
    	if (!inv.getTitle().contains(adminMenuOffline)) {
    		return;
        }
        // e.getInventory() is the top inventory of the view, so clicks in the player's own half
        // are also cancelled while a menu is open.
        e.setCancelled(true); //Stops the item from being taken out of the menu
       
        //Listening for events in admin menu
        final Player player = (Player) e.getWhoClicked(); //Gets the player that clicked the inventory field
        final ItemStack item = e.getCurrentItem(); //Gets the ItemStack that was clicked
        if (item == null || item.getType() == Material.AIR) //Nothing was clicked
        	return;
       
        // The display name still carries the Menu.ColorCode prefix. PlayerMenu strips colours
        // before using it as a name.
        String itemName = item.getItemMeta().getDisplayName().toString(); //Gets name of ItemStack

    // The offline title is Menu.Title plus " Offline", so only exact equality identifies the
    // online menu.
    if (adminMenu.equals(e.getInventory().getName())) { //If the clicked inventory is the online admin menu
        new PlayerMenu(plugin, itemName, player); //Open the player menu with that skull as owner
    }else if (inv.getTitle().contains(playerMenu)) {
        
    	// The title is "Editting: <name>", so the part after ':' is the target player's name.
    	String[] invName = e.getInventory().getName().split(":");
    	String playerName = invName[1].trim();
    	int invSlot = e.getSlot();
    	
        // getKeys(false) gives only the direct children of ControlPanel.
        Object[] menuList = plugin.getConfig().getConfigurationSection("ControlPanel").getKeys(false).toArray();
        String command = null;
        
        //Get commands to perform
        for (int i = 0; i <= menuList.length -1; i++) { //For each menu item
        	
        	String menus = menuList[i].toString(); //Current config value being checked for
        	// Config slots are 1-based and inventory slots 0-based, so Slot 1 is inventory slot 0.
        	int currentSlot = plugin.getConfig().getConfigurationSection("ControlPanel." + menus).getInt("Slot") - 1; //Current slot for the current config value that is being checked for
        	
        	// If several entries share a slot, the last one in key order wins.
        	if (currentSlot == invSlot) //If current config value's slot is the same as the slot that the player clicked
        		command = plugin.getConfig().getConfigurationSection("ControlPanel." + menus).getString("Command").trim(); //Set command to be run to value from config
        	
        }
        	if (command == null) //No control panel item in the clicked slot
        		return;
        	//Run commands
        	if (command.equals("%none%")) { //No command to run
 
        	}else if (command.equals("%back%")) { //Open back to main menu
        		// Back returns to the online menu if the target is online, otherwise to page 1 of
        		// the offline menu.
        		if (Bukkit.getOfflinePlayer(playerName).isOnline()) {
        			new MainMenu(plugin, player);
        		}else {
        			new MainMenuOffline(plugin, 1, player);
        		}
        		
        	}else if (command.contains("%none%") && command.contains("%back%")) { //Open back to main menu
        		if (Bukkit.getOfflinePlayer(playerName).isOnline()) {
        			new MainMenu(plugin, player);
        		}else {
        			new MainMenuOffline(plugin, 1, player);}
        		
        	}else if (command.contains("%none%")) { //Run command without opening main menu
        		command = command.replaceAll("%player%", playerName); //Replace %player% with players name
        		command = command.replaceAll("%none%", ""); //Replace %none% with nothing
        		
        		// The command runs as the admin who clicked, so that admin's permissions apply.
        		Bukkit.dispatchCommand(player, command); //Run command as player clicked the item
        		
            }else if (command.contains("%back%")) { //Open back to main menu
        		command = command.replaceAll("%player%", playerName); //Replace %player% with players name
        		command = command.replaceAll("%back%", ""); //Replace %back% with nothing
        		
        		Bukkit.dispatchCommand(player, command); //Run command as player clicked the item
        		
        		if (Bukkit.getOfflinePlayer(playerName).isOnline()) {
        			new MainMenu(plugin, player);
        		}else {
        			new MainMenuOffline(plugin, 1, player);
        		}
        		
        	}else { //Run command and close inventory
    		// With no marker, the command runs and then the menu closes.
    		command = command.replaceAll("%player%", playerName); //Replace %player% with players name
    		
    		Bukkit.dispatchCommand(player, command); //Run command as player clicked the item
    		
    		player.closeInventory();
        	}
    }else if (inv.getTitle().contains(adminMenuOffline)) {
    	// Books are the "Next Page: n" and "Last Page: n" buttons. The number after ':' is the
    	// page to open, and Integer.valueOf throws if it is not an integer.
    	if (item.getType() == Material.BOOK) { //Page button
        	String[] pageNumberText = item.getItemMeta().getDisplayName().split(":");
    		Integer pageNumber = Integer.valueOf(ChatColor.stripColor(pageNumberText[1].trim()));
    		
    		new MainMenuOffline(plugin, pageNumber, player);
    		
    	}else if (item.getType() == Material.BOOK_AND_QUILL) { //Current page indicator, does nothing
    		
    	}else {
    		// Other items in the offline menu are player entries named after the player.
    		new PlayerMenu(plugin, itemName, player); //Open the player menu for the clicked player
    	}
    }
 
         
    }
	
}
