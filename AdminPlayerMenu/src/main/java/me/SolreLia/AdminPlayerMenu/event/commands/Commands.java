/*
 * Routes a player-menu command by its arguments: with no arguments it opens a menu, and the
 * reload, help and search subcommands are matched case-insensitively with an exact argument count.
 * The online flag passed in by the caller chooses between the Online and Search menus and changes
 * the help text. Before a menu is built, the sender's entries in the static maps on Click are set
 * (page, and for a search also control and controlPage), so the menu classes read the starting
 * page and target player from there. Permission checks go through Permissions, and reply texts go
 * through Messages for colouring.
 */
package me.SolreLia.AdminPlayerMenu.event.commands;

import java.util.HashSet;
import java.util.Set;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;
import me.SolreLia.AdminPlayerMenu.inventories.ControlPanel;
import me.SolreLia.AdminPlayerMenu.inventories.Online;
import me.SolreLia.AdminPlayerMenu.inventories.Search;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Commands {
    Main plugin;
    ConfigurationSection config;
    Messages text;
    Permissions perm;

    public Commands(Main pl) {
        this.plugin = pl;
        this.config = plugin.getConfig();
        this.text = plugin.getMessages();
        this.perm = plugin.getPermissions();
    }

    /**
     * Entry point for both menu commands, where online is true for the online-player command. A
     * subcommand with the wrong number of arguments, such as "reload now" or "search" with no
     * name, is answered as an invalid argument and never reaches its handler.
     */
    public void CommandExecuted(CommandSender sendi, Command cmd, String label, String[] args, boolean online) {
        if (args.length != 0) {
            if (args[0].equalsIgnoreCase("reload") && args.length == 1)
                reload(sendi);
            else if (args[0].equalsIgnoreCase("help") && args.length == 1)
                help(sendi, label, online);
            else if (args[0].equalsIgnoreCase("search") && args.length == 2)
                search(sendi, label, args);
            else
                sendi.sendMessage(text.colorPre("&cInvalid argument!&7 Try &c/" + label + " help&7'"));
        } else {
            // Menus need an inventory view, so a console sender with no arguments only gets a hint
            // to use help.
            if (!(sendi instanceof Player))
                sendi.sendMessage(text.colorPre("&fMust be a player to execute this command! Try '&c/" + label + " help&f'"));
            else if (online) {
                // The online menu starts on page 1, and the page is reset even when the permission
                // check below then refuses the menu.
                Click.page.put(((Player) sendi), 1);
                if (perm.getUse(sendi))
                    new Online(plugin).createMenu(((Player) sendi));
                else
                    sendi.sendMessage(text.getNoPermission());
            } else {
                // The offline path checks the same use permission but resets the page only once it
                // is granted.
                if (perm.getUse(sendi)) {
                    Click.page.put(((Player) sendi), 1);
                    new Search(plugin).createMenu(((Player) sendi));
                } else
                    sendi.sendMessage(text.getNoPermission());
            }
        }
    }

    private void reload(CommandSender sendi) {
        if (perm.getReload(sendi)) {
            plugin.reload(sendi);
        } else
            sendi.sendMessage(text.getNoPermission());
    }

    private void search(CommandSender sendi, String label, String[] args) {
        if (!(sendi instanceof Player))
            sendi.sendMessage(text.colorPre("&7Must be a player to execute this command! Try '&c/" + label + " help&7'"));
        else {
            if (perm.getSearch(sendi)) {
                if (args.length == 2) {
                    boolean foundPlayer = false;
                    // Scans every player the server has seen; a name matches ignoring case after
                    // trimming, so " abc " finds "Abc".
                    for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) {
                        if (args[1].trim().equals(currentPlayer) || args[1].trim().equalsIgnoreCase(currentPlayer.getName()))
                            foundPlayer = true;
                    }
                    if (foundPlayer) {
                        if (config.getBoolean("Search.SendSuccessMessage"))
                            sendi.sendMessage(text.getSuccessMessage().replaceAll("%player%", args[1]));
                        // The typed name is stored as the control target, not the stored spelling,
                        // so searching "abc" for player "Abc" stores "abc". All three map entries
                        // must be set before createMenu, which reads them.
                        Click.control.put(((Player) sendi), args[1]);
                        Click.controlPage.put(((Player) sendi), 1);
                        Click.page.put(((Player) sendi), 1);
                        new ControlPanel(plugin).createMenu(((Player) sendi));
                    } else {
                        // Suggest known names that contain, or are contained in, the searched name
                        Set<String> simPlayer = new HashSet<String>();
                        // The placeholder is replaced as plain text. Known players are only
                        // scanned again for suggestions when the message actually uses %list%.
                        String msgFailed = text.getFailedMessage().replace("%player%", args[1]);
                        if (msgFailed.contains("%list%")) {
                            for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) {
                                // The match works both ways: searching "abc1" suggests "abc", and
                                // searching "ab" suggests "abc". A player whose name is not known is
                                // passed over.
                                if (currentPlayer.getName() == null)
                                    continue;
                                if (args[1].contains(currentPlayer.getName()))
                                    simPlayer.add(currentPlayer.getName());
                                if (currentPlayer.getName().contains(args[1]))
                                    simPlayer.add(currentPlayer.getName());
                            }
                            // The set prints in brackets, for example "[abc, abcd]", in no fixed
                            // order.
                            if (simPlayer.size() > 0)
                                msgFailed = msgFailed.replaceAll("%list%", simPlayer.toString());
                            else
                                msgFailed = msgFailed.replaceAll("%list%", "No Suggestions");
                        }
                        sendi.sendMessage(text.color(msgFailed));
                    }
                } else
                    sendi.sendMessage(text.colorPre("&cInvalid usage! Usage: /" + label + " " + args[0] + " <player>"));
            } else
                sendi.sendMessage(text.getNoPermission());
        }
    }

    private void help(CommandSender sendi, String label, boolean online) {
        // The header is always sent, but the two menu lines need a player. A console sender sees
        // at most the reload line.
        String msg = text.color("&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------");
        sendi.sendMessage(msg);
        if (online && sendi instanceof Player) {
            msg = text.color(" &7- &e/" + label + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);
            msg = text.color(" &7- &e/" + label + "o&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        } else if (sendi instanceof Player) {
            msg = text.color(" &7- &e/" + label + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);
            msg = text.color(" &7- &e/" + label + "&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        }
        if (perm.getReload(sendi)) {
            msg = text.color(" &7- &e/" + label + " reload&7: Reloads the config!");
            sendi.sendMessage(msg);
        }
        if (perm.getSearch(sendi) && (sendi instanceof Player)) {
            msg = text.color(" &7- &e/" + label + " search <player>&7: Searches for an online/offline player!");
            sendi.sendMessage(msg);
        }
    }
}
