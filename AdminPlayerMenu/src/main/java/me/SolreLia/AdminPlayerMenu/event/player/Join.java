/*
 * Sends a colored chat notice on join to players who pass the update permission check, but only
 * when the plugin's own version string differs from the version held in Updater.updatedVersion.
 */
package me.SolreLia.AdminPlayerMenu.event.player;

import me.SolreLia.AdminPlayerMenu.Main;
import me.SolreLia.AdminPlayerMenu.references.Messages;
import me.SolreLia.AdminPlayerMenu.references.Permissions;
import me.SolreLia.AdminPlayerMenu.references.web.Updater;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Notifies players with the update permission when they join.
 */
public class Join implements Listener
{
    Main plugin;
    FileConfiguration config;
    Messages text;
    Permissions perms;

    /**
     * Pulls the plugin's config, message helper and permission helper once, so each join reuses
     * these objects.
     */
    public Join(Main pl)
    {
        plugin = pl;
        config = plugin.getConfig();
        text = plugin.getMessages();
        perms = plugin.getPermissions();
    }


    @EventHandler
    private void onJoin(PlayerJoinEvent e)
    {
        Player player = e.getPlayer();
        // Players failing the update permission check get nothing, and no version comparison is
        // made.
        if(perms.getUpdate(player))
        {
            // Plain string comparison, so any difference, older or newer, triggers the notice.
            if(!plugin.getDescription().getVersion().equals(Updater.updatedVersion))
                player.sendMessage(text.color("&7There is currently an update for &6AdminPlayerMenu &7version &e#"
                        + Updater.updatedVersion +
                        " &7you have version &e#" + plugin.getDescription().getVersion()));
        }
    }
}
