/*
 * Starts the admin player menu plugin and holds the objects its listeners and menus share.
 * onEnable detects PlaceholderAPI, copies the default config, builds the next, last and current
 * page items, loads controlpanel.yml, then registers the click listener. The Join listener and
 * updater check run only when Settings.Updater is true. Other classes read the public fields
 * (messages, placeholders, menus, page items). reload rebuilds the config, helpers, listener and
 * menus in a fixed order, because the listener copies some of these fields when it is built.
 */
package me.SolreLia.AdminPlayerMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.SolreLia.AdminPlayerMenu.event.Commands;
import me.SolreLia.AdminPlayerMenu.event.player.Click;
import me.SolreLia.AdminPlayerMenu.event.player.Join;
import me.SolreLia.AdminPlayerMenu.inventories.Confirm;
import me.SolreLia.AdminPlayerMenu.inventories.ControlPanel;
import me.SolreLia.AdminPlayerMenu.inventories.Online;
import me.SolreLia.AdminPlayerMenu.inventories.Search;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.Permissions;
import me.SolreLia.AdminPlayerMenu.references.items.Glow;
import me.SolreLia.AdminPlayerMenu.references.items.Placeholders;
import me.SolreLia.AdminPlayerMenu.references.web.Metrics;
import me.SolreLia.AdminPlayerMenu.references.web.Updater;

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

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Set by registerConfig; registerItems reads the page-item settings through this field, so
	 * registerConfig must run before registerItems.
	 */
	FileConfiguration config;
	
	Metrics metrics = new Metrics(this);
	
	//Dependencies
	public boolean PlaceholderAPI;

	//For Players
	public ItemStack nextItem, lastItem, currentItem;
	/**
	 * Click copies text, phd and controlpanel when it is constructed, so replacing any of them
	 * takes effect in clicks only once a new Click is built.
	 */
	public Messages text = new Messages(this);
	public Permissions perms = new Permissions(this);
	public Placeholders phd = new Placeholders(this);
	
	//Files
	public YamlConfiguration controlpanel = new YamlConfiguration();

    //Menu's to create
    public Confirm confirmMenu = new Confirm(this);
    public ControlPanel cpanelMenu = new ControlPanel(this);
    public Online onlineMenu = new Online(this);
    public Search searchMenu = new Search(this);

    //Commands
    Commands cmd = new Commands(this);
	Click clickListen = new Click(this);
	
	//Incase reload is used; only register the event ONCE.
	boolean checked = false;
	
	/**
	 * Dependencies and config come first because registerItems reads config and the Click listener
	 * reads the loaded controlpanel.yml.
	 */
	public void onEnable() {
		registerDependencies();
		registerConfig();
		registerItems();

		registerYamls();				
		
		registerEvents();
	}	
	
	private void registerConfig() {
		config = getConfig();
		config.options().copyDefaults(true);
		saveDefaultConfig();
	}
	
	private void registerDependencies() {
		PlaceholderAPI = false;
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
			PlaceholderAPI = true;
	}
	
	private void registerItems() {
		// Each page item is read from General.<Page>.Item, split on colons, and from
		// General.<Page>.Name with colour codes translated; phd.isStringOrInt turns these into the
		// stack that Click compares clicked items against.
		String item[] = config.getString("General.NextPage.Item").split(":");
		String name = text.color(config.getString("General.NextPage.Name"));
		nextItem = phd.isStringOrInt(item, name, null, 1, false);
		
		item = config.getString("General.LastPage.Item").split(":");
		name = text.color(config.getString("General.LastPage.Name"));
		lastItem = phd.isStringOrInt(item, name, null, 1, false);
		
		item = config.getString("General.CurrentPage.Item").split(":");
		name = text.color(config.getString("General.CurrentPage.Name"));
		currentItem = phd.isStringOrInt(item, name, null, 1, false);
	}

	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		
		//Player Events
		pm.registerEvents(clickListen, this);
		
		//Updater
		if (!checked && getConfig().getBoolean("Settings.Updater")) {
			Join joinListen = new Join(this);
			pm.registerEvents(joinListen, this);
			
			Updater update = new Updater(this);
			update.check();
			checked = true;
		}
	}
	
	public boolean onCommand(CommandSender sendi, Command cmd, String label, String[] args) {
		if (!perms.getUse(sendi))
			sendi.sendMessage(text.getNoPermission());
		else {
			boolean online = false;
			// Only the labels admin and adminplayermenu pass online as true; any other label
			// reaching here passes false. Returning true for every command means Bukkit never
			// prints the usage text.
			if (label.equals("admin") || label.equals("adminplayermenu")) 
				online = true;				
			this.cmd.CommandExecuted(sendi, cmd, label, args, online);
		}
			return true;
	}
	
	public Messages getMessages() {
		return text;
	}
	
	public Permissions getPermissions() {
		return perms;
	}
	
	Glow glow = new Glow(0);
	public Glow getGlow(int level) {
		return glow;
	}
	
	private void registerYamls() {
		//Control Panel
		File f = new File(getDataFolder(), "controlpanel.yml");
		// The bundled copy is written only when no file exists, so a server owner's edits survive
		// restarts and reloads.
		if (!f.exists()) saveResource("controlpanel.yml", false);
		load(f, controlpanel);
	}
	
	/**
	 * Read errors are printed and not rethrown, so enable and reload carry on with whatever the
	 * configuration already held.
	 */
	public void load(File f, YamlConfiguration yml) {
		try {
			yml.load(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}	
	}
	
	private void reregisterMenus() {
        confirmMenu.loadMenu();
        cpanelMenu.loadMenu();
        onlineMenu.loadMenu();
        searchMenu.loadMenu();
        registerItems();
    }
	
	/**
	 * Order matters: the config is reread before registerConfig repoints the field, text and phd
	 * are replaced before the new Click copies them, and the old listener is unregistered before
	 * registerEvents adds the new one. Menus and page items are rebuilt last so they use the new
	 * config. The reply uses the new Messages.
	 */
	public void reload(CommandSender sendi) {
		reloadConfig();
		registerConfig();
		registerYamls();
		text = new Messages(this);
		phd = new Placeholders(this);
		HandlerList.unregisterAll(clickListen);
		clickListen = new Click(this);
		registerEvents();
		registerDependencies();
		reregisterMenus();
		sendi.sendMessage(text.getReload());
	}
	
}
