/*
 * Checks whether a command sender holds one of four plugin permission nodes: each public getter
 * stores the sender in a shared field, then calls one private helper that asks Bukkit's
 * hasPermission.
 */
package me.SolreLia.AdminPlayerMenu.references;

import me.SolreLia.AdminPlayerMenu.Main;

import org.bukkit.command.CommandSender;

public class Permissions {
	Main plugin;
	CommandSender sendi;
	Messages text;
	
	/**
	 * Reads the messages from the plugin here, so the plugin must already provide them when this
	 * object is built.
	 */
	public Permissions(Main main) {
		plugin = main;
		text = plugin.getMessages();
	}
	public boolean getUse(CommandSender sendi) {
		// perm reads this stored sender rather than a parameter, so each getter must set it first.
		this.sendi = sendi;
		if(perm("adminplayermenu.use")) return true;
		return false;
	}
	public boolean getReload(CommandSender sendi) {
		this.sendi = sendi;
		if(perm("adminplayermenu.reload")) return true;
		return false;
	}
	public boolean getSearch(CommandSender sendi) {
		this.sendi = sendi;
		if(perm("adminplayermenu.search")) return true;
		return false;
	}
	public boolean getUpdate(CommandSender sendi) {
		this.sendi = sendi;
		if(perm("adminplayermenu.update")) return true;
		return false;
	}
	
	//permission check
	private boolean perm(String permission) {
		return sendi.hasPermission(permission);
	}
}
