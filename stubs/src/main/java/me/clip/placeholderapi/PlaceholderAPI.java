// Stand-in for the PlaceholderAPI plug-in (stubs/, not the real library): a small working
// replacement of the one member AdminPlayerMenu calls, knowing the %player_name% placeholder.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

	/** Fills in the placeholders about that player; with no player the text stays as it is. */
	public static String setPlaceholders(Player player, String text) {
		if (player == null || text == null)
			return text;
		return text.replace("%player_name%", player.getName());
	}
}
