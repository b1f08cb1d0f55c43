// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
