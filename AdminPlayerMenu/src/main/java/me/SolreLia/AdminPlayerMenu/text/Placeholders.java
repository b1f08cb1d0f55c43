/*
 * Builds inventory items from config strings of the form material or material:data, where material
 * is a name or a numeric id. isStringOrIntPerm and isStringOrInt parse the string and hand it to
 * private createItem overloads that set display name, lore, data value and amount. Lookup or parse
 * failures become a bedrock placeholder from invalidItem. Items named after an online player can
 * be switched to a configured material or to that player's head.
 */
package me.SolreLia.AdminPlayerMenu.text;

import java.util.ArrayList;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Placeholders {
	Main plugin;
	ConfigurationSection config;
	Messages text;
	public Placeholders(Main main) {
		plugin  = main;
		config = plugin.getConfig();
		text = plugin.getMessages();
	}
	
	/**
	 * type is the config value already split on ':'; for example {"35","14"} looks up id 35 with
	 * data 14, and {"stone"} looks up STONE with data 0. The item is built before the permission
	 * test, so the caller's lore list is rewritten even when null is returned.
	 */
	public ItemStack isStringOrIntPerm(String[] type, String name, Player player, List<String> lore, String perm, String playerName, boolean checkPerm) {
		try {
			ItemStack item = null;
			//process data
			if(type.length == 1) {
				if(isNumeric(type[0])){//check if number or text
					item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, 0, lore, playerName);
				} else {
					item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, 0, lore, playerName);
				}
			} else {
				if(isNumeric(type[0])){ //check if number or text
					item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, Integer.valueOf(type[1].trim()), lore, playerName);
				} else {
					item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, Integer.valueOf(type[1].trim()), lore, playerName);
				}
			} 
			if(checkPerm == false) {
				return item;
			} else
				if(checkPerm(perm, player)) return item; else return null;
			} catch(NullPointerException | NumberFormatException e) { 
				// isNumeric accepts any double, so "1.5" passes it and then Integer.valueOf fails,
				// landing here; NullPointerExceptions raised while building land here too.
				return invalidItem(name, lore);
				//error thrown if item does not exist or is not configured properly in config.yml
			}
	}
	private ItemStack createItem(ItemStack item, String name, int data, List<String> lore, String playerName) {
		ItemMeta meta = item.getItemMeta();
		//process lore data
		for(int i = 0; i <= lore.size()-1; i++) {
			lore.set(i, lore.get(i).replaceAll("%player%", playerName));
			 if(plugin.PlaceholderAPI){
				 lore.set(i, PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(playerName), lore.get(i)));
				 }
			 lore.set(i, text.color(lore.get(i)));
		}
		meta.setLore(lore);
		item.setDurability((short) data);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	private ItemStack createItem(Material item, String name, int data, List<String> lore, String playerName) {
		return createItem(new ItemStack(item), name, data, lore, playerName);
	}
	
	//Mat, DisplayName, Amount, if using lore
	public ItemStack isStringOrInt(String[] type, String name, int amount, boolean putLore) {
		ItemStack item = null;
		try {
		//process dat
		if(type.length == 1) {
			if(isNumeric(type[0])){//check if number or text
				item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, 0, amount, putLore);
			} else {
				item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, 0, amount, putLore);
			}
		} else {
			if(isNumeric(type[0])){ //check if number or text
				item = createItem(Material.getMaterial(Integer.valueOf(type[0].trim())), name, Integer.valueOf(type[1].trim()), amount, putLore);
			} else {
				item = createItem(Material.getMaterial(type[0].toUpperCase().trim()), name, Integer.valueOf(type[1].trim()), amount, putLore);
			}
		} 
		return item;
		} catch (NullPointerException | NumberFormatException e) {
			// A fresh list is passed because invalidItem clears whatever list it receives.
			item = invalidItem(name, new ArrayList<String>());
			//error thrown if item does not exist or is not configured properly in config.yml
		}
		return item;
	}
	/**
	 * The lore shows the configured name between two fixed lines; playerName is empty because no
	 * player applies.
	 */
	private ItemStack invalidItem(String name, List<String> lore) {
		lore.clear();
		lore.add(text.color( "&fItem id for&r"));
		lore.add(text.color(name));
		lore.add(text.color(  "&fwas not configured correctly!"));
		return createItem(Material.BEDROCK, text.color("&c&lInvalid Item Id"), 0, lore, "");
	}
	private ItemStack createItem(ItemStack item, String name, int data, int amount, boolean putLore) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		if(putLore) {
			// With putLore, lore comes from Menu.Lore with %player% replaced by the display name;
			// unlike the other builders, no PlaceholderAPI step runs here.
			List<String> lore = config.getStringList("Menu.Lore");
			for(int i = 0; i <= lore.size()-1; i++) {
				lore.set(i, lore.get(i).replaceAll("%player%", name));
				lore.set(i, text.color(lore.get(i)));
			}
			meta.setLore(lore);
		}
		item.setDurability((short) data);
		item.setAmount(amount);
		item.setItemMeta(meta);
		// The stripped display name is looked up as an exact online player; on a match only the
		// type and data value of the replacement item are copied onto this item.
		if(Bukkit.getPlayerExact(text.strip(name)) != null && Bukkit.getPlayerExact(text.strip(name)).isOnline()) {
			ItemStack mat;
			if(!config.getBoolean("Search.Menu.Player.OnlinePlayerHead")) {
				// Search.Menu.Player.Online is parsed like any other item string, such as "35:5",
				// by the public builder under the name "null".
				String[] onlinePlayer = config.getString("Search.Menu.Player.Online").split(":");
				mat = isStringOrInt(onlinePlayer, "null", 1, putLore);		
			} else {
				mat = createItem(Material.SKULL_ITEM, text.strip(name));
				skullItem(mat, text.strip(name));
			}
			item.setType(mat.getType());
			item.setDurability(mat.getDurability());
			if(config.getBoolean("Search.Menu.Player.EnchantOnline"))
			plugin.getGlow(1).addGlow(item);
		}
		return item;
	}
	private ItemStack createItem(Material item, String name, int data, int amount, boolean putLore) {
		return createItem(new ItemStack(item), name, data, amount, putLore);
	}
	
	public void show(Player p, Inventory inv) {
		p.openInventory(inv);
	}
	
	/**
	 * Data value 3 selects the player-head form of the skull item, and the owner set on the
	 * SkullMeta decides whose head it is; the same stack is returned.
	 */
	public ItemStack skullItem(ItemStack skull, String headName) {
		//player head
		skull.setDurability((short) 3);
		SkullMeta sm = (SkullMeta) skull.getItemMeta();
	    sm.setOwner(headName);
		skull.setItemMeta(sm);
		return skull;
	}
	/**
	 * The display name is Menu.ColorCode put before the name, then translated; PlaceholderAPI gets
	 * Bukkit.getPlayer, which, unlike getPlayerExact, also matches a partial name.
	 */
	private ItemStack createItem(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		//process lore + name data
		meta.setDisplayName(text.color(config.getString("Menu.ColorCode") + name));
		List<String> lore = config.getStringList("Menu.Lore");
		for(int i = 0; i <= lore.size()-1; i++) {
			lore.set(i, lore.get(i).replaceAll("%player%", name));
			if(plugin.PlaceholderAPI){
				lore.set(i, PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(name), lore.get(i)));
			}
			lore.set(i, text.color(lore.get(i)));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	public ItemStack createItem(Material item, String name) {
		return createItem(new ItemStack(item), name);
	}
	/**
	 * A null or empty permission means no restriction and returns true; otherwise the player's
	 * permission decides.
	 */
	private boolean checkPerm(String perm, Player player) {
		if(perm != null)
		if(!perm.equals(""))
			if(player.hasPermission(perm)) return true; else return false; else return true; else return true;
	}
	
	//numeric check
    private static boolean isNumeric(String str)
    {
        try
        {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

}
