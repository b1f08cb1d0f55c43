/*
 * Supplies chat messages from the plugin config. Each getter reads a key under "Messages." or
 * "Search.", adds the configured prefix in front, and translates '&' color codes.
 */
package me.SolreLia.AdminPlayerMenu.references;

import me.SolreLia.AdminPlayerMenu.Main;

import net.md_5.bungee.api.ChatColor;

public class Messages {

	Main pl;
	String sch = "Search.";
	String msg = "Messages.";
	
	public Messages(Main pl) {
		this.pl = pl;
	}
	
	public String getReload(){
		return colorPre(pl.getConfig().getString(msg+"Reload"));
	}	
	public String getNoPermission(){
		return colorPre(pl.getConfig().getString(msg+"NoPermission"));
	}
	public String getSuccessMessage(){
		return colorPre(pl.getConfig().getString(sch+"SuccessMessage"));
	}
	public String getFailedMessage(){
		return colorPre(pl.getConfig().getString(sch+"FailedMessage"));
	}
	
	public String getPrefix(){
		return color(pl.getConfig().getString(msg+"Prefix"));
	}
	
	public String color(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	/**
	 * If a key is missing, getString returns null, and the concatenation turns it into the literal
	 * text null after the prefix.
	 */
	public String colorPre(String text){
		return color(getPrefix()+text);
	}
	public String strip(String text){
		return ChatColor.stripColor(text);
	}
	
}
