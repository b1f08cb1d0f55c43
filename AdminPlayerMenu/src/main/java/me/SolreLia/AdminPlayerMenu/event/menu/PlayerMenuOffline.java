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

public class PlayerMenuOffline implements Listener {
    public Main plugin;
    String playerName;

    /*===========================
     *          Offline Stuff
     *===========================*/

    public PlayerMenuOffline(Main pl, String itemName, Player player) {
        //Setup the start of the menu below//
        //PLAYERSTUFF
        plugin = pl;
        // Colour codes are stripped so %player% and the title get the bare name.
        playerName = ChatColor.stripColor(itemName);

        //Prepairing Names & Strings
        String menuName = ChatColor.translateAlternateColorCodes('&', "&8Editting: " + playerName);

        List<String> controlPanelCmds = plugin.getConfig().getStringList("ControlPanel");
        // Last valid index, so the loops run up to and including it; an empty list gives -1 and
        // leaves a single 9-slot row.
        int ControlPanelAmount = controlPanelCmds.size() - 1;

        //Find out the row the pane will be the length of.
        int rowSize = 9; //default value and minimum

        for (int i = 0; i <= ControlPanelAmount; i++) {
            // Each entry is comma-separated and needs at least four fields: 0 is the material, 1
            // the display name, 3 the 1-based slot.
            String[] currentValues = controlPanelCmds.get(i).split(",");

            // Grows the menu a row of 9 at a time until the 1-based slot fits; slot 20 gives index
            // 19, so the size becomes 27.
            while (Integer.valueOf((currentValues[3].trim())) - 1 >= rowSize) {
                rowSize += 9;
            }
        }

        //Creating the main menu pane for viewing.
        Inventory inv = Bukkit.getServer().createInventory(null, rowSize, menuName);

        //Loop to create the items in the menu main
        for (int i = 0; i <= ControlPanelAmount; i++) {
            String[] currentValues = controlPanelCmds.get(i).split(",");

            String itemNameCurrent = ChatColor.translateAlternateColorCodes('&', currentValues[1].trim());
            itemNameCurrent = itemNameCurrent.replaceAll("%player%", playerName);

            //Creating the new items in the menu
            ItemStack item = createItem(Material.getMaterial(currentValues[0].trim().toUpperCase()), itemNameCurrent);
            //Finds the slot from the config
            inv.setItem(Integer.valueOf((currentValues[3].trim())) - 1, item);
        }

        show(player, inv);
    }

    private ItemStack createItem(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createItem(Material item, String name) {
        return createItem(new ItemStack(item), name);
    }

    public void show(Player p, Inventory inv) {
        //Opening the created menu
        p.openInventory(inv);
    }
}
