package me.SolreLia.AdminPlayerMenu.event.menu;

import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the online menu, one player head per online player, titled Menu.Title.
 */
public class MainMenu{
	
	private Main plugin;
	public MainMenu(Main pl, CommandSender sendi)
	{
		plugin = pl;
		
		//No Permission
		if (!sendi.hasPermission("adminplayermenu.use")) {
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + plugin.getConfig().getString("Messages.NoPermission")); //Get no permission message
			sendi.sendMessage(msg); //Send player no permission message
			return;
		}
		
		Player player = (Player) sendi;
		
		// Amount of online players 
		int playerCount = Bukkit.getOnlinePlayers().size() - 1;
	     
	    String rowName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.Title")); //Get the menu title
	     
	    int rowSize = 9; //Size of the inventory
	     
		// Adds rows until the size exceeds the last index, up to 54. A last index of 8 stays at 9;
		// a last index of 9 gives 18.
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
	     
		// The null holder is how Click recognises the plugin's menus.
		Inventory inv = Bukkit.getServer().createInventory(null, rowSize, rowName); // Creating a new inventory
	     
		List< Player > playerList = (List< Player >) Bukkit.getServer().getOnlinePlayers(); // List of online players to insert into inv
	     
		Player currentPlayer;
		ItemStack item;
		for( int i = 0 ; i <= playerCount ; i++ ) //For each online player
		{
			// The name goes into both the display name and the lore's %player%.
			item = createItem(Material.SKULL_ITEM, playerList.get(i).getName()); //create heads for the item
		    currentPlayer = playerList.get( i );
		    skullItem(item, currentPlayer); //Create players heads for skulls
		    inv.setItem( i , item ); //Set item to inventory
		    
		    //Create next page button when the inventory is full
			if (rowSize >= 45) {
				rowSize = 54;
				inv.setItem(45, createItem(Material.PAPER, "Next Page")); //Add "Next Page" page button
			}
		}

		show( player , inv ); //Shows the inventory to the player specified at the top
	}
	
	private ItemStack skullItem(ItemStack skull, Player player) {
		String headName = player.getName();	
	    // Data value 3 is the player-head variant of legacy SKULL_ITEM; setOwner then chooses the
	    // face.
	    skull.setDurability((short) 3);
	    SkullMeta sm = (SkullMeta) skull.getItemMeta();
	    sm.setOwner(headName);
	    skull.setItemMeta(sm);
	    return skull;
    }
	
	private ItemStack createItem(ItemStack item, String name) {
	    ItemMeta meta = item.getItemMeta();
	    // Click passes this name, with its Menu.ColorCode prefix, back to PlayerMenu.
	    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Menu.ColorCode") + name));
	    
	    List<String> lore = plugin.getConfig().getStringList("Menu.Lore");
	    for (int i = 0; i<= lore.size()-1; i++) {
	    	// %player% in each Menu.Lore line becomes the item's name, then & codes are
	    	// translated.
	    	lore.set(i , lore.get(i).replaceAll("%player%", name));
	    	lore.set(i , ChatColor.translateAlternateColorCodes('&', lore.get(i)));
	    }
	    meta.setLore(lore);
	    item.setItemMeta(meta);
	    return item;
	}
	
	private ItemStack createItem(Material item, String name) {
	    return createItem(new ItemStack(item), name);
	}
	     
	// Opens the inventory for the player
    public void show(Player p, Inventory inv)
    {
	    p.openInventory(inv);
    }
	
}
