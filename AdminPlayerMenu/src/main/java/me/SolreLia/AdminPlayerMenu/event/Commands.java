/*
 * Handles the plugin's command and its subcommands. With no arguments it opens the online or
 * offline player menu for a player. With one argument it accepts "reload" or "help", and with two
 * it accepts "search <player>". Before a menu opens it writes the per-player paging and target
 * entries into Click's static maps, so the click handler finds them later. Each action is gated by
 * a separate check in plugin.perms, and all messages are formatted through plugin.text.
 */
package me.SolreLia.AdminPlayerMenu.event;

import java.util.HashSet;
import java.util.Set;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {
	
	Main plugin;
	
	public Commands(Main pl) {
		plugin = pl;
	}
	
	/**
	 * The online flag comes from the caller: Main.onCommand passes true only for the labels
	 * "admin" and "adminplayermenu", and false for every other alias.
	 */
	public void CommandExecuted(CommandSender sendi, Command cmd, String label, String[] args, boolean online) {
        if (args.length == 0) {
        	
        	// Menus are inventories and need a Player, so console and other senders get a hint
        	// toward help instead of the cast below.
        	if(!(sendi instanceof Player)) {
        		sendi.sendMessage(plugin.text.colorPre("&fMust be a player to execute this command! Try '&c/" + label + " help&f'"));
        		return;
        	}

        	if(online) {
        		// The page is reset to 1 so that the menu opens on its first page. In this branch
        		// the reset happens even when permission is then denied.
        		Click.page.put((Player) sendi, 1);
        		if (plugin.perms.getUse(sendi)) {
            		plugin.onlineMenu.createMenu((Player) sendi);
        		}
        		else
        			sendi.sendMessage(plugin.text.getNoPermission());
        	}
        	else {
        		if (plugin.perms.getUse(sendi)) {
        			Click.page.put((Player) sendi, 1);
            		plugin.searchMenu.createMenu((Player) sendi);
        		}
        		else
        			sendi.sendMessage(plugin.text.getNoPermission());
        	}
        }
        else {
            
        	// Each subcommand needs an exact argument count. For example, "reload now" has two
        	// arguments, so it falls through to the invalid-argument message.
        	if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
        		reload(sendi);
        	}
        	else if (args[0].equalsIgnoreCase("help") && args.length == 1) {
        		help(sendi, label, online);
        	}
        	else if (args[0].equalsIgnoreCase("search") && args.length == 2) {
        		search(sendi, label, args);
        	}
            else {
                String msg = plugin.text.colorPre("&cInvalid argument!&7 Try &c/" + label + " help&7'");
            	sendi.sendMessage(msg);
            }
        }
	}
	
	/**
	 * Reloading uses its own permission check, separate from the one for opening the menus.
	 */
	private void reload(CommandSender sendi) {
		if (plugin.perms.getReload(sendi)) {
			plugin.reload(sendi);
		}
		else {
			sendi.sendMessage(plugin.text.getNoPermission());
		}
	}
	
	private void search(CommandSender sendi, String label, String[] args) {
		if(!(sendi instanceof Player)) {
    		sendi.sendMessage(plugin.text.colorPre("&7Must be a player to execute this command! Try '&c/" + label + " help&7'"));
    		return;
    	}
		if (plugin.perms.getSearch(sendi)) {
			if (args.length == 2) {
				boolean foundPlayer = false;
				// This scans every player the server has stored. A case-insensitive name match
				// ends the scan, so "steve" finds "Steve".
				for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) { //pulls list of players to check through
					if (args[1].trim().equals(currentPlayer) || args[1].trim().equalsIgnoreCase(currentPlayer.getName())) {
						foundPlayer = true;
						break;
					}
				}
				if (foundPlayer) {
					if (plugin.getConfig().getBoolean("Search.SendSuccessMessage"))
						sendi.sendMessage(plugin.text.getSuccessMessage().replaceAll("%player%", args[1]));
					// The name is stored as it was typed, not as it is stored, so "steve" stays
					// lowercase here. Control, controlPage and page are all set before the panel
					// is built, and the panel's click handling later reads them.
					Click.control.put((Player) sendi, args[1]);
					Click.controlPage.put((Player) sendi, 1);
					Click.page.put((Player) sendi, 1);
					plugin.cpanelMenu.createMenu((Player)sendi);
					return; 
				}
				else {
					// A set is used because one name can pass both containment tests, and the set
					// keeps it once.
					Set<String> simPlayer = new HashSet<>();
					String msgFailed = plugin.text.getFailedMessage().replace("%player%", args[1]);
					// Suggestions are only worked out when the failure template asks for them with
					// %list%.
					if (msgFailed.contains("%list%")) {
						for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) { //pulls list of players to check through
							// These checks are case-sensitive. For example, the query "Ste"
							// suggests "Steve" but not "steve". A player whose name is not known is
							// passed over.
							if (currentPlayer.getName() == null)
								continue;
							// This is the reverse direction: a query such as "Steve123" suggests
							// the shorter stored name "Steve".
							if (args[1].contains(currentPlayer.getName()))
								simPlayer.add(currentPlayer.getName());
							if (currentPlayer.getName().contains(args[1]))
								simPlayer.add(currentPlayer.getName());
						}
						if (simPlayer.size()>0) {
							// Set.toString gives a bracketed, comma-separated list, such as
							// "[Steve, Steven]". HashSet gives no fixed order.
							msgFailed = msgFailed.replaceAll("%list%", simPlayer.toString());
						}
						else {
							msgFailed = msgFailed.replaceAll("%list%", "No Suggestions");
						}
					}
					// Colour codes are translated after both placeholders have been replaced.
					sendi.sendMessage(plugin.text.color(msgFailed));
					return;
				}
			}
			else {
                String msg = plugin.text.colorPre("&cInvalid usage! Usage: /" + label + " " + args[0] + " <player>");
                sendi.sendMessage(msg);
                return;
			}
		}
		else {
			sendi.sendMessage(plugin.text.getNoPermission());
		}
	}
	
	private void help(CommandSender sendi, String label, boolean online) {
		sendi.sendMessage(plugin.text.color("&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------"));
			// For the online label, the offline command is shown as the same label with "o"
			// appended, so "admin" gives "/admino".
			if(online && sendi instanceof Player) {
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label + "&7: Opens the online player menu!"));
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label + "o&7: Opens the offline player menu!"));
			}
			else if(sendi instanceof Player) {
				// For an offline label, the online command is taken to be the label minus its last
				// character, so "admino" gives "/admin".
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label.substring(0, label.length() - 1) + "&7: Opens the online player menu!"));
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label + "&7: Opens the offline player menu!"));
			}
			// The reload line is shown to any sender holding the reload permission, including the
			// console.
			if(plugin.perms.getReload(sendi))
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label + " reload&7: Reloads the config!"));
		// The search line is only listed for players, because search itself refuses other senders.
		if (plugin.perms.getSearch(sendi))
			if (sendi instanceof Player)
				sendi.sendMessage(plugin.text.color(" &7- &e/" + label + " search <player>&7: Searches for an online/offline player!"));
	}
}
