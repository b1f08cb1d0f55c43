package me.SolreLia.AdminPlayerMenu.event.player;

import java.util.HashMap;
import java.util.List;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.inventories.Confirm;
import me.SolreLia.AdminPlayerMenu.inventories.ControlPanel;
import me.SolreLia.AdminPlayerMenu.inventories.Online;
import me.SolreLia.AdminPlayerMenu.inventories.Search;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.Placeholders;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Handles clicks in the plugin's menus. Per-player state lives in static maps so it survives
 * reload swapping this listener for a new one; nothing here removes entries.
 */
public class Click implements Listener
{
    Main plugin;
    ConfigurationSection config;
    ConfigurationSection controlPanel;
    Object[] menuList;
    Messages text;
    Placeholders phd;
    YamlConfiguration cpanel;


    /**
     * players holds the names of the current page, indexed by inventory slot.
     */
    public static HashMap<Player, List<String>> players = new HashMap<Player, List<String>>();
    public static HashMap<Player, Integer> page = new HashMap<Player, Integer>();
    public static HashMap<Player, Integer> controlPage = new HashMap<Player, Integer>();
    public static HashMap<Player, String> control = new HashMap<Player, String>();
    public static HashMap<Player, String> command = new HashMap<Player, String>();
    /**
     * invs is the menu last opened for each player, and only clicks in it are handled; type says
     * which menu it is.
     */
    public static HashMap<Player, Inventory> invs = new HashMap<Player, Inventory>();
    public static HashMap<Player, String> type = new HashMap<Player, String>();

    public Click(Main pl)
    {
        plugin = pl;
        config = plugin.getConfig();
        text = plugin.getMessages();
        phd = plugin.getPlaceholders();
        cpanel = plugin.getControlPanel();
    }


    @EventHandler
    public void onInventoryClick(InventoryClickEvent e)
    {
        // After this the clicker is a Player, the inventory is the tracked menu and the item has
        // meta.
        if(!validClick(e)) return;

        // Cancelled so items cannot be taken out of or put into the menu.
        e.setCancelled(true);

        // Read on every click so a reloaded controlpanel.yml takes effect; needs a ControlPanel
        // section.
        controlPanel = cpanel.getConfigurationSection("ControlPanel");
        menuList = controlPanel.getKeys(false).toArray();

        Player player = (Player)e.getWhoClicked();

        // Any other type leaves the click cancelled and does nothing more.
        if(type.get(player).equals("Online"))
        {
            online(e);
        } else if(type.get(player).equals("Control"))
        {
            playerMenu(e);
        } else if(type.get(player).equals("Search"))
        {
            search(e);
        } else if(type.get(player).equals("Confirm"))
        {
            confirm(e);
        }
    }

    private void online(InventoryClickEvent e)
    {
        Player player = (Player)e.getWhoClicked();

        int slot = e.getSlot();

        // ItemStack equals includes the meta, so only the exact stacks from Main count as page
        // buttons.
        if(e.getCurrentItem().equals(plugin.nextItem))
        {
            page.put(player, page.get(player) + 1);
            new Online(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.lastItem))
        {
            page.put(player, page.get(player) - 1);
            new Online(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.currentItem))
        {

        }   else
        {
            control.put(player, Click.players.get(player).get(slot));
            controlPage.put(player, 1);
            new ControlPanel(plugin).createMenu(player);
        }
    }

    private void playerMenu(InventoryClickEvent e)
    {
        Player player = (Player)e.getWhoClicked();

        if(e.getCurrentItem().equals(plugin.nextItem))
        {
            controlPage.put(player, controlPage.get(player) + 1);
            new ControlPanel(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.lastItem))
        {
            controlPage.put(player, controlPage.get(player) - 1);
            new ControlPanel(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.currentItem))
        {

        }   else
        {
            //Grab the inventory slot of the item
            int invSlot = e.getSlot() + 1;
            //Grab the config slot of the item
            int currentSlot;
            //Loop through controlpanel.yml file to find the item name that matches the inventory slot
            for(Object menus : menuList)
            {
                //Go to the current section in the loop
                ConfigurationSection sec = controlPanel.getConfigurationSection((String)menus);

                //Grab the slot number of that section
                currentSlot = sec.getInt("Slot") - ((controlPage.get(player) - 1) * 54);

                //If the inventory slot == the currentSlot (aka it matches the slot of the item) set the command HashMap to have this player and the menu name the current section is on
                if(invSlot == currentSlot) command.put(player, menus.toString());
            }

            //Then handle the command of the matched section
            checkPH(player, false);
        }

    }

    private void search(InventoryClickEvent e)
    {
        Player player = (Player)e.getWhoClicked();

        if(e.getCurrentItem().equals(plugin.nextItem))
        {
            page.put(player, page.get(player) + 1);
            new Search(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.lastItem))
        {
            page.put(player, page.get(player) - 1);
            new Search(plugin).createMenu(player);
        }   else if(e.getCurrentItem().equals(plugin.currentItem))
        {

        }   else
        {
            control.put(player, Click.players.get(player).get(e.getSlot()));
            controlPage.put(player, 1);
            new ControlPanel(plugin).createMenu(player);
        }
    }

    private void confirm(InventoryClickEvent e)
    {
        Player player = (Player)e.getWhoClicked();

        // The accept button is recognised by its coloured display name only.
        String itemName = e.getCurrentItem().getItemMeta().getDisplayName();

        //If the clicked item is the accept item, run the command, otherwise go back to the control panel
        if(itemName.equals(text.color(config.getString("Confirm.Accept.Name"))))
        {
            checkPH(player, true);
        } else
        {
            new ControlPanel(plugin).createMenu(player);
        }
    }

    /**
     * justConfirmed skips the confirm step so accepting does not reopen the confirm menu.
     */
    private void checkPH(Player player, boolean justConfirmed) {
        //Variables
        String commandTitle = command.get(player);
        boolean close = false;
        boolean back = false;
        boolean confirm = false;

        //Get the section command
        ConfigurationSection sec = controlPanel.getConfigurationSection(commandTitle);

        //Get the details from the section
        List<String> cmdList = sec.getStringList("Command"); //Used to get the commands from the section
        // Command may be a list or a single string; both are read and execute picks one.
        String cmdString = sec.getString("Command"); //Used to get the command from the section
        close = sec.getBoolean("Close");
        back = sec.getBoolean("Back");
        confirm = sec.getBoolean("Confirm"); //Asks for confirmation

        //Check for confirm, if true, create the confirm menu instead of executing the command
        if(!justConfirmed && confirm)
        {
            new Confirm(plugin).createMenu(player);
            return;
        }

        //If not confirming, execute the command
        execute(cmdList, cmdString, player);

        //Check for the close check boolean
        if(close)
        {
            player.closeInventory();
            return;
        }

        if(back)
        {
            back(player);
        }   else
            //If everything checks out, send the user to the control panel again
            new ControlPanel(plugin).createMenu(player);
    }

    /**
     * Commands run as the clicking player, with that player's permissions. PlaceholderAPI gets
     * Bukkit.getPlayerExact of the target, which is null when the target is offline.
     */
    private void execute(List<String> cmdList, String cmdString, Player player)
    {
        //Checks the command section to account for only one command, OR, an array of commands
        if(!cmdList.toString().equals("[]"))
        {
            for(String currentCmd : cmdList) {
                //Sets Placeholders
                if(plugin.PlaceholderAPI)
                    currentCmd = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), currentCmd);
                currentCmd = currentCmd.replaceAll("%player%", control.get(player));
                Bukkit.dispatchCommand(player, currentCmd);
            }
        }   else
        {
            // A missing or empty command does nothing, but close and back still apply.
            if (cmdString == null || cmdString.equals(""))
                return;
            //Sets Placeholders
            if (plugin.PlaceholderAPI)
                cmdString = PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(control.get(player)), cmdString);
            cmdString = cmdString.replaceAll("%player%", control.get(player));
            //Executes the command
            Bukkit.dispatchCommand(player, cmdString);
        }
    }

    /**
     * Returns to the online menu while the target is online, otherwise to the search menu.
     */
    private void back(Player player)
    {
        if(Bukkit.getPlayerExact(control.get(player)) != null)
        new Online(plugin).createMenu(player);
        else new Search(plugin).createMenu(player);
    }


    private boolean validClick(InventoryClickEvent e)
    {
        if(e.getWhoClicked() instanceof Player)
            if(!e.isCancelled())
            {
                if(e.getInventory().equals(invs.get(e.getWhoClicked())))
                {
                    //Is Item
                    try
                    {
                        // An empty slot or an item without meta throws here; the click is then
                        // cancelled, so nothing can be put into the menu, and ignored.
                        e.getCurrentItem().getItemMeta().getDisplayName();
                    } catch(NullPointerException ex)
                    {
                        e.setCancelled(true);
                        return  false;
                    }
                    //Is in inventory?
                    if(e.getClickedInventory().equals(invs.get(e.getWhoClicked())))
                    {
                        return true;
                    }   else
                    {
                        e.setCancelled(true);
                        return false;
                    }
                }
            }
        return false;
    }
}
