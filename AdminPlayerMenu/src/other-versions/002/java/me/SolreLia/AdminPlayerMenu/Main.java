/*
 * Serves as the plugin's entry point and owner of shared state. When enabled it detects
 * PlaceholderAPI, loads config.yml with its defaults and builds the three paging items from it. It
 * then copies controlpanel.yml out if it is missing, loads it, and registers the click listener.
 * Commands are checked for the use permission and passed to Commands along with an online flag
 * taken from the label. reload re-reads both files and replaces text, phd and the click listener,
 * in an order that matters because Click copies those fields when it is built.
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
	 * This is assigned in registerConfig. registerItems reads it, so the config has to be
	 * registered first.
	 */
	FileConfiguration config;
	/**
	 * Field initializers like these run when the plugin object is constructed, before onEnable,
	 * and each one receives this.
	 */
	Metrics metrics = new Metrics(this);
	
	/**
	 * This is true only while a plugin named PlaceholderAPI is enabled. Click checks it before
	 * expanding placeholders.
	 */
	public boolean PlaceholderAPI;
	
	/**
	 * These are the paging buttons. Click tells them apart from other items by equals against
	 * these exact stacks.
	 */
	public ItemStack nextItem, lastItem, currentItem;
	
	public Messages text = new Messages(this);
	public Permissions perms = new Permissions(this);
	public Placeholders phd = new Placeholders(this);
	/**
	 * Click keeps a reference to this same object, so loading new contents into it shows up there
	 * without any reassignment.
	 */
	public YamlConfiguration controlpanel = new YamlConfiguration();
	File controlpanelFile = null;
	
	public Confirm confirmMenu = new Confirm(this);
	public ControlPanel cpanelMenu = new ControlPanel(this);
	public Online onlineMenu = new Online(this);
	public Search searchMenu = new Search(this);
	Commands cmd = new Commands(this);
	Click clickListen = new Click(this);
	
	
	/**
	 * This flag keeps the Join listener and the update check to a single registration, even across
	 * reloads.
	 */
	boolean checked = false;
	
	public void onEnable() {
		//load bukkit stuff
		registerDependencies();
		registerConfig();
		registerItems();
		//load yaml stuff
		controlpanelFile = new File(getDataFolder(), "controlpanel.yml");
		registerYamls();
		loadYamls();
		//register events
		registerEvents();
	}
	private void registerConfig() { //Configuration settings
		config = getConfig();
		// Missing keys are filled from the config bundled in the jar, so the getString calls in
		// registerItems find values.
		config.options().copyDefaults(true);
		saveDefaultConfig(); //Inits the default config.yml
	}
	
	private void registerDependencies() {
		PlaceholderAPI = false;
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			PlaceholderAPI = true;
		}
	}

	private void registerItems() {
		// Each item setting is split on colons into parts, and the parts go to phd together with
		// the coloured name.
		String[] item = config.getString("General.NextPage.Item").split(":");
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
		PluginManager pm = getServer().getPluginManager(); //Plugin manager for events
		// The current clickListen is always registered. reload unregisters the old instance first.
		pm.registerEvents(clickListen, this);
		if(!checked)
			if(getConfig().getBoolean("Settings.Updater")) {
				Join joinListen = new Join(this);
				pm.registerEvents(joinListen, this);
				Updater update = new Updater(this);
				update.check();
				checked = true;
			}
	}

	@Override
	public boolean onCommand(CommandSender sendi, Command cmd, String label, String[] args) {
		// Every path returns true, so Bukkit never shows its usage text. A sender without the use
		// permission only sees the no-permission message.
		if (!perms.getUse(sendi)) {
			sendi.sendMessage(text.getNoPermission());
			return true;
		}
		boolean online = false;
		// The labels are compared case-sensitively, and any other label opens the offline menu.
		if(label.equals("admin") || label.equals("adminplayermenu")) {
			online = true;
		}
		this.cmd.CommandExecuted(sendi, cmd, label, args, online);
		return true;
	}
	
	Glow glow = new Glow(0);
	
	public Glow getGlow(int level) {
		return glow;
	}
	
	private void registerYamls() {

		// The bundled copy is only extracted when the file is absent, so edits a server owner has
		// made are kept.
		if (!controlpanelFile.exists()) {
			this.saveResource("controlpanel.yml", false);
		}
	}
	
	public void loadYamls() {
		try {

			// Load failures are printed and otherwise ignored, so the plugin keeps running with
			// whatever controlpanel holds.
			controlpanel.load(controlpanelFile);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public void saveYamls() {
		try {
			controlpanel.save(controlpanelFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each menu reloads its layout, and then the paging items are rebuilt from the freshly
	 * reloaded config.
	 */
	private void reregisterMenus() {
		confirmMenu.loadMenu();
		cpanelMenu.loadMenu();
		onlineMenu.loadMenu();
		searchMenu.loadMenu();
		registerItems();
	}

	public void reload(CommandSender sendi) { //Reloads the config, yamls, listeners and menus
		reloadConfig();
		registerConfig();
		registerYamls();
		loadYamls();
		// Messages and Placeholders are recreated before the new Click, because Click copies text
		// and phd in its constructor.
		text = new Messages(this);
		phd = new Placeholders(this);
		// The old listener is dropped before the new one is registered, so each click is handled
		// only once.
		HandlerList.unregisterAll(clickListen);
		clickListen = new Click(this);
		registerEvents();
		registerDependencies();
		// The menus are rebuilt last so they see the reloaded config, the new text and the
		// dependency flag.
		reregisterMenus();
		sendi.sendMessage(text.getReload());
	}
	
}
