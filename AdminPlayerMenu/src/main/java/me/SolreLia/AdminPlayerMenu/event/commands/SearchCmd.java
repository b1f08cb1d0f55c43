/*
 * Handles the search subcommand, which opens the admin control panel for a known player or reports
 * a failure with name suggestions. It checks the argument count, then scans every offline player
 * for a name equal to the given one, ignoring case and surrounding spaces. On a match, it records
 * the searched name and resets both page counters for the sender in Click's shared static maps,
 * then builds the ControlPanel menu. Otherwise it sends the configured failure message, filling
 * any %list% placeholder with similar known names.
 */
package me.SolreLia.AdminPlayerMenu.event.commands;

import java.util.HashSet;
import java.util.Set;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.event.player.Click;
import me.SolreLia.AdminPlayerMenu.inventories.ControlPanel;
import me.SolreLia.AdminPlayerMenu.references.Messages;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class SearchCmd {

    Main plugin;
    ConfigurationSection config;
    Messages text;

    /**
     * The config section and messages are fetched once here and reused by every command call.
     */
    public SearchCmd(Main pl) {
        this.plugin = pl;
        this.config = this.plugin.getConfig();
        this.text = plugin.getMessages();
    }

    public void executedCommand(CommandSender sendi, Command command, String[] args) {
        // Expects the subcommand word in args[0] and the player name in args[1], as in "/<command>
        // search Steve".
        if (args.length != 2) {
            String msg = text
                    .colorPre("&cInvalid usage! Usage: /" + command.getName() + " " + args[0] + " <player>");
            sendi.sendMessage(msg);
            return;
        }

        boolean foundPlayer = false;
        // The loop does not stop at a match, so foundPlayer only tells whether any known name
        // matched.
        for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) {
            if (args[1].trim().equals(currentPlayer) || args[1].trim().equalsIgnoreCase(currentPlayer.getName())) {
                foundPlayer = true;
            }
        }
        if (foundPlayer) {
            if (config.getBoolean("Search.SendSuccessMessage")) {
                sendi.sendMessage(text.getSuccessMessage().replace("%player%", args[1]));
            }
            // The name is stored as typed, not in the matched player's spelling.
            Click.control.put((Player) sendi, args[1]);
            Click.controlPage.put((Player) sendi, 1);
            Click.page.put((Player) sendi, 1);
            new ControlPanel(plugin).createMenu((Player) sendi);
        } else {
            Set<String> simPlayer = new HashSet<>();
            String msgFailed = text.getFailedMessage().replace("%player%", args[1]);
            // Suggestions are only gathered when the failure message contains a %list%
            // placeholder.
            if (msgFailed.contains("%list%")) {
                // Suggest known player names that contain, or are contained in, the search term
                for (OfflinePlayer currentPlayer : Bukkit.getOfflinePlayers()) {
                    // Both checks are case-sensitive, unlike the lookup above: "Ste" suggests
                    // "Steve", "ste" does not. A player whose name is not known is passed over.
                    if (currentPlayer.getName() == null)
                        continue;
                    if (args[1].contains(currentPlayer.getName())) {
                        simPlayer.add(currentPlayer.getName());
                    }
                    if (currentPlayer.getName().contains(args[1])) {
                        simPlayer.add(currentPlayer.getName());
                    }
                }
                // The HashSet keeps a name only once even when both checks match it, and toString
                // renders it as a bracketed, comma-separated list in no set order.
                if (simPlayer.size() > 0) {
                    msgFailed = msgFailed.replaceAll("%list%", simPlayer.toString());
                } else {
                    msgFailed = msgFailed.replaceAll("%list%", "No Suggestions");
                }
            }
            sendi.sendMessage(text.color(msgFailed));
        }
    }
}
