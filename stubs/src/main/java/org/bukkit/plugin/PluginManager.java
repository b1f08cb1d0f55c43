// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	boolean isPluginEnabled(String name);

	void registerEvents(Listener listener, Plugin plugin);
}
