package me.SolreLia.AdminPlayerMenu.references.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import me.SolreLia.AdminPlayerMenu.Main;

/**
 * Reads the newest version of the plug-in, as plain text, from Settings.UpdateURL. Join tells
 * admins of it when it differs from plugin.yml's version.
 */
public class Updater {
	
	public static String updatedVersion;
	Main plugin;
	
	public Updater(Main pl) {
		plugin = pl;
	}
	
	/**
	 * When the address can't be read, the running version is kept, so there is no notice to give.
	 */
	public void check() {
		String version = plugin.getDescription().getVersion();
		updatedVersion = version;
		String address = plugin.getConfig().getString("Settings.UpdateURL");
		try {
			URLConnection con = new URL(address).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				String line = in.readLine();
				if (line == null || line.trim().isEmpty())
					throw new IOException("the answer holds no version");
				updatedVersion = line.trim();
			}
		} catch (IOException e) {
			plugin.getLogger().warning("Could not check for updates at " + address + ": " + e);
			return;
		}
		if (!version.equals(updatedVersion))
			plugin.getLogger().info("Version " + updatedVersion + " is out; this server runs " + version + ".");
	}
}
