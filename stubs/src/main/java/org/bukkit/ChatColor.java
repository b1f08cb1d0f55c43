// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
// The work is handed on to bungeecord-chat's ChatColor.
package org.bukkit;

public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
