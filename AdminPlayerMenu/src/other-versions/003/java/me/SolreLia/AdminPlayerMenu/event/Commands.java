/*
 * Interprets the plugin's command arguments and opens menus or prints text. A call with no
 * arguments opens a menu for a player. The words reload, help and search are accepted only with
 * the exact argument counts checked below. The constructor captures the config, messages and
 * permissions from Main at that moment, which is why Main builds a new instance per command.
 * Before opening a menu it writes the per-player page, control page and target entries in Click's
 * static maps, which Click later reads to turn pages and to fill %player% in control-panel
 * commands.
 */
package me.SolreLia.AdminPlayerMenu.event;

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

public class Commands
{

    Main plugin;
    ConfigurationSection config;
    Messages text;
    Permissions perm;

    public Commands(Main pl)
    {
        plugin = pl;
        config = plugin.getConfig();
        text = plugin.getMessages();
        perm = plugin.getPermissions();
    }


    public void CommandExecuted(CommandSender sendi, Command cmd, String label, String[] args, boolean online)
    {
        // Argument counts must match exactly: "reload now" or "search" alone falls through to the
        // invalid-argument message.
        if(args.length != 0)
        {
            if(args[0].equalsIgnoreCase("reload") && args.length == 1)
            {
                reload(sendi);
            } else if(args[0].equalsIgnoreCase("help") && args.length == 1)
            {
                help(sendi, label, online);
            } else if(args[0].equalsIgnoreCase("search") && args.length == 2)
            {
                search(sendi, label, args);
            } else
            {
                String msg = text.colorPre("&cInvalid argument!&7 Try &c/"+label+" help&7'");
                sendi.sendMessage(msg);
            }
        }   else
        {
            if(!(sendi instanceof Player))
            {
                sendi.sendMessage(text.colorPre("&fMust be a player to execute this command! Try '&c/" + label + " help&f'"));
            }   else
            {
                // online comes from the label in Main.onCommand: the admin labels open the online
                // list, any other label opens the search menu. Either menu starts at page 1.
                if(online)
                {
                    Click.page.put((Player) sendi, 1);
                    if(perm.getUse(sendi))
                    new Online(plugin).createMenu((Player)sendi);
                    else sendi.sendMessage(text.getNoPermission());
                }   else
                {
                    if(perm.getUse(sendi)) {
                        Click.page.put((Player) sendi, 1);
                        new Search(plugin).createMenu((Player) sendi);
                    }
                    else sendi.sendMessage(text.getNoPermission());
                }
            }
        }
    }

    /**
     * Reloading needs its own permission on top of the use permission already checked in Main.
     */
    private void reload(CommandSender sendi)
    {
        if(perm.getReload(sendi))
            this.plugin.reload(sendi);
        else sendi.sendMessage(text.getNoPermission());
    }

    private void search(CommandSender sendi, String label, String[] args)
    {
        if(!(sendi instanceof Player))
        {
            sendi.sendMessage(text.colorPre("&7Must be a player to execute this command! Try '&c/" + label + " help&7'"));
            return;
        }   else
        {
            if(!perm.getSearch(sendi))
            {
                sendi.sendMessage(text.getNoPermission());
            }   else
            {
                if(args.length != 2)
                {
                    String msg = text.colorPre("&cInvalid usage! Usage: /" + label + " " + args[0] + " <player>");
                    sendi.sendMessage(msg);
                    return;
                }
                // A name matches when the trimmed argument equals, ignoring case, the name of any
                // player the server has seen.
                boolean foundPlayer = false;
                for(OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) {
                    if((args[1].trim().equals(currentPlayer)) ||
                            (args[1].trim().equalsIgnoreCase(currentPlayer.getName())))
                        foundPlayer = true;
                }

                // On success the target is stored exactly as typed: for "/admin search steve" with
                // known player "Steve", control holds "steve", which is what later replaces
                // %player% in commands.
                if(foundPlayer)
                {
                    if (config.getBoolean("Search.SendSuccessMessage"))
                        sendi.sendMessage(text.getSuccessMessage().replaceAll("%player%", args[1]));

                    Click.control.put((Player) sendi, args[1]);
                    Click.controlPage.put((Player) sendi, 1);
                    Click.page.put((Player) sendi, 1);
                    new ControlPanel(plugin).createMenu((Player) sendi);
                } else
                {
                    // Suggestions are only built when the failure text contains %list%. Matching
                    // is case-sensitive substring in both directions: typing "Stev" suggests
                    // "Steve", and typing "Steve2" also suggests "Steve". The set stops a name
                    // from being listed twice.
                    Set<String> simPlayer = new HashSet<String>();
                    String msgFailed = text.getFailedMessage().replace("%player%", args[1]);
                    if(msgFailed.contains("%list%"))
                    {
                        for(OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers())
                        {
                            // A player whose name is not known is passed over.
                            if(currentPlayer.getName() == null)
                                continue;
                            if(args[1].contains(currentPlayer.getName()))
                            {
                                simPlayer.add(currentPlayer.getName());
                            }
                            if(currentPlayer.getName().contains(args[1]))
                            {
                                simPlayer.add(currentPlayer.getName());
                            }
                        }
                        // A non-empty set prints in Java set form, for example "[Steve, Alex]".
                        if(simPlayer.size() > 0)
                            msgFailed = msgFailed.replaceAll("%list%", simPlayer.toString());
                        else
                            msgFailed = msgFailed.replaceAll("%list%", "No Suggestions");
                    }

                    sendi.sendMessage(text.color(msgFailed));
                }
            }
        }
    }

    /**
     * Console senders see only the header plus any reload line, since the menu and search lines
     * need a Player. Under an online label the second line shows the label with "o" appended.
     */
    private void help(CommandSender sendi, String label, boolean online)
    {
        String msg;
        msg = text.color("&e&m------&r &6&lAdminPlayerMenu &8| &7Help &e&m------");
        sendi.sendMessage(msg);
        if(online && sendi instanceof Player)
        {
            msg = text.color(" &7- &e/"+ label + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);

            msg = text.color(" &7- &e/"+ label + "o&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        }   else if(sendi instanceof Player)
        {
            msg = text.color(" &7- &e/"+ label + "&7: Opens the online player menu!");
            sendi.sendMessage(msg);

            msg = text.color(" &7- &e/"+ label + "&7: Opens the offline player menu!");
            sendi.sendMessage(msg);
        }
        if(perm.getReload(sendi))
        {
            msg = text.color(" &7- &e/"+ label + " reload&7: Reloads the config!");
            sendi.sendMessage(msg);
        }
        if(perm.getSearch(sendi) && sendi instanceof Player)
        {
            msg = text.color(" &7- &e/"+ label + " search <player>&7: Searches for an online/offline player!");
            sendi.sendMessage(msg);
        }
    }

}
