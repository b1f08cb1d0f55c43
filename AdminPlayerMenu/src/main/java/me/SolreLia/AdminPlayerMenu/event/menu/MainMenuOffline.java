package me.SolreLia.AdminPlayerMenu.event.menu;

import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Paged menu of every player the server has data for, 45 entries per page. Page 1 has its own
 * builder.
 */
public class MainMenuOffline {
	
	public Main plugin;
	
	public MainMenuOffline(Main pl, int page, Player player) {
		plugin = pl;
		
		// Page 1 has no Last Page button, so it uses the separate first-page builder.
		if (page == 1) {
			MainMenuOfflineFirstPage(plugin, player);
		}else {
			MainMenuOfflineMenu(plugin, page, player);
		}
		
	}
	
	public void MainMenuOfflineMenu(Main pl, int page, Player player) {
		
		if (page == 1) {
			MainMenuOfflineFirstPage(plugin, player);
			return;
		}
		
		//No Permission
		if (!player.hasPermission("adminplayermenu.use")) {
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix") + plugin.getConfig().getString("NoPermission")); //Get no permission message
			player.sendMessage(msg); //Send player no permission message
			return;
		}
		
        // Last index, not count: 100 stored players give 99.
        int playerCount = Bukkit.getServer().getOfflinePlayers().length - 1;
		
		OfflinePlayer[] playerList = Bukkit.getServer().getOfflinePlayers();
	     
	    String rowName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.Title") + " Offline"); //Get the menu title
	     
	    int rowSize = 9; //Size of the inventory
	    
		for (int k = 0; k <= 6; k++) {  //Perform following for keys that make up rowSize
			// Sizes for the entries left after earlier pages. For page 2 with a last index of 49,
			// 4 are left.
			if (playerCount - ((page-1)*45) >= rowSize) { //if players left for this page is >= rowSize
				if (rowSize >= 45) { //row size is >= 45
					rowSize = 54; //size equals 54 (max)
				} else { //If rowSize isn't >= 45
					rowSize += 9; //Add 9 (1 row) to rowSize
				}
			} else { //If players left < rowSize
				// Adds one more row for the indicator and Last Page button. In the example above,
				// 4 left gives 9, then 18.
				rowSize += 9;
				k = 6; //Exit for loop
			}
		}
	     
		Inventory inv = Bukkit.getServer().createInventory(null, rowSize, rowName); // Creating a new inventory
		
		ItemStack item;
		
		// Starts at this page's first index; page 3 starts at index 90.
		for( int i = (page-1)*45 ; i <= playerCount ; i++ ) //For each offline player on this page
		{
			item = createItem(Material.PAPER, playerList[i].getName(), 1); //create paper for the item
		    // Subtracting the page offset makes every page fill from slot 0.
		    inv.setItem( i - ((page-1)*45) , item ); //Set item to inventory
			
			//Create next page button when the page is full
		    if (i >= (page-1)*45+44)
		    	inv.setItem(53, createItem(Material.BOOK, "Next Page: " + String.valueOf(page+1), 1)); //Add "Next Page" to the page
		    if (i >= (page-1)*45+44) //Stop after 45 items
		    	i = playerCount;
		}
		
    	//Add current page indicator
	    inv.setItem(rowSize - 5, createItem(Material.BOOK_AND_QUILL, "Page #" + String.valueOf(page), page));
	    
	    //Add back to last page button
	    inv.setItem(rowSize - 9, createItem(Material.BOOK, "Last Page: " + String.valueOf(page-1), 1));

		show( player , inv ); //Shows the inventory to the player specified at the top
	}
	
	//First page of MainMenuOffline
    public boolean MainMenuOfflineFirstPage(Main pl, Player player)
    {
		//No Permission
		if (!player.hasPermission("adminplayermenu.use")) {
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + plugin.getConfig().getString("Messages.NoPermission")); //Get no permission message
			player.sendMessage(msg); //Send player no permission message
			return false;
		}
		
        int playerCount = Bukkit.getServer().getOfflinePlayers().length - 1;
		
		OfflinePlayer[] playerList = Bukkit.getServer().getOfflinePlayers();
	     
	    String rowName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.Title") + " Offline"); //Get the menu title
	     
	    int rowSize = 9; //Size of the inventory
	    
		// Same sizing as the online menu; there is no extra row on page 1.
		for (int i = 0; i <= 6; i++) {  //Perform following for keys that make up rowSize
			if (playerCount >= rowSize) { //if playerCount is >= rowSize
				if (rowSize >= 45) { //row size is >= 45
					rowSize = 54; //size equals 54 (max)
				} else { //If rowSize isn't >= 45
					rowSize += 9; //Add 9 (1 row) to rowSize
				}
			} else { //If playerCount < rowSize
				i = 6; //Exit for loop
			}
		}
	     
		Inventory inv = Bukkit.getServer().createInventory(null, rowSize, rowName); // Creating a new inventory
		
		ItemStack item;
		
		for( int i = 0 ; i <= playerCount ; i++ ) //For each offline player on the first page
		{
			item = createItem(Material.PAPER, playerList[i].getName(), 1); //create paper for the item
		    inv.setItem( i , item ); //Set item to inventory
			
			//Create next page button when the inventory is full
		    if (rowSize == 54)
		    	inv.setItem(53, createItem(Material.BOOK, "Next Page: 2", 1)); //Add "Next Page" to the page
		    // Stops after index 44, which is 45 entries.
		    if (i >= 44) //Stop after 45 items
		    	i = playerCount;
		}
		
    	//Add current page indicator
	    inv.setItem(rowSize - 5, createItem(Material.BOOK_AND_QUILL, "Page #1", 1));

		show( player , inv ); //Shows the inventory to the player specified at the top
		
		return true;
    }
    
	private ItemStack createItem(ItemStack item, String name, int amount) {
	    ItemMeta meta = item.getItemMeta();
	    //sets name
	    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.ColorCode") + name));
	    item.setItemMeta(meta);
	    //sets lore for player items only
	    if (!name.contains("Last Page:")) {
		    if (!name.contains("Next Page:")) {
		    	if (!name.contains("Page #")) {
		    		List<String> lore = plugin.getConfig().getStringList("Menu.Lore");
				    for (int i = 0; i<= lore.size()-1; i++) {
				    	lore.set(i , lore.get(i).replaceAll("%player%", name));
				    	lore.set(i , ChatColor.translateAlternateColorCodes('&', lore.get(i)));
				    }
				    meta.setLore(lore);
		    	}
		    }
	    }
	    //sets amount
	    item.setAmount(amount);
	    // Set again after the lore, which was added to meta after the first setItemMeta.
	    item.setItemMeta(meta);
	    //returns item
	    return item;
	}
	
	private ItemStack createItem(Material item, String name, int amount) {
	    return createItem(new ItemStack(item), name, amount);
	}
	     
	// Opens the inventory for the player
    public void show(Player p, Inventory inv)
    {
	    p.openInventory(inv);
    }
	
}
