package me.SolreLia.AdminPlayerMenu;

import me.SolreLia.AdminPlayerMenu.event.menu.PlayerMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * All the work happens in the constructor; callers do not keep the instance.
 */
public class Search {
	
	private Main plugin;
	
	public Search(Main pl, CommandSender sendi, Command command, String[] args) {
		plugin = pl;
		
		// Expects exactly "<subcommand> <player>". args[0] is echoed back in the usage line.
		if (args.length != 2) {
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix") + "Invalid usage! " + "Usage: /" + command.getName() + " "  + args[0] + " <player>");
			sendi.sendMessage(msg); //Send invalid usage message
			return; //invalid usage
		}
		
		// Each argument is looked up by name. A match on any of them counts as found.
		boolean foundPlayer = false; //Has the player been found?
		
		for (String player : args) { //Going through the command arguments
			// hasPlayedBefore is false for a name that has never joined, so unknown names go to
			// the failed branch.
			if (Bukkit.getOfflinePlayer(player).hasPlayedBefore()) { //If the OfflinePlayer named "player" has ever played before
				foundPlayer = true; //The player has been found
			}
		}
		
		if (foundPlayer) { //If a player has been found
			
			//Success message and opens control panel directly
			if (plugin.getConfig().getBoolean("Search.SendOpenMessage")) { //If "SendOpenMessage" is true
				String msgSuccess = plugin.getConfig().getString("Search.SuccessMessage"); //Get search success message
				msgSuccess = msgSuccess.replaceAll("%player%", args[1]); //Change %player% to nickname provided
				
				String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix") + msgSuccess); //Translate colors
				sendi.sendMessage(msg); //Send success message
			}
			
			// Casts the sender to Player so the control panel can be opened for them.
			new PlayerMenu(pl, args[1], (Player) sendi); //Open control panel
			
		} else { //If the OfflinePlayer named "player" hasn't been found
			
			//Failed message
			String msgFailed = plugin.getConfig().getString("Search.FailedMessage"); //Get search failed message
			msgFailed = msgFailed.replace("%player%", args[1]); //Change %player% to nickname provided
			
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix") + msgFailed); //Translate colors
			sendi.sendMessage(msg); //Send fail message 
			
		}
		
		return;
	}
	
}
