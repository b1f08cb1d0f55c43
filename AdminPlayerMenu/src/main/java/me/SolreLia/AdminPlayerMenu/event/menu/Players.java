/*
 * Builds and opens a chest menu for one named player, laid out from the ControlPanel config
 * section. Each top-level key there supplies a 1-based Slot, a Name, a Lore list and an Item. A
 * first pass sizes the inventory from the slots and a second pass fills them. The %player%
 * placeholder in names and lore becomes the colour-stripped player name, and the menu opens for
 * the viewer p.
 */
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

public class Players implements Listener {

    public Main plugin;
    /**
     * Colour-stripped in the constructor before any placeholder replacement uses it.
     */
    String playerName;

    public Players(Main pl, String name, Player p) {
        this.plugin = pl;
        this.playerName = ChatColor.stripColor(name);

        //Main Options
        String menuName = ChatColor.translateAlternateColorCodes('&', "&8Editting: " + this.playerName);

        // getKeys(false) returns only the direct children, one per menu button.
        Object[] controlPanel = this.plugin.getConfig().getConfigurationSection("ControlPanel").getKeys(false).toArray();
        // Grow the inventory by rows of 9 until every configured slot fits
        int rowSize = 9;
        for (int i = 0; i <= controlPanel.length - 1; i++) {
            String currentValues = controlPanel[i].toString().trim();
            // Slot is 1-based in config, so 1 is subtracted. For example, Slot 20 gives 19, so
            // rowSize grows from 9 to 18 to 27 and then stops. rowSize carries over between keys
            // and is always a multiple of 9.
            int currentSize = this.plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getInt("Slot") - 1;
            // Each key can add at most seven rows; setting in to 6 ends the loop once the slot
            // fits.
            for (int in = 0; in <= 6; in++) {
                if (currentSize >= rowSize) {
                    rowSize += 9;
                } else {
                    in = 6;
                }
            }
        }
        Inventory inv = Bukkit.getServer().createInventory(null, rowSize, menuName);

        for (int i = 0; i <= controlPanel.length - 1; i++) {
            String currentValues = controlPanel[i].toString().trim();

            int slot = this.plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getInt("Slot") - 1;
            // The placeholder is replaced before colour codes are translated.
            String itemName = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getString("Name").replaceAll("%player%", this.playerName));
            List<String> lore = this.plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getStringList("Lore");
            // Item is "MATERIAL" or "MATERIAL:data", MATERIAL a name or an item id. Anything after a
            // second colon is ignored, and data that is not an integer throws NumberFormatException.
            String[] itemWithData = this.plugin.getConfig().getConfigurationSection("ControlPanel." + currentValues).getString("Item").split(":");
            if (itemWithData.length == 1) {
                if (isNumeric(itemWithData[0])) {
                    ItemStack item = this.createItem(Material.getMaterial(Integer.valueOf(itemWithData[0].trim())), itemName, 0, lore);
                    inv.setItem(slot, item);
                } else {
                    ItemStack item = this.createItem(Material.getMaterial(itemWithData[0].toUpperCase().trim()), itemName, 0, lore);
                    inv.setItem(slot, item);
                }
            } else {
                if (isNumeric(itemWithData[0])) {
                    ItemStack item = this.createItem(Material.getMaterial(Integer.valueOf(itemWithData[0].trim())), itemName, Integer.valueOf(itemWithData[1].trim()), lore);
                    inv.setItem(slot, item);
                } else {
                    ItemStack item = this.createItem(Material.getMaterial(itemWithData[0].toUpperCase().trim()), itemName, Integer.valueOf(itemWithData[1].trim()), lore);
                    inv.setItem(slot, item);
                }
            }
        }
        this.show(p, inv);
    }

    /**
     * Rewrites the passed lore list in place: the placeholder is replaced, then colours are
     * translated. data is stored as the item's durability, cast to short.
     */
    private ItemStack createItem(ItemStack item, String name, int data, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        for (int i = 0; i <= lore.size() - 1; i++) {
            lore.set(i, lore.get(i).replaceAll("%player%", this.playerName));
            lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));
        }
        meta.setLore(lore);
        item.setDurability((short) data);
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createItem(Material item, String name, int data, List<String> lore) {
        // new ItemStack(Material) creates a stack of one.
        return this.createItem(new ItemStack(item), name, data, lore);
    }

    /**
     * Accepts whatever Double.parseDouble parses; callers then read the text with Integer.valueOf.
     */
    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public void show(Player p, Inventory inv) {
        p.openInventory(inv);
    }
}
