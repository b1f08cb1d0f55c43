/*
 * Routes a menu command for either the online or the offline player list, with the caller's
 * boolean choosing which. With no arguments it opens the matching menu, but only for a Player
 * sender. With arguments it dispatches on the first one to reload, help or search, and reload and
 * search first check a permission node. Replies combine the configured Messages.Prefix with fixed
 * or configured text, and '&' colour codes are translated before sending.
 */
package me.SolreLia.AdminPlayerMenu.event.commands;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.Search;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenu;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenuOffline;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OnlinenOffline {

    private Main plugin;

    public OnlinenOffline(Main pl) {
        this.plugin = pl;
    }

    /**
     * The online flag picks both the menu that opens and the wording of the help text, so one
     * instance can serve both commands.
     */
    public void CommandExecuted(CommandSender sendi, Command cmd, String label, String args[], boolean online) {
        if (args.length == 0) { //Open player selection gui
            if (sendi instanceof Player) {
                // The two checks are exclusive, so exactly one of the two menus is created for a
                // player sender.
                if (online) {
                    new MainMenu(this.plugin, sendi);
                }
                if (!online) {
                    new MainMenuOffline(this.plugin, 1, (Player) sendi);
                }
            } else {
                sendi.sendMessage("Must be a player to execute this command! Try '/" + cmd.getName() + " help'");
            }
        } else { //Argument was used
            // Only the first argument is matched, case-insensitively; search receives the whole
            // array so it can read the arguments after it.
            if (args[0].equalsIgnoreCase("reload")) {
                this.reload(sendi);
            } else if (args[0].equalsIgnoreCase("help")) {
                this.help(sendi, cmd, online);
            } else if (args[0].equalsIgnoreCase("search")) {
                this.search(sendi, cmd, args);
            } else {
                // Any other first argument, such as a mistyped subcommand, gets the prefixed
                // invalid-argument reply.
                String msg = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Messages.Prefix") + "&cInvalid argument");
                sendi.sendMessage(msg);
            }
        }
    }

    /**
     * Shared by reload and search so both deny with the same prefix plus Messages.NoPermission
     * text.
     */
    private String noPerms() {
        String msg = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Messages.Prefix") + this.plugin.getConfig().getString("Messages.NoPermission"));
        return msg;
    }

    private void reload(CommandSender sendi) {
        if (sendi.hasPermission("adminplayermenu.reload")) {
            // Reloading before reading Messages.Reload means the confirmation uses the newly
            // loaded text.
            this.plugin.reloadConfig();
            String msg = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("Messages.Prefix") + this.plugin.getConfig().getString("Messages.Reload"));
            sendi.sendMessage(msg);
        } else {
            sendi.sendMessage(this.noPerms());
        }
    }

    private void search(CommandSender sendi, Command cmd, String[] args) {
        if (sendi.hasPermission("adminplayermenu.search")) {
            new Search(this.plugin, sendi, cmd, args);
        } else {
            sendi.sendMessage(this.noPerms());
        }
    }

    /**
     * No permission is needed to view help; the reload and search lines are listed only to senders
     * holding those permissions.
     */
    private void help(CommandSender sendi, Command cmd, boolean online) {
        String msg = ChatColor.translateAlternateColorCodes('&', "&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------");
        sendi.sendMessage(msg);
        if (online) {
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + cmd.getName() + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);
            // The online help names the offline command as this command's name with an "o"
            // appended.
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + cmd.getName() + "o &7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        } else {
            // The offline help names the online command as /admin rather than deriving it from
            // cmd.
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/admin &7: Opens the online player menu!");
            sendi.sendMessage(msg);
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + cmd.getName() + "&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        }
        if (sendi.hasPermission("adminplayermenu.reload")) {
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + cmd.getName() + " reload&7: Reloads the config!");
            sendi.sendMessage(msg);
        }
        if (sendi.hasPermission("adminplayermenu.search")) {
            msg = ChatColor.translateAlternateColorCodes('&', " &7- &e/" + cmd.getName() + " search <player>&7: Searches for an online/offline player!");
            sendi.sendMessage(msg);
        }
    }

}
