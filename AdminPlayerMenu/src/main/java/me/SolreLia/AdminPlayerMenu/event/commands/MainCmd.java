/*
 * Handles the plugin's main command. A first argument selects reload, help or search, and any
 * other argument gets an error message. With no argument, a player sender gets a menu, chosen by
 * the caller's online flag: the online menu, or the offline menu with 1 passed. The config field
 * caches the plugin's configuration and is re-fetched on reload, so later messages use the new
 * values.
 */
package me.SolreLia.AdminPlayerMenu.event.commands;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.Search;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenu;
import me.SolreLia.AdminPlayerMenu.event.menu.MainMenuOffline;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class MainCmd {

    Main plugin;
    ConfigurationSection config;

    public MainCmd(Main plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    /**
     * Only args[0] picks the subcommand, matched ignoring case, so "RELOAD" also reloads.
     * Subcommands are checked before the sender type, so the console can still run reload and
     * help.
     */
    public void CommandExecuted(CommandSender sendi, org.bukkit.command.Command cmd, String label, String[] args, boolean online) {
        if (args.length != 0) {
            if (args[0].equalsIgnoreCase("reload")) {
                reload(sendi);
                return;
            } else if (args[0].equalsIgnoreCase("help")) {
                help(sendi, cmd, online);
                return;
            } else if (args[0].equalsIgnoreCase("search")) {
                search(sendi, cmd, args);
                return;
            } else {
                // Any unknown first argument, for example "open", ends here without a menu
                // opening.
                String msg = color(config.getString("Messages.Prefix") + "&cInvalid argument");
                sendi.sendMessage(msg);
                return;
            }
        }
        // Menus need a Player, and only a bare command with no arguments reaches this point.
        if (!(sendi instanceof Player)) {
            sendi.sendMessage("Must be a player to execute this command! Try '/" + cmd.getName() + " help'");
            return;
        }
        if (online)
            new MainMenu(plugin, sendi);
        else
            new MainMenuOffline(plugin, 1, (Player) sendi);

    }

    private String noPerms() {
        String msg = ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Prefix") + config.getString("Messages.NoPermission"));
        return msg;
    }

    private void reload(CommandSender sendi) {
        if (sendi.hasPermission("adminplayermenu.reload")) {
            this.plugin.reloadConfig();
            // Without re-fetching after reloadConfig, the cached field could keep serving the old
            // message values.
            this.config = plugin.getConfig();
            String msg = color(config.getString("Messages.Prefix") + config.getString("Messages.Reload"));
            sendi.sendMessage(msg);
        } else
            sendi.sendMessage(noPerms());
    }

    private void search(CommandSender sendi, org.bukkit.command.Command cmd, String[] args) {
        // Search requires a player sender, checked before the permission.
        if (!(sendi instanceof Player))
            sendi.sendMessage("Must be a player to execute this command! Try '/" + cmd.getName() + " help'");
        else if (sendi.hasPermission("adminplayermenu.search")) {
            // Search receives the full args array, with "search" still at index 0.
            new Search(plugin, sendi, cmd, args);
        } else
            sendi.sendMessage(noPerms());
    }

    private void help(CommandSender sendi, org.bukkit.command.Command cmd, boolean online) {
        String msg = color("&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------");
        sendi.sendMessage(msg);
        // For an online command named "admin", this lists "/admin" and "/admino". The offline
        // branch lists a fixed "/admin" plus its own name.
        if (online) {
            msg = color(" &7- &e/" + cmd.getName() + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);
            msg = color(" &7- &e/" + cmd.getName() + "o &7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        } else {
            msg = color(" &7- &e/admin &7: Opens the online player menu!");
            sendi.sendMessage(msg);
            msg = color(" &7- &e/" + cmd.getName() + "&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        }
        // Help itself needs no permission, but each optional line appears only when the sender
        // holds that permission.
        if (sendi.hasPermission("adminplayermenu.reload")) {
            msg = color(" &7- &e/" + cmd.getName() + " reload&7: Reloads the config!");
            sendi.sendMessage(msg);
        }
        if (sendi.hasPermission("adminplayermenu.search")) {
            msg = color(" &7- &e/" + cmd.getName() + " search <player>&7: Searches for an online/offline player!");
            sendi.sendMessage(msg);
        }
    }

    /**
     * Converts '&' codes, such as "&c", into chat colour codes.
     */
    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
