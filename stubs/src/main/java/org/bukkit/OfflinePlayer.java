// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();

	boolean hasPlayedBefore();
}
