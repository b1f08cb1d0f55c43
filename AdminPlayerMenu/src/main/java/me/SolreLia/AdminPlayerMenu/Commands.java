package me.SolreLia.AdminPlayerMenu;

import me.SolreLia.AdminPlayerMenu.event.menu.MainMenu;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenuOffline;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs the plugin's commands. Subcommands are checked first; a bare command with no arguments
 * opens a menu.
 */
public class Commands {
	
	private Main plugin;
	
	public Commands(Main pl) {
		plugin = pl;
	}
	
	public void CommandExecuted(CommandSender sendi, Command command, String label, String[] args) {
		
		// Only these four command names count as online; any other command sent here opens the
		// offline menu instead.
		boolean online = false;
		
		//Main command alias
		if(command.getName().equals("adminmenu") || command.getName().equals("adminplayermenu") || command.getName().equals("apm") || command.getName().equals("admin"))
			online = true;
			
		// Subcommands work for any sender, the console included. Only the bare command below needs
		// a Player.
		if (args.length != 0) {
			
			//Command: /apm reload
			if (args[0].equalsIgnoreCase("reload")) { //If command was '/apm reload'
				if (sendi.hasPermission("adminplayermenu.reload")) { //If player has adminplayermenu.reload permission
					plugin.reloadConfig(); //Reload config
					String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + plugin.getConfig().getString("Messages.Reload"));
					sendi.sendMessage(msg); //Config successfully reloaded
				} else { //If player doesn't have adminplayermenu.reload permission
					sendi.sendMessage(noPerms());
				}
				// Each subcommand returns here, so the menu-opening code below never runs when
				// arguments were given.
				return;
			}
			
			//Command: /apm help
			if (args[0].equalsIgnoreCase("help")) { //If command was '/apm help'
				String msg = ChatColor.translateAlternateColorCodes('&', "&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------");
				sendi.sendMessage(msg); //Send awesome header
				
				if (sendi.hasPermission("adminplayermenu.reload")) { //If player has adminplayermenu.reload permission
					// The help text shows command.getName(), the registered name, not the alias
					// label the sender typed.
					msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + command.getName() + " reload&7: Reloads the config!"); //Create reload help message
					sendi.sendMessage(msg); //Send reload help message
				}
				
				if (sendi.hasPermission("adminplayermenu.search")) { //If player has adminplayermenu.search permission
					msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + command.getName() + " search <player>&7: Searches for an online/offline player!"); //Creates search help message
					sendi.sendMessage(msg); //sends an search help message
				}
				return;
			}
			
			//Command: /apm search <player>
			if (args[0].equalsIgnoreCase("search")) { //If command is '/apm search <player>'
				if (sendi.hasPermission("adminplayermenu.search")) { //If player has adminplayermenu.search permission
					// Search checks the argument count itself and sends its own messages.
					new Search(plugin, sendi, command, args); //Confirm if player exists
				} else { //If player doesn't have adminplayermenu.search permission
					sendi.sendMessage(noPerms());
				}
				return;
			}
			
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + "&cInvalid argument"); //Create invalid argument message
			sendi.sendMessage(msg); //Send invalid argument message
			
			return;
		}
				
		// The menus cast the sender to Player, so non-players must be stopped before this point.
		if (!(sendi instanceof Player)) { //If sender isn't a player
			sendi.sendMessage("Must be a player to execute this command! Try '/" + command.getName() + " help'");
			return;
		}
	      
		if (online) { //If the command was to open admin online menu
			new MainMenu(plugin, sendi); //Open Main Menu Online
		}else if (!online) { //If the command was to open the admin offline menu
			new MainMenuOffline(plugin, 1, (Player) sendi); //Open the offline menu
		}else { // If the command was neither offline or online. Something went wrong!
			String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + "&6&lAdminPlayerMenu &cSomething Went Wrong!");
			sendi.sendMessage(msg);
		}
	}
	
	/**
	 * Builds the no-permission text from Messages.Prefix and Messages.NoPermission.
	 */
	private String noPerms() {
		//No Permissions
		String msg = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix") + plugin.getConfig().getString("Messages.NoPermission")); //Get no permission message
		return msg;
	}
	
}
