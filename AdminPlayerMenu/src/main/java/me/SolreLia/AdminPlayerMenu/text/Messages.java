/*
 * Reads chat text from the Messages and Search sections of the plugin config, which are captured
 * once in the constructor, and translates '&' colour codes; every getter except getPrefix puts the
 * translated prefix in front.
 */
package me.SolreLia.AdminPlayerMenu.text;

import me.SolreLia.AdminPlayerMenu.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;

public class Messages {
	Main plugin;
	ConfigurationSection config, msg, sch;
	public Messages(Main main) {
		plugin = main;
		config = plugin.getConfig();
		msg = config.getConfigurationSection("Messages");
		sch = config.getConfigurationSection("Search");
	}
	
	//Messages
	public String getReload() {
		return colorPre(msg.getString("Reload"));
	}
	
	public String getNoPermission() {
		return colorPre(msg.getString("NoPermission"));
	}
	
	public String getSuccessMessage() {
		return colorPre(sch.getString("SuccessMessage"));
	}
	
	public String getFailedMessage() {
		return colorPre(sch.getString("FailedMessage"));
	}
	
	public String getPrefix() {
		return color(msg.getString("Prefix"));
	}
	
	//color code translate
	public String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	//add Prefix and translate code
	public String colorPre(String message) {
		// The prefix is already translated, so the joined string is translated a second time; a
		// missing key gives a null message, which concatenation turns into the prefix followed by
		// the text null.
		return color(getPrefix()+message);
	}
	
	//strip color codes
	public String strip(String message) {
	      return ChatColor.stripColor(message);
	 }
}
