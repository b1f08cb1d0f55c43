package me.SolreLia.AdminPlayerMenu.event.menu;

import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The control panel for one named player, built from the ControlPanel config section.
 */
public class PlayerMenu implements Listener{
	
	public Main plugin;
	String playerName;
	
	public PlayerMenu(Main pl, String name, Player player) {
		plugin = pl;
		// The name may arrive as a display name with a colour prefix; stripping leaves the plain
		// name used in the title and %player%.
		playerName = ChatColor.stripColor(name);
		
		// Click splits this title on ':' to get the name back, so keep the "Editting: name" form.
		String menuName = ChatColor.translateAlternateColorCodes('&', "&8Editting: " + playerName);
		
		//Organizes the menu list
        Object[] controlPanel = plugin.getConfig().getConfigurationSection("ControlPanel").getKeys(false).toArray();// Get the list of items in the control panel
	    
	    int rowSize = 9; //Size of the inventory
	    
	  //Calculates the inventory size from the configured slots
	    for (int i = 0 ; i <= controlPanel.length-1 ; i++ ) //For the length of controlPanel
        {    	
        	String currentValues = controlPanel[i].toString().trim(); //Get current config values
    		int currentSize = plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getInt("Slot") - 1;
    		
    		// Adds rows while the 0-based slot is above the size. Slot 20 gives 19, so the size
    		// grows 9, 18, 27. The size only grows, so the largest slot decides it.
    		for (int j = 0; j <= 6; j++) {
    			if (currentSize > rowSize) {
    				rowSize += 9;
    			}else {
    				j = 6;
    			}
    		}
        }
        
//Creates inventory based on config values
		Inventory inv = Bukkit.getServer().createInventory(null, rowSize, menuName); // Creating a new inventory

		for (int i = 0 ; i <= controlPanel.length-1 ; i++ ) //For the length of controlPanel
        {    	
        	String currentValues = controlPanel[i].toString().trim(); //Get current config values
        	
    		int slot = plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getInt("Slot") - 1; //What slot is the item in?
    		
            String itemName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getString("Name").replaceAll("%player%", playerName)); //Get the items name
            List<String> lore = plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getStringList("Lore"); //Get lore of item     		
    		// Item is "material" or "material:data", e.g. "35:14" is material 35 with data 14.
    		String[] itemWithData = plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getString("Item").split(":"); //Get the item with data and split by ":" to create an array (EX 35:14)
    		
    		if (itemWithData.length == 1) { //No data set in config values
    			// Numeric values are item ids; names are upper-cased to match Material constants.
    			if (isNumeric(itemWithData[0])) { //Item is legacy item id
    				//if itemWithData[0] only provides material id, not name
    			    ItemStack item = createItem(Material.getMaterial(Integer.valueOf(itemWithData[0].trim())), itemName, 0, lore); //Attempt to get item from legacy id
    			    inv.setItem(slot, item); //Set item to inventory
    			    
    			}else { //Item is not legacy item id
    				//if itemWithData[0] only provides material name, not id
            		ItemStack item = createItem(Material.getMaterial(itemWithData[0].toUpperCase().trim()), itemName, 0, lore); //Attempt to get item from name
            		inv.setItem(slot, item); //Set item to inventory
        	    	
    			}
    		}else {
    			if (isNumeric(itemWithData[0])) { //Item is legacy item id
            		//if itemWithData[0] only provides material id, not name. itemWithData[1] provides data value
            		ItemStack item = createItem(Material.getMaterial(Integer.valueOf(itemWithData[0].trim())), itemName, Integer.valueOf(itemWithData[1].trim()), lore); //Attempt to get item from legacy id with data value
            		inv.setItem(slot, item); //Set item to inventory    			
            		
    			}else { //Item is not legacy item id
            		//if itemWithData[0] only provides material name, not id. itemWithData[1] provides data value
                    ItemStack item = createItem(Material.getMaterial(itemWithData[0].toUpperCase().trim()), itemName, Integer.valueOf(itemWithData[1].trim()), lore); //Attempt to get item from name with data value
            		inv.setItem(slot, item); //Set item to inventory
    				
    			}
    		}

        }
     
        show( player , inv ); //Shows the inventory to the player specified at the top
	}
	
	/**
	 * Lore lines are rewritten in place in the list passed in.
	 */
	private ItemStack createItem(ItemStack item, String name, int data, List<String> lore) {
	    ItemMeta meta = item.getItemMeta();
	    //sets lore
	    for (int i = 0; i<= lore.size()-1; i++) {
	    	lore.set(i , lore.get(i).replaceAll("%player%", playerName));
	    	lore.set(i , ChatColor.translateAlternateColorCodes('&', lore.get(i)));
	    }
	    meta.setLore(lore);
	    //sets data value
	    item.setDurability((short) data);
	    //sets name
	    meta.setDisplayName(name);
	    item.setItemMeta(meta);
	    return item;
	}
	
	/**
	 * True for any text that Double.parseDouble accepts, decimals included.
	 */
	private static boolean isNumeric(String str) {
	    try {
	        Double.parseDouble(str);
	        return true;
	    } catch (NumberFormatException nfe){
	        return false;
	    }
	}
	
	private ItemStack createItem(Material item, String name, int data, List<String> lore) {
	    return createItem(new ItemStack(item), name, data, lore);
	}
	
	// Opens the inventory for the player
    public void show(Player p, Inventory inv)
    {
	    p.openInventory(inv);
    }
	
}
