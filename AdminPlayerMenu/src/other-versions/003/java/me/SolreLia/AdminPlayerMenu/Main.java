/*
 * Sets up and runs a Bukkit plugin that gives staff inventory menus for acting on online and
 * offline players. On enable it notes whether PlaceholderAPI is present, copies default config
 * values, and builds the three paging items from config. It then copies controlpanel.yml into the
 * data folder if absent, loads it, registers the Click and Join listeners and runs the update
 * check. Commands pass through onCommand to a new Commands object. reload repeats these steps in
 * an order that suits the listeners, which cache objects taken from this class when they are
 * built.
 */
package me.SolreLia.AdminPlayerMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.SolreLia.AdminPlayerMenu.event.Commands;
import me.SolreLia.AdminPlayerMenu.event.player.Click;
import me.SolreLia.AdminPlayerMenu.event.player.Join;
import me.SolreLia.AdminPlayerMenu.metrics.MetricsLite;
import me.SolreLia.AdminPlayerMenu.references.Glow;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.Permissions;
import me.SolreLia.AdminPlayerMenu.references.Placeholders;
import me.SolreLia.AdminPlayerMenu.references.Updater;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
    FileConfiguration config;

    public boolean PlaceholderAPI;

    /**
     * Click compares every clicked item with these three by equals to decide whether the click
     * turns a page, so they must be built exactly as the menus place them.
     */
    public ItemStack nextItem;
    public ItemStack lastItem;
    public ItemStack currentItem;

    /**
     * Field initialisers run when the plugin object is constructed, before onEnable, so these
     * helpers get a plugin whose config and items are not yet set up.
     */
    Messages messages = new Messages(this);
    Permissions permissions = new Permissions(this);
    Placeholders placeholders = new Placeholders(this);

    /**
     * Holds the loaded contents of controlpanel.yml; Click reads its ControlPanel section on each
     * menu click.
     */
    YamlConfiguration controlpanel = new YamlConfiguration();
    File controlFile = null;

    Updater update = new Updater(this);

    //Listeners
    Click clickListen = new Click(this);
    Join joinListen = new Join(this);

    @Override
    public void onEnable()
    {
        new MetricsLite(this);

        // Sets the PlaceholderAPI flag, which Click reads before it fills placeholders in
        // control-panel commands.
        registerDependencies();
        // Must run before registerItems, which reads the config field assigned here.
        this.registerConfig();
        registerItems();

        // Assigned before registerYamls and loadYamls, which both use it.
        controlFile = new File(this.getDataFolder(), "controlpanel.yml");

        registerYamls();
        loadYamls();

        registerEvents();

        update.check();
    }



    private void registerConfig()
    {
        config = this.getConfig();
        config.options().copyDefaults(true);
        this.saveDefaultConfig();
    }

    private void registerDependencies() {
        //Marks the plugins as not available
        PlaceholderAPI = false;
        //Check to see if the plugins are enabled
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            PlaceholderAPI = true;
    }

    /**
     * Each item setting is split on ':' and handed with the coloured name to isStringOrInt; for
     * example "STONE:3" becomes ["STONE", "3"]. Each of the three Item keys must be present, since
     * split is called directly on the getString result.
     */
    private void registerItems()
    {
        //Next Item
        String[] item = config.getString("General.NextPage.Item").split(":");
        String name = messages.color(config.getString("General.NextPage.Name"));

        this.nextItem = placeholders.isStringOrInt(item, name, null, 1, false);

        //Last Item
        item = config.getString("General.LastPage.Item").split(":");
        name = messages.color(config.getString("General.LastPage.Name"));

        this.lastItem = placeholders.isStringOrInt(item, name, null, 1, false);

        //Current Item
        item = config.getString("General.CurrentPage.Item").split(":");
        name = messages.color(config.getString("General.CurrentPage.Name"));

        this.currentItem = placeholders.isStringOrInt(item, name, null, 1, false);
    }

    //Code to register the events
    public void registerEvents()
    {
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(clickListen, this);
        pm.registerEvents(joinListen, this);
    }


    @Override
    public boolean onCommand(CommandSender sendi, Command cmd, String label, String[] args)
    {
        // A sender without the use permission is refused before any sub-command runs; returning
        // false makes Bukkit also show the command's usage text.
        if(!permissions.getUse(sendi))
        {
            sendi.sendMessage(messages.getNoPermission());
            return false;
        }

        boolean online = false;

        // Only these two labels select the online-player menu; any other label that reaches here
        // opens the search menu instead.
        if(label.equals("admin") || label.equals("adminplayermenu"))
        {
            online = true;
        }

        new Commands(this).CommandExecuted(sendi, cmd, label, args, online);
        return true;
    }



    public Messages getMessages()
    {
        return messages;
    }


    public Permissions getPermissions()
    {
        return permissions;
    }

    public Placeholders getPlaceholders() {
        return placeholders;
    }

    /**
     * Builds a new Glow on every call rather than sharing one.
     */
    public Glow getGlow(int level) {
        return new Glow(level);
    }



    private void registerYamls()
    {
        // Passing false to saveResource never overwrites an existing file, so edits to
        // controlpanel.yml are kept.
        if(!controlFile.exists())
            this.saveResource("controlpanel.yml", false);
    }

    public void loadYamls()
    {
        // Load failures are printed and not rethrown, so enabling and reloading carry on.
        try {
            controlpanel.load(controlFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }


    public void saveYamls()
    {
        try {
            controlpanel.save(controlFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public YamlConfiguration getControlPanel()
    {
        return controlpanel;
    }


    public void reload(CommandSender sendi)
    {
        // getConfig returns a new object after reloadConfig, so registerConfig must run next to
        // reassign the config field.
        this.reloadConfig();
        registerConfig();
        registerYamls();
        loadYamls();
        // The helpers are rebuilt before registerItems because it colours names and builds items
        // through them.
        messages = new Messages(this);
        placeholders = new Placeholders(this);
        registerItems();
        // The old listeners are unregistered and replaced because Click keeps the config,
        // messages, placeholders and control panel it fetched in its constructor.
        HandlerList.unregisterAll(clickListen);
        HandlerList.unregisterAll(joinListen);
        clickListen = new Click(this);
        joinListen = new Join(this);
        registerEvents();
        registerDependencies();
        // Uses the rebuilt Messages, so the reload text reflects the new config.
        sendi.sendMessage(messages.getReload());
    }
}
